package com.bralador.pqandroid.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** The application: reachable from anywhere, and knows the activity in front. */
public class ContextApplication extends Application implements Application.ActivityLifecycleCallbacks {

	private static ContextApplication s_objInstance;
	private Activity m_objActivity;

	public static ContextApplication getInstance() {
		return s_objInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		s_objInstance = this;
		registerActivityLifecycleCallbacks(this);
	}

	/** The activity in front, or this application when none is. */
	public Context getActivityContext() {
		return m_objActivity != null ? m_objActivity : this;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		m_objActivity = activity;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (m_objActivity == activity)
			m_objActivity = null;
	}

	// A new activity comes to the front; atoms built while it is created already need it.
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		m_objActivity = activity;
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
