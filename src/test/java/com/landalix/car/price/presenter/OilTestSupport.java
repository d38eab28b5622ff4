/*
 * Helpers the oil tests share. freshApp must run in setUp, before any presenter or SDK call, so
 * the app's static holders, MobSDK and the database refer to this test's application rather than
 * to a previous one. waitFor and idleUntil poll, since results come from other threads and are
 * posted to the main looper, which Robolectric only runs when the test idles it.
 */
package com.landalix.car.price.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.activity.AppStart;
import com.mob.MobSDK;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the oil tests share: a fresh app state, waiting on background work, switching the network off. */
public final class OilTestSupport {

    private OilTestSupport() {
    }

    /** The app's statics point at this test's application; the database is opened anew. */
    public static Application freshApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        MobSDK.init(app);
        AppStart.freshDatabases();
        return app;
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue(idleUntil(condition, 10_000));
    }

    /** Idles the main looper until the condition holds or the time is up; tells whether it held. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Idling first runs every task already posted to the main looper, so the condition
            // sees callbacks delivered up to now.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The short sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(20);
        }
    }

    public static void setOffline(Application app) {
        // Clears the active network, so getActiveNetworkInfo returns null, which the tests use as
        // offline.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
