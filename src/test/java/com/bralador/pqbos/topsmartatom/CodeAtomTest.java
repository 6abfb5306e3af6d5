/*
 * Tests the bar code and QR code atoms: image atoms draw their value as a code, which the test
 * reads back with zxing. Image atoms also save that image as a PNG to a project file, and scanner
 * atoms put a camera scan result into their output atom and send script event 1506. Drawing runs
 * through Glide off the main thread, so shownCode waits with waitFor before it reads the drawable.
 * Camera setup depends on the permission held when the document opens, so tests that need the
 * scanner grant it first and then reopen or answer the permission request.
 */
package com.bralador.pqbos.topsmartatom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.FormTestBase;
import com.bralador.pqbos.topsmartatom.control.SmartCodeofAtom;
import com.bralador.pqcore.topapp.CVariantX;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mainlibrary.qrscanner.google.zxing.android.IntentIntegrator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The bar code and QR code atoms of examples/form.pqd: images, saving and scanning. */
public class CodeAtomTest extends FormTestBase {

	private SmartCodeofAtom view(String strVar) {
		return (SmartCodeofAtom) atom(strVar).getAtomView();
	}

	// The code drawn in the atom's image view, read back with zxing.
	private String shownCode(String strVar) throws Exception {
		// The image is ready only once Glide has put in its bitmap drawable; before that the
		// drawable is some other type.
		assertTrue(waitFor(() -> view(strVar).getImageView().getDrawable() instanceof GlideBitmapDrawable));
		Bitmap bm = ((GlideBitmapDrawable) view(strVar).getImageView().getDrawable()).getBitmap();
		int[] pixels = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		// zxing decodes from a luminance source built from the bitmap's ARGB pixels, and the
		// decoded text is what the atom drew.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), pixels)))).getText();
	}

	private static boolean logged(String strText) {
		return ShadowLog.getLogsForTag("ScriptEngine").stream().anyMatch(item -> item.msg.contains(strText));
	}

	private static int set203(Atom atom, String strValue) throws Exception {
		return atom.setProperty(203, null, arg(strValue));
	}

	private static int save(Atom atom, int nFunction, CVariantX ret) throws Exception {
		// Action 6 saves with three arguments: the save function, 1134 and the file name; with
		// fewer arguments it returns 9.
		return atom.action(6, new CVariantX[] { arg(nFunction), arg(1134), arg("code.png") }, ret);
	}

	@Test
	public void imageModeShowsTheCodeOfTheInputAndRedrawsOn203() throws Exception {
		// the bar code takes edtName's value; the QR code's input names no atom, so it is the text
		assertEquals("Kim", shownCode("barImage"));
		assertEquals("https://example.com/pq", shownCode("qrImage"));
		// Drawing the code sends event 98 to both the atom's action script 41 and its after-action
		// script 42.
		assertTrue(logged("action script 41 event 98") && logged("after-action script 42 event 98"));

		Atom qr = atom("qrImage");
		assertEquals(0, set203(qr, "PQ 42"));
		// A new value is drawn asynchronously, so the check repeats until the decode matches;
		// tryShownCode turns a failed wait or decode into null so the loop can keep going.
		assertTrue(waitFor(() -> "PQ 42".equals(tryShownCode("qrImage"))));
		CVariantX ret = new CVariantX();
		assertEquals(0, qr.getProperty(203, null, ret));
		assertEquals("PQ 42", ret.toStringX());

		assertEquals(0, set203(atom("barImage"), ""));
		// An empty value shows a plain white drawable instead of a code.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) view("barImage").getImageView().getDrawable()).getColor());
	}

	private String tryShownCode(String strVar) {
		try {
			return shownCode(strVar);
		} catch (Throwable e) {
			return null;
		}
	}

