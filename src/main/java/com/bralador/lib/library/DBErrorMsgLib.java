package com.bralador.lib.library;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.bralador.pqandroid.application.ContextApplication;

/**
 * Shows the error of a local database: reason, message and the query that failed; from any
 * thread, the toast on the main one.
 */
public class DBErrorMsgLib {

	public static void toastErrorMsg(String strReason, String strMessage, String strQuery) {
		String strText = strReason + ": " + strMessage + "\n" + strQuery;
		Log.e("DBErrorMsgLib", strText);
		new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ContextApplication.getInstance(), strText, Toast.LENGTH_LONG).show());
	}
}
