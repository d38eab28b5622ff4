/*
 * getInstance ignores its context and always returns the one instance built when the class loads,
 * and init writes only the app id to the info log, leaving the secret unused.
 */
package thirdparty.sdk.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's start-up class (not served by any registry). Plain: {@code init} takes
 * the app id and secret and only logs them; nothing connects anywhere.
 */
public final class OnlineConfigManager {
    private static final OnlineConfigManager INSTANCE = new OnlineConfigManager();

    private OnlineConfigManager() {
    }

    public static OnlineConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(String appId, String appSecret) {
        Log.i("OnlineConfigManager", "init " + appId);
    }
}
