/*
 * Tests the carousel atom "crsPhotos" of the example form opened by FormTestBase. Most tests call
 * carousel(), which polls until four images are present and then selects the first. They then
 * check the index read through property 483 and the colour at the centre of the shown drawable.
 * Other tests rewrite copies of the form or of its photos database in a temporary folder and open
 * those instead. One test serves image bytes from a local HttpServer.
 */
package com.bralador.pqbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bralador.pqbos.topatom.BrowseAtom;
import com.bralador.pqbos.topatom.FormTestBase;
import com.bralador.pqbos.topsmartatom.CarosuelImageAtom;
import com.bralador.pqbos.topsmartatom.CarouselImageAttrib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarouselTest extends FormTestBase {

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	/** The carousel of the open document, its images loaded. */
	CarosuelImageAtom carousel() throws InterruptedException {
		return loaded((CarosuelImageAtom) atom("crsPhotos"));
	}

	/** Waits for the four images of the load and shows the first. */
	static CarosuelImageAtom loaded(CarosuelImageAtom atom) throws InterruptedException {
		// The moves are retried until the index reaches 4. The first test shows that extra moves
		// stop at the last image, so this can only succeed once four images are present.
		waitFor(() -> {
			move(atom, 1155, 4);
			return index(atom) == 4;
		});
		assertEquals(4, index(atom));
		// Setting property 2 to 1 puts the carousel back on index 1, which the first test asserts.
		atom.setProperty(2, null, arg(1));
		return atom;
	}

	/** Colour at the middle of the shown image, 0 with none. */
	static int shown(CarosuelImageAtom atom) {
		Drawable d = ((ImageView) atom.getAtomView()).getDrawable();
		// With no drawable the method returns 0. A drawn pixel that is fully transparent would
		// also read as 0.
		if (d == null)
			return 0;
		// The drawable is scaled into an 8 by 8 bitmap and only the centre pixel (4, 4) is
		// compared. The check therefore suits images whose middle has one clear colour.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, 8, 8);
		d.draw(new Canvas(bitmap));
		return bitmap.getPixel(4, 4);
	}

	static int index(CarosuelImageAtom atom) {
		CVariantX ret = new CVariantX();
		atom.getProperty(483, null, ret);
		// The index comes back as a CVariantX and is read with toInt; an empty result gives 0.
		return ret.toInt();
	}

	static void move(CarosuelImageAtom atom, int nDirection, int nTimes) {
		// Each pass performs action 306 once with arguments 0 and nDirection. In these tests 1155
		// raises the index and 1154 lowers it.
		for (int i = 0; i < nTimes; i++)
			atom.action(306, new CVariantX[] { arg(0), arg(nDirection) }, new CVariantX());
	}

	@Test
	public void loadsFromTheDatabaseOnOpenAndMoves() throws Exception {
		CarosuelImageAtom atom = carousel();
		assertEquals(1, index(atom));
		assertEquals(Color.RED, shown(atom));
		// Five moves from index 1 end at 4, not 6, because moving past the last of the four images
		// leaves the carousel on the last.
		move(atom, 1155, 5);
		assertEquals(4, index(atom));
		assertEquals(Color.BLUE, shown(atom));
		move(atom, 1154, 1);
		assertEquals(3, index(atom));
		// Property 2 jumps straight to the given index, here from 3 to 2.
		atom.setProperty(2, null, arg(2));
		assertEquals(2, index(atom));
		assertEquals(0xFF00A000, shown(atom));
		// Action 4 clears the carousel, leaving index 0 and no drawable.
		atom.action(4, null, new CVariantX());
		assertEquals(0, index(atom));
		assertNull(((ImageView) atom.getAtomView()).getDrawable());
		// After action 372, loaded is expected to find all four images again.
		atom.action(372, null, new CVariantX());
		loaded(atom);
	}

	@Test
	public void addsProjectFiles() throws Exception {
		CarosuelImageAtom atom = carousel();
		// Only one image is expected to join the four, since the index later reaches 5. The plain
		// string "skipped", which is not a CVariantX, must not add one.
		atom.setProperty(203, null, arg(new Object[] { arg("blue.png"), "skipped" }));
		move(atom, 1155, 5);
		assertEquals(5, index(atom));
		assertEquals(Color.BLUE, shown(atom));
	}

	@Test
	public void downloadsHttpRowsOffTheMainThreadAndServerFiles() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("examples/blue.png"));
		// Port 0 lets the system pick a free port. Every path on this server answers with the
		// bytes of blue.png.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, png.length);
			ex.getResponseBody().write(png);
			ex.close();
		});
		server.start();
		String strAddress = "http://localhost:" + server.getAddress().getPort();
		Path dir = m_tmp.getRoot().toPath();
		// The form's server address is replaced with the local server so that the form's server
		// files are fetched from it.
		Files.writeString(dir.resolve("form.pqd"), Files.readString(Paths.get("examples/form.pqd")).replace("https://example.com/pq", strAddress + "/pq"));
		Files.copy(Paths.get("examples/photos.db"), dir.resolve("photos.db"));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dir + "/photos.db", null, SQLiteDatabase.OPEN_READWRITE);
		// The green row's image becomes an HTTP URL on the local server, so that row must be
		// downloaded.
		db.execSQL("UPDATE photos SET img = ? WHERE name = 'green'", new Object[] { strAddress + "/row.png" });
		db.close();
		open(dir + "/form.pqd");
		CarosuelImageAtom atom = carousel();
		// Action 372 reloads, and loaded polls until the downloaded row is among the four images.
		atom.action(372, null, new CVariantX());
		loaded(atom);
		move(atom, 1155, 1);
		// The second image is now the downloaded one, so its centre is expected to be mostly blue:
		// blue above 200 and red below 60.
		assertTrue(Color.blue(shown(atom)) > 200 && Color.red(shown(atom)) < 60);

		// Property 203 with arguments 0 and 1084 adds blue.png. The drawable is then polled until
		// it is not 0, because the file arrives after the moves.
		atom.setProperty(203, new CVariantX[] { arg(0), arg(1084) },
				arg(new Object[] { arg("blue.png") }));
		move(atom, 1155, 3);
		waitFor(() -> shown(atom) != 0);
		// The server is stopped only after the image is shown, since fetching the file needs it.
		server.stop(0);
		assertEquals(5, index(atom));
		assertEquals(Color.BLUE, shown(atom));
	}

	@Test
	public void allLoadShowsEveryRow() throws Exception {
		Path dir = m_tmp.getRoot().toPath();
		String[] arLines = Files.readString(Paths.get("examples/form.pqd")).split("\n", -1);
		// indexOf gives -1 if no line is exactly CarouselImageAttrib, and the write below would
		// then throw.
		int nAttrib = Arrays.asList(arLines).indexOf("CarouselImageAttrib");
		arLines[nAttrib + 14] = "1"; // all-load: after Attrib (5), LandAttrib (7) and the carousel type
		Files.writeString(dir.resolve("form.pqd"), String.join("\n", arLines));
		Files.copy(Paths.get("examples/photos.db"), dir.resolve("photos.db"));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dir + "/photos.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Each insert copies one existing row, so eight inserts turn the four rows into 12, the
		// index the test waits for.
		for (int i = 0; i < 8; i++)
			db.execSQL("INSERT INTO photos SELECT * FROM photos LIMIT 1");
		db.close();
		open(dir + "/form.pqd");
		CarosuelImageAtom atom = (CarosuelImageAtom) atom("crsPhotos");
		assertTrue(((CarouselImageAttrib) atom.getAttrib()).isAllLoad());
		// waitFor's boolean result is asserted here, so the test fails directly if the index never
		// reaches 12.
		assertTrue(waitFor(() -> {
			move(atom, 1155, 12);
			return index(atom) == 12;
		}));
	}

	@Test
	public void aFailingQueryShowsItsMessageAndKeepsTheImages() throws Exception {
		CarosuelImageAtom atom = carousel();
		BrowseAtom fieldInfo = new BrowseAtom();
		// The archive text starts with a class-version count of 0, followed by the lines
		// BrowseAtom reads. That replaces the query with one on the table none and the column img.
		fieldInfo.serialize(new CArchiveX(new ByteArrayInputStream("0\nnone\n1\nimg\n".getBytes())));
		((CarouselImageAttrib) atom.getAttrib()).setFieldInfo(fieldInfo);
		move(atom, 1155, 1);
		// loadImageData is expected to return false when the query fails. The four images loaded
		// before stay, so the moves still reach 4.
		assertFalse(atom.loadImageData());
		assertEquals(2, index(atom));
		move(atom, 1155, 5);
		assertEquals(4, index(atom));
		atom.action(3, null, new CVariantX());
		// After action 3 the test waits for a second toast. The latest one must carry SQLite's
		// message for the missing table.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("no such table: none"));
	}

	@Test
	public void aCarouselInTheScrollRowsLeavesTheOtherAtomsRunning() throws Exception {
		String strForm = Files.readString(Paths.get("examples/form.pqd"));
		// The copied text runs from the carousel's type name up to the first "Browse" line.
		String strCarousel = strForm.substring(strForm.indexOf("CarosuelImageAtom"), strForm.indexOf("Browse\n"));
		Path form = m_tmp.getRoot().toPath().resolve("form.pqd");
		Files.writeString(form, strForm.replace("\n3\n72\n7\n", "\n3\n72\n8\n" + strCarousel));
		Files.copy(Paths.get("examples/photos.db"), form.resolveSibling("photos.db"));
		open(form.toString());
		// The carousel found is expected to sit in the scroll rows, while brwPhotos still lists
		// all four rows.
		assertNotNull(atom("crsPhotos").getScrollAtom());
		assertEquals(4, ConnectedSearchTest.rows(doc, "brwPhotos").split(";").length);
	}
}
