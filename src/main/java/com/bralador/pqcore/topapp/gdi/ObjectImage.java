package com.bralador.pqcore.topapp.gdi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

// A GDI image entry: an image file, decoded on first use.
public class ObjectImage {

	private final File m_file;
	private Bitmap m_bitmap;
	private boolean m_bDecoded = false;

	public ObjectImage(File file) {
		m_file = file;
	}

	// The decoded bitmap, or null when the file cannot be decoded.
	public Bitmap getImage() {
		if (!m_bDecoded) {
			m_bDecoded = true;
			if (m_file != null && m_file.isFile()) {
				m_bitmap = BitmapFactory.decodeFile(m_file.getPath());
			}
		}
		return m_bitmap;
	}
}
