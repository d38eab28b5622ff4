package com.mob.commons.authorize;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;
import com.mob.commons.MOBAPI;

import java.util.UUID;

/**
 * Stand-in for MobCommons' device authorizer (com.mob.commons.authorize.DeviceAuthorizer): no sign-in service,
 * the device id is a random id kept in the preferences "mob_commons" (in memory before MobSDK.init).
 */
public class DeviceAuthorizer {
	private static String memoryDuid;

	public static synchronized String authorize(MOBAPI product) {
		Context context = MobSDK.getContext();
		if (context == null) {
			if (memoryDuid == null) {
				memoryDuid = UUID.randomUUID().toString();
			}
			return memoryDuid;
		}
		SharedPreferences sp = context.getSharedPreferences("mob_commons", Context.MODE_PRIVATE);
		String duid = sp.getString("duid", null);
		if (duid == null) {
			duid = UUID.randomUUID().toString();
			sp.edit().putString("duid", duid).apply();
		}
		return duid;
	}
}
