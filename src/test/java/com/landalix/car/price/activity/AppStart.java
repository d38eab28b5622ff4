/*
 * Shared static helpers for the tab tests. setUp and tearDown bracket each test. main walks from
 * the launcher through the 3 s splash to MainActivity, and the other helpers answer permission
 * requests, preset preference switches and collect logged statistics calls. The single static
 * server means setUp must come before tearDown, and only one test runs at a time. freshDatabases
 * waits for pooled use-case work before dropping database singletons, so no late write lands in
 * the next test.
 */
package com.landalix.car.price.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.landalix.car.price.brand.ThreadPoolScheduler;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.database.InformCategoryDatabase;
import com.landalix.car.price.database.InformContentDatabase;
import com.landalix.car.price.database.OilPriceDatabase;
import com.landalix.car.price.util.PrefsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import apiserver.ApiServer;
import app.player.g;

/** Starts the app as a phone does, for the tab tests: the launcher, the splash's 3 s, then MainActivity. */
public final class AppStart {
    /**
     * Set by setUp and read by tearDown. Calling tearDown without setUp throws on null.
     */
    private static ApiServer server;

    private AppStart() {
    }

    /** Before a test: the SDK's stand-in server on 127.0.0.1, the ad SDK's stand-ins with nothing given. */
    public static void setUp() {
        // Databases are dropped before the server starts, so nothing the new server serves mixes
        // with the previous test's rows.
        freshDatabases();
        server = ApiServer.start();
        cdc.sed.yff.a_2.clearOnlineConfig();
        g.setBalance(0f);
    }

    /** After a test: stops the server and drops the app's databases, which would outlive the test. */
    public static void tearDown() {
        // The server stops first so no late request reaches it while the databases are dropped.
        server.stop();
        freshDatabases();
    }

    /**
     * Lets the last test's use-case tasks finish, then drops the app's databases, static singletons that would
     * carry that test's rows into this one. They are not closed: Room 1.1.1's close deadlocks with an open.
     */
    public static void freshDatabases() {
        try {
            // Reaches private fields by name. If either is renamed, this throws and the failure is
            // rethrown as IllegalStateException.
            Field scheduler = UseCaseHandler.class.getDeclaredField("scheduler");
            Field executor = ThreadPoolScheduler.class.getDeclaredField("executor");
            scheduler.setAccessible(true);
            executor.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(scheduler.get(UseCaseHandler.Companion.getInstance()));
            // At most 250 rounds of 20 ms, about 5 s. Each round runs what is due on the main
            // looper, so tasks waiting on main-thread posts can finish. After the last round the
            // code proceeds even if work remains.
            for (int i = 0; i < 250 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
                idle(0);
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Each database reference is dropped without a close. The order of the three calls does
        // not matter.
        OilPriceDatabase.setInstance(null);
        InformCategoryDatabase.setInstance(null);
        InformContentDatabase.setInstance(null);
    }

    public static void idle(long millis) {
        // Advances the virtual clock by millis and runs everything due by then. idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The launcher activity, created, started and resumed. */
    public static SplashActivity launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not SplashActivity, before any activity is
        // built.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** Opens the activity the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the recorded intent. If nothing was started it is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The main screen, reached from the launcher after the splash's 3 s. */
    public static MainActivity main() {
        SplashActivity splash = launcher();
        // 3000 ms of looper time is the splash's wait. Less would leave no started activity for
        // next.
        idle(3000);
        return next(splash, MainActivity.class);
    }

    /** Answers the activity's oldest permission request the way the system's permission screen does. */
    public static void answerPermissions(Activity activity, int... results) {
        // The action is the platform's permission-request intent, which requestPermissions starts
        // for a result.
        ShadowActivity.IntentForResult request = nextForResult(activity, "android.content.pm.action.REQUEST_PERMISSIONS");
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The "@android:requestPermissions:" tag sends the answer to onRequestPermissionsResult.
        // results pair with the requested names by position: for example, 0 and -1 grant the first
        // permission and deny the second.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
    }

    /** The next activity the given one started for a result with this action; the others before it are passed over. */
    public static ShadowActivity.IntentForResult nextForResult(Activity activity, String action) {
        ShadowActivity.IntentForResult started;
        // Every intent passed over is consumed. One with a null action never matches, and if none
        // matches, started becomes null and the loop throws.
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (!action.equals(started.intent.getAction()));
        return started;
    }

    /** The online switches as a later start finds them: 12 h after the first run, global and the given ones "open". */
    public static void openAds(String... prefKeys) {
        // Stamps the first run 13 h before now, so more than 12 h has passed by any check made
        // during the test.
        PrefsStore.saveLong("sp_key_first_run_system_time", System.currentTimeMillis() - 13 * 3600_000L);
        PrefsStore.saveString("sp_key_global_ad_enable", "open");
        for (String key : prefKeys) {
            // Each given key is set to "open" after the global switch.
            PrefsStore.saveString(key, "open");
        }
    }

    /** The calls that reached the statistics stand-in, in order. */
    public static List<String> statEvents() {
        List<String> events = new ArrayList<>();
        // Messages come back in the order they were logged. Only entries tagged StatService are
        // collected.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            events.add(item.msg);
        }
        return events;
    }
}
