package com.mob;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for MobSDK's entry class (com.mob.MobSDK): keeps the application context and reads the app key
 * from the manifest meta-data "Mob-AppKey".
 */
public class MobSDK {
	private static Context context;

	public static void init(Context ctx) {
		Context app = ctx.getApplicationContext();
		context = app != null ? app : ctx;
	}

	public static Context getContext() {
		return context;
	}

	/** The manifest's meta-data Mob-AppKey, or null before init or without it. */
	public static String getAppkey() {
		if (context == null) {
			return null;
		}
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString("Mob-AppKey");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
