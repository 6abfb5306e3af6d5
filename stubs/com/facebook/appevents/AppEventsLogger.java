package com.facebook.appevents;

/** Stand-in for Facebook's app events: there is no Facebook service here, so the event is only logged. */

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {

	public static void activateApp(Application application) {
		Log.i("AppEventsLogger", "activate app " + application.getPackageName());
	}
}
