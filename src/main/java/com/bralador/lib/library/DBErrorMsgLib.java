package com.bralador.lib.library;

import android.util.Log;
import android.widget.Toast;

import com.bralador.pqandroid.application.ContextApplication;

/** Shows the error of a local database: reason, message and the query that failed. */
public class DBErrorMsgLib {

	public static void toastErrorMsg(String strReason, String strMessage, String strQuery) {
		String strText = strReason + ": " + strMessage + "\n" + strQuery;
		Log.e("DBErrorMsgLib", strText);
		Toast.makeText(ContextApplication.getInstance(), strText, Toast.LENGTH_LONG).show();
	}
}
