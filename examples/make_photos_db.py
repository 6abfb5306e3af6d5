#!/usr/bin/env python3
# Builds photos.db (the example's login data source) and blue.png once; both are committed.
import os, sqlite3, struct, zlib

def png(rgb, size=24):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + bytes(rgb) * size for _ in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))

here = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(here, "blue.png"), "wb") as f:
    f.write(png((0, 0, 255)))
path = os.path.join(here, "photos.db")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute("PRAGMA page_size = 1024")
db.execute("CREATE TABLE photos (name TEXT, kind TEXT, size TEXT, img)")
db.execute("CREATE TABLE kinds (kind TEXT)")
db.execute("CREATE TABLE palette (colour TEXT, hex TEXT)")
db.executemany("INSERT INTO photos VALUES (?, ?, ?, ?)", [
    ("red", "shape", "small", png((255, 0, 0))),
    ("green", "shape", "large", png((0, 160, 0))),
    ("yellow", "plant", "large", png((255, 220, 0))),
    ("blue", "plant", "small", "blue.png")])
db.executemany("INSERT INTO kinds VALUES (?)", [("shape",), ("plant",)])
db.executemany("INSERT INTO palette VALUES (?, ?)", [("red", "#FF0000"), ("green", "#00A000"), ("blue", "#0000FF")])
db.commit()
db.execute("VACUUM")
db.close()
