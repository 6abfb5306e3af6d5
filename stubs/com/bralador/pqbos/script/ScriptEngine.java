package com.bralador.pqbos.script;

/**
 * Stand-in for the document's script engine, which is not part of this program: it logs each
 * event with its script index and arguments (tag "ScriptEngine") and answers 0.
 */

import android.util.Log;

import java.util.Arrays;

public class ScriptEngine {

	public static final String TAG = "ScriptEngine";

	public int executeScriptAction(int nScrIndex, int nEventID, String[] args, boolean bBeforeProcess) {
		Log.i(TAG, "action script " + nScrIndex + " event " + nEventID + " args " + Arrays.toString(args));
		return 0;
	}

	public void executeScriptAfterAction(int nScrIndex, int nEventID, String[] args) {
		Log.i(TAG, "after-action script " + nScrIndex + " event " + nEventID + " args " + Arrays.toString(args));
	}

	/** No script has a before-process here. */
	public boolean isBeforeProcessExist(int nScrIndex, int nEventID) {
		return false;
	}
}
