/*
 * A start-up walk-through written as a single Robolectric test. It starts ApiServer, builds the
 * activity named by the package's launch intent, and advances the main looper 3 s so the splash
 * starts its successor. It then opens that activity and settles it. For each ViewPager page it
 * prints the visible texts and, under native graphics, saves a PNG. Each step needs the one before
 * it: the server must be up before any activity queries, and the looper must advance before
 * getNextStartedActivity has anything to return. The finally block stops the server whatever
 * fails.
 */
package com.landalix.car.price;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalix.car.price.adapter.MainPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import apiserver.ApiServer;

/**
 * The app's start as its host runs it (README "Start", scripts/start): starts the SDK's stand-in server on
 * 127.0.0.1, opens the launcher activity, waits out the splash and prints what each of MainActivity's three
 * pages shows; under native graphics also target/start/page-N.png, at a phone's density (xxhdpi), where the
 * placeholder art's words are legible. Run only by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup() takes the activity through create, start, resume and making it visible, like
            // a real launch.
            Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
            System.out.println("application: " + app.getClass().getName() + ", data server: " + System.getProperty("mobapi.host"));
            System.out.println("launcher: " + splash.getClass().getName());
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(Duration.ofSeconds(3));
            // getNextStartedActivity removes the intent it returns, so a second call would not see
            // it again.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
            System.out.println("after 3 s: " + main.getClass().getName());
            settle(looper);
            // PNGs are written only under the NATIVE graphics mode, where drawing produces real
            // pixels.
            boolean png = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
            ViewPager pager = main.findViewById(R.id.content_pager_view);
            // The count is read from the adapter each round, so pages added while settling are
            // visited too.
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                // false switches pages without a scroll animation, so the new page is current at
                // once.
                pager.setCurrentItem(page, false);
                settle(looper);
                System.out.println("== page " + (page + 1) + " of " + pager.getAdapter().getCount());
                // The cast reaches the adapter's currentFragment, the fragment the pager shows
                // after settling. One shared Rect is passed down as scratch space.
                printTexts(((MainPagerAdapter) pager.getAdapter()).currentFragment.getView(), new Rect());
                if (png) {
                    System.out.println("   screen: " + writePng(main.getWindow().getDecorView(), page + 1));
                }
            }
        } finally {
            server.stop();
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. If getComponent is null this throws before
        // any activity is built.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** Lets the pages' background work (data server, database) finish and its results reach the screen. */
    private static void settle(ShadowLooper looper) throws InterruptedException {
        // Each round lets 100 ms of real time pass for background threads, then 100 ms of looper
        // time so their posted results run. Thirty rounds give 3 s of each.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            looper.idleFor(Duration.ofMillis(100));
        }
    }

    private static void printTexts(View view, Rect rect) {
        // An invisible or off-screen view ends the walk for its whole subtree, so only what the
        // screen shows is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return;
        }
        // Newlines become spaces so each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), rect);
            }
        }
    }

    private static File writePng(View decor, int page) throws Exception {
        // The decor view must already be laid out: a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and each run overwrites the previous page
        // files.
        File file = new File("target/start/page-" + page + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
