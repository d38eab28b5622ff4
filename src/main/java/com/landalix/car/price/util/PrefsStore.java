/*
 * Thin wrappers over one SharedPreferences file: each call looks the file up again, then reads a
 * typed value or writes one through apply.
 */
package com.landalix.car.price.util;

import android.content.Context;

import com.landalix.car.price.ad.AppContextHolder;

/**
 * All values live in the private SharedPreferences file "OilCarPrice". Every call
 * needs AppContextHolder.getContext() to return a usable context.
 */
public final class PrefsStore {

    public static final PrefsStore INSTANCE;

    private PrefsStore() {
    }

    public static void saveString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get sees the value but a crash right after may lose it.
        AppContextHolder.getContext().getSharedPreferences("OilCarPrice", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveLong(String key, long value) {
        AppContextHolder.getContext().getSharedPreferences("OilCarPrice", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        AppContextHolder.getContext().getSharedPreferences("OilCarPrice", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return AppContextHolder.getContext().getSharedPreferences("OilCarPrice", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        // Each key must be read with the type it was written with; reading a key saved by saveInt
        // through getLong, for example, throws ClassCastException.
        return AppContextHolder.getContext().getSharedPreferences("OilCarPrice", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return AppContextHolder.getContext().getSharedPreferences("OilCarPrice", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void clearFlag(String key) {
        // Stores false; no method here sets a flag back to true.
        AppContextHolder.getContext().getSharedPreferences("OilCarPrice", Context.MODE_PRIVATE).edit().putBoolean(key, false).apply();
    }

    // Flags default to true until cleared.
    public static boolean getFlag(String key) {
        return AppContextHolder.getContext().getSharedPreferences("OilCarPrice", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    static {
        INSTANCE = new PrefsStore();
    }
}
