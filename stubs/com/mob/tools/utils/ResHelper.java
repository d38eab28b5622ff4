package com.mob.tools.utils;

import android.content.Context;

/**
 * Stand-in for MobTools' resource helper (com.mob.tools.utils.ResHelper).
 */
public class ResHelper {

	/** Id of the string resource name in the app package, 0 when there is none. */
	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	@SuppressWarnings("unchecked")
	public static <T> T forceCast(Object obj) {
		return (T) obj;
	}
}
