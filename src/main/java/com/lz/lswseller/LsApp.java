package com.lz.lswseller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenbelix.base.BuildConfig;
import com.fenbelix.data.AppType;
import com.fenbelix.data.Store;
import com.fenbelix.data.log.DataLogStore;
import com.fenbelix.network.HeadData;
import com.lz.lswseller.http.DeviceInfoHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Application subclass that exposes itself as a process-wide singleton and keeps the activities
 * registered through addActivitis. It also fills what the network layers read: the fenbelix Store
 * base URLs, HeadData and the log store.
 */
public class LsApp extends Application {

	private static LsApp mInstance;
	/** Session token, sent as the token header by NetHelper and Http. */
	public static String token;
	public static boolean isLogin;
	public List<Activity> activitys = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		Fresco.initialize(this);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		Store.BASE_API_URI = BuildConfig.BASE_API_URI;
		Store.BASE_H5_URI = BuildConfig.BASE_H5_URI;
		Store.BASE_LOG_URI = BuildConfig.BASE_API_URI;

		HeadData headData = HeadData.getInstance();
		headData.appType = AppType.SELLER;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			headData.versionName = packageInfo.versionName;
			headData.versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		headData.deviceModel = Build.MANUFACTURER + "-" + Build.MODEL;
		headData.deviceId = DeviceInfoHelper.id();
		headData.platform = BuildConfig.PLATFORM;
		headData.platformVersion = Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
		headData.flavor = BuildConfig.FLAVOR;

		DataLogStore.init(0, AppType.SELLER, headData.versionName, headData.deviceId, "",
				headData.clientCodeLS, headData.flavor);
	}

	public static LsApp getInstance() {
		return mInstance;
	}

	public static Context getContext() {
		return mInstance;
	}

	/** Keeps {@link #token}, the Retrofit header token and {@link #isLogin} in step. */
	public static void setToken(String token) {
		LsApp.token = token;
		HeadData.getInstance().token = token;
		isLogin = token != null;
	}

	public void addActivitis(Activity activity) {
		activitys.add(activity);
	}

	public List<Activity> getActivitys() {
		return activitys;
	}

}
