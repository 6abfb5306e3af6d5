package com.facebook;

/**
 * Stand-in for Facebook's CallbackManager: the activity hands its results to it, and it passes
 * each on to the handler registered for the result's request code.
 */

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new Impl();
		}
	}

	/** Takes the result of the request it was registered for. */
	interface ResultHandler {
		void onActivityResult(int resultCode, Intent data);
	}

	/** One handler per request code; registering again replaces it. */
	class Impl implements CallbackManager {

		private final Map<Integer, ResultHandler> m_mapHandlers = new HashMap<>();

		public void registerCallback(int requestCode, ResultHandler handler) {
			m_mapHandlers.put(requestCode, handler);
		}

		@Override
		public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
			ResultHandler handler = m_mapHandlers.get(requestCode);
			if (handler == null)
				return false;
			handler.onActivityResult(resultCode, data);
			return true;
		}
	}
}
