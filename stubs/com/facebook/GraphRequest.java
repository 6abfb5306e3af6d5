package com.facebook;

/**
 * Stand-in for Facebook's Graph request: there is no Graph service here, so a request answers,
 * later on the main thread as the real one does, with no object and an error response.
 */

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final GraphJSONObjectCallback m_objCallback;
	private Bundle m_objParameters = new Bundle();

	private GraphRequest(GraphJSONObjectCallback objCallback) {
		m_objCallback = objCallback;
	}

	public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
		return new GraphRequest(callback);
	}

	public void setParameters(Bundle parameters) {
		m_objParameters = parameters;
	}

	public void executeAsync() {
		final GraphResponse response = new GraphResponse();
		Log.i("GraphRequest", "no Graph service for /me?fields=" + m_objParameters.getString("fields"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				m_objCallback.onCompleted(null, response);
			}
		});
	}
}
