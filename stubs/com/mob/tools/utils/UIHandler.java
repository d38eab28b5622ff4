package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for MobTools' main-thread handler (com.mob.tools.utils.UIHandler): the callback handles the message
 * on the main looper.
 */
public class UIHandler {

	public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
	}
}