	@Test
	public void saveWritesThePngToTheProjectFileOrRefusesAsTheCodeSays() throws Exception {
		Atom bar = atom("barImage");
		// Waits until the bar code is drawn, since the save writes the image the view holds.
		shownCode("barImage");
		File file = new File(FileLib.getRealFilepath("code.png", "Example"));
		CVariantX ret = new CVariantX();
		file.getParentFile().mkdirs();
		file.delete();
		assertEquals(0, save(bar, 2, ret));
		byte[] png = Files.readAllBytes(file.toPath());
		// Bytes 1 to 3 of any PNG file are the ASCII letters "PNG".
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
		file.delete();
		file.createNewFile();
		// With function 1 and a file already in place, the call returns 0 but sets the return
		// value to 1 and leaves the file untouched.
		assertEquals(0, save(bar, 1, ret));
		assertEquals(1, ret.toInt());
		assertEquals(0, file.length());

		// the white placeholder of an empty value is not saved
		set203(bar, "");
		file.delete();
		file.createNewFile();
		assertEquals(0, save(bar, 2, ret));
		assertEquals(0, file.length());
		assertEquals("The code image could not be saved.", ShadowToast.getTextOfLatestToast());
		// Action 245 and save calls with one or two arguments are refused with 9.
		assertEquals(9, bar.action(245, null, ret));
		assertEquals(9, bar.action(6, new CVariantX[] { arg(2) }, ret));
		assertEquals(9, bar.action(6, new CVariantX[] { arg(2), arg(1134) }, ret));
		file.delete();
	}

	@Test
	public void scanResultGoesToTheOutputAtomAndEvent1506() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// The document is reopened after the camera grant because the scanners set up their
		// preview and the QR code manager while the activity starts.
		open("examples/form.pqd");
		assertNotNull(view("barScan").getCameraPreiview());
		assertNotNull(doc.getQRCodeManager());

		Intent result = new Intent().putExtra(IntentIntegrator.SCAN_RESULT, "4006381333931");
		shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
		// One scan result goes to both the output atom edtName and the scanning atom qrScan, and
		// is passed to scripts 43 and 44 as event 1506.
		assertEquals("4006381333931", atom("edtName").getValue());
		assertEquals("4006381333931", atom("qrScan").getValue());
		assertTrue(logged("action script 43 event 1506 args [4006381333931]"));
		assertTrue(logged("after-action script 44 event 1506 args [4006381333931]"));

		// a cancelled scan leaves the output atom; another request does not reach the scanners
		shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, null);
		assertEquals("4006381333931", atom("edtName").getValue());
		assertEquals(0, set203(atom("barScan"), ""));
		assertEquals(0, set203(atom("qrScan"), ""));
		ShadowLog.clear();
		// Values are cleared and the log emptied first, so a result with another request code can
		// be seen not to reach the scanners.
		shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, result);
		assertFalse(logged("event 1506"));
	}

	@Test
	public void withoutCameraPermissionTheScannerAsksForItAndIsNotSetUp() {
		// Without the permission the open asks for CAMERA and leaves the preview, capture manager
		// and QR code manager unset.
		assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(view("barScan").getCameraPreiview());
		assertNull(view("qrScan").getCaptureManager());
		assertNull(doc.getQRCodeManager());
	}

	@Test
	public void qrCodeOfNonLatinTextKeepsTheText() throws Exception {
		set203(atom("qrImage"), "안녕하세요 QR");
		// Text outside Latin-1 comes back unchanged from the decoder, so the code is drawn with an
		// encoding that keeps it.
		assertTrue(waitFor(() -> "안녕하세요 QR".equals(tryShownCode("qrImage"))));
	}

	@Test
	public void version141DocumentWithoutBorderColourShowsItsCodes() throws Exception {
		// A document saved without a border colour still opens and draws both codes.
		open("src/test/resources/v141.pqd");
		assertEquals("PQ", shownCode("barImage"));
		assertEquals("141", shownCode("qrImage"));
	}

	@Test
	public void grantedPermissionSetsTheScannersUpForTheNextScan() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// Answering the permission request sets up the capture managers without reopening, and the
		// next scan result is then handled.
		activity.onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertNotNull(view("barScan").getCaptureManager());
		assertNotNull(view("qrScan").getCaptureManager());
		shadowOf(activity).callOnActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(IntentIntegrator.SCAN_RESULT, "42"));
		assertEquals("42", atom("edtName").getValue());
		assertTrue(logged("action script 43 event 1506 args [42]"));
	}
}
