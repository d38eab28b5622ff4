package com.landalix.car.price.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.activity.MainActivity;
import com.landalix.car.price.activity.SplashActivity;
import com.landalix.car.price.adapter.MainPagerAdapter;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import cdc.sed.yff.a_2;

/** Starts the app from its launcher to the car tab, and reads screens back. */
public final class CarTab {
    final MainActivity main;
    final CarPriceFragment fragment;

    /** The SDK's stand-in server for one test; after it, the ad stand-in's online values are gone too. */
    public static final class Server extends ExternalResource {
        public ApiServer api;

        @Override
        protected void before() {
            api = ApiServer.start();
        }

        @Override
        protected void after() {
            api.stop();
            a_2.clearOnlineConfig();
        }
    }

    CarTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ViewPager pager = main.findViewById(R.id.content_pager_view);
        fragment = (CarPriceFragment) ((MainPagerAdapter) pager.getAdapter()).currentFragment;
    }

    View view() {
        return fragment.getView();
    }

    /** Waits until the car tab shows the text. */
    CarTab waitFor(final String text) throws InterruptedException {
        until(() -> texts(view()).contains(text));
        return this;
    }

    /** Taps the brand in the all-brand list and waits for its side panel to slide in with its series. */
    View openPanel(String brand) throws InterruptedException {
        tap(view().findViewById(R.id.car_price_all_brand_rv), brand);
        final RecyclerView series = view().findViewById(R.id.child_brand_content_rv);
        until(() -> series.getAdapter() != null && series.getChildCount() > 0);
        idle(500);
        return view().findViewById(R.id.car_price_car_series_view);
    }

    /** Idles the main looper until done holds, or 5 s have passed. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
    }

    /** Idles the main looper for ms, so animations and posted work finish. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens the activity that from started last, with the app's intent. */
    static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first shown text view under root with exactly this text. */
    static TextView find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the nearest view holding a click listener at or above the text. */
    static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle(0);
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown text views under view, in layout order, "|" after each. */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }
}
