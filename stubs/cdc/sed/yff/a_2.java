package cdc.sed.yff;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's manager with its online config (scrambled name {@code a_2}, not served
 * by any registry). Plain: a key is answered, later on the main thread, from the values held here,
 * which are empty until a test's own call to {@link #setOnlineConfig} puts one in; a key without a
 * value gets the callback's failure call.
 */
public final class a_2 {
    private static final Map<String, String> values = new HashMap<>();
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a(Context context) {
        return INSTANCE;
    }

    /** Test hook: holds the value for the key; null takes the key out. */
    public static synchronized void setOnlineConfig(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** Test hook: takes every value out. */
    public static synchronized void clearOnlineConfig() {
        values.clear();
    }

    /** Asks for the key's online value; the callback hears it or, without one, fails. */
    public void a(final String key, final cdc.sed.yff.c.a_2 callback) {
        final String value;
        synchronized (a_2.class) {
            value = values.get(key);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (value == null) {
                    callback.a(key);
                } else {
                    callback.a(key, value);
                }
            }
        });
    }
}
