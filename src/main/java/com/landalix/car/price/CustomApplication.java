/*
 * Sets up process-wide services when the application starts. The context holder and the mob SDK
 * come first, then the statistics service and the online config manager. Last comes a step guarded
 * by a stored flag, which sets the player volume to 50 and then clears that flag.
 */
package com.landalix.car.price;

import android.app.Application;
import android.util.Log;

import thirdparty.sdk.core.OnlineConfigManager;
import app.player.VolumeManager;

import com.baidu.mobstat.MtjConfig;
import com.baidu.mobstat.StatService;
import com.mob.MobSDK;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.util.PrefsStore;

public final class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppContextHolder.INSTANCE.init(this);
        MobSDK.init(this);

        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        StatService.setAppChannel(this, "Huawei Market", true);
        StatService.setOn(this, 16);
        StatService.autoTrace(this);

        StatService.setDebugOn(false);
        StatService.setFeedTrack(MtjConfig.FeedTrackStrategy.TRACK_SINGLE);

        OnlineConfigManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET");

        // The volume is set before the flag is cleared, so if setLevel throws, the flag is left as
        // it was and the block runs again on the next start.
        if (PrefsStore.INSTANCE.getFlag("sp_key_first_run_self")) {
            if (debugEnabled) {
                Log.d("CustomApplication", "firstRunSelf()");
            }

            VolumeManager.getInstance(this).setLevel(50.0F);

            PrefsStore.INSTANCE.clearFlag("sp_key_first_run_self");
        }
    }

    public static final class Companion {
        private Companion() {}
    }

    private static final boolean debugEnabled = false;
    public static final Companion companion = new Companion();
}
