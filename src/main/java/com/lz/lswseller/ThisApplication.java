package com.lz.lswseller;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Application subclass that exposes itself as a process-wide singleton and keeps the activities
 * registered through addActivitis.
 */
public class ThisApplication extends Application {

	private static ThisApplication mInstance;
	public List<Activity> activitys = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		// getInstance() returns null until onCreate reaches this assignment.
		mInstance = this;
		Fresco.initialize(this);
	}

	public static ThisApplication getInstance() {
		return mInstance;
	}

	public void addActivitis(Activity activity) {
		activitys.add(activity);
	}

	public List<Activity> getActivitys() {
		return activitys;
	}

}
