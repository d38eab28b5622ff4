package com.landalix.car.price.util;

import com.landalix.car.price.ad.AppContextHolder;

/**
 * All values live in the SharedPreferences file "OilCarPrice", opened with mode 0. Every call
 * needs AppContextHolder.getContext() to return a usable context.
 */
public final class PrefsStore {

    public static final PrefsStore INSTANCE;

    private PrefsStore() {
    }

    /**
     * apply() writes to disk asynchronously, but reads in this process see the new value at once.
     */
    public static void saveString(String key, String value) {
        AppContextHolder.getContext().getSharedPreferences("OilCarPrice", 0).edit().putString(key, value).apply();
    }

    public static void saveLong(String key, long value) {
        AppContextHolder.getContext().getSharedPreferences("OilCarPrice", 0).edit().putLong(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        AppContextHolder.getContext().getSharedPreferences("OilCarPrice", 0).edit().putInt(key, value).apply();
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException.
     */
    public static String getString(String key, String default_) {
        String result = AppContextHolder.getContext().getSharedPreferences("OilCarPrice", 0).getString(key, default_);
        return result;
    }

    public static long getLong(String key, long default_) {
        long result = AppContextHolder.getContext().getSharedPreferences("OilCarPrice", 0).getLong(key, default_);
        return result;
    }

    public static int getInt(String key, int default_) {
        int result = AppContextHolder.getContext().getSharedPreferences("OilCarPrice", 0).getInt(key, default_);
        return result;
    }

    /**
     * Stores false rather than removing the key. Nothing here sets a flag back to true.
     */
    public static void clearFlag(String key) {
        AppContextHolder.getContext().getSharedPreferences("OilCarPrice", 0).edit().putBoolean(key, false).apply();
    }

    // Flags default to true until cleared.
    public static boolean getFlag(String key) {
        boolean result = AppContextHolder.getContext().getSharedPreferences("OilCarPrice", 0).getBoolean(key, true);
        return result;
    }

    static {
        PrefsStore prefsStore = new PrefsStore();
        INSTANCE = prefsStore;
    }
}
