package com.bralador.pqbos.library;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/** Checks and asks for the runtime permissions that atoms need, by kind: 1 is the camera. */
public class PermissionLib {

	private static String getPermission(int nKind) {
		return nKind == 1 ? Manifest.permission.CAMERA : null;
	}

	public static boolean CheckPermission(int nKind, Context ctx) {
		String strPermission = getPermission(nKind);
		return strPermission != null && ctx.checkSelfPermission(strPermission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Asks without waiting (the kind is the request code); only an activity can ask. */
	public static void GetPermission(int nKind, Context ctx) {
		String strPermission = getPermission(nKind);
		if (strPermission != null && ctx instanceof Activity) {
			((Activity) ctx).requestPermissions(new String[] { strPermission }, nKind);
		}
	}
}
