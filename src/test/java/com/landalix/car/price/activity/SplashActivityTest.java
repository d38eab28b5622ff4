/*
 * Covers the launcher splash: the plain three-second wait before the main screen and its
 * three-page indicator, the custom splash showing a stored contact number, and the SDK splash when
 * no ad arrives. Timing is checked by idling the clock to just before and just after three
 * seconds.
 */
package com.landalix.car.price.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.landalix.car.price.CustomApplication;
import com.landalix.car.price.R;
import com.landalix.car.price.adapter.MainPagerAdapter;
import com.landalix.car.price.fragment.CarPriceFragment;
import com.landalix.car.price.fragment.InformationFragment;
import com.landalix.car.price.fragment.OilPriceFragment;
import com.landalix.car.price.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        AppStart.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.tearDown();
    }

    @Test
    public void launcherOpensTheMainScreenAfterThreeSecondsAndItsIndicatorSwitchesThePages() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        // the first-run block ran and cleared its flag, so it won't run on the next start
        assertFalse(PrefsStore.getFlag("sp_key_first_run_self"));
        SplashActivity splash = AppStart.launcher();
        // Back during the splash does not cut the wait: at 2.9 s nothing has started, at 3.0 s the
        // splash finishes.
        splash.onBackPressed();
        AppStart.idle(2900);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppStart.idle(100);
        assertTrue(splash.isFinishing());

        MainActivity main = AppStart.next(splash, MainActivity.class);
        ViewPager pager = main.findViewById(R.id.content_pager_view);
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        // The pager starts on page 0, the car price fragment, and each indicator click moves it to
        // its page.
        assertTrue(adapter.currentFragment instanceof CarPriceFragment);
        main.findViewById(R.id.indicator_oil_price_view).performClick();
        AppStart.idle(100);
        assertTrue(adapter.currentFragment instanceof OilPriceFragment);
        main.findViewById(R.id.indicator_information_view).performClick();
        AppStart.idle(100);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(adapter.currentFragment instanceof InformationFragment);
    }

    @Test
    public void customSplashShowsTheContactNumberThenOpensTheMainScreen() {
        AppStart.openAds("sp_key_custom_splash_ad_enable");
        // The number is stored before launch so the splash finds it when it builds its view.
        PrefsStore.saveString("sp_key_custom_splash_ad_phone_number", "13912345678");
        SplashActivity splash = AppStart.launcher();
        View container = splash.findViewById(R.id.splash_ad_view);
        assertEquals(View.VISIBLE, container.getVisibility());
        TextView phone = container.findViewById(R.id.custom_ad_phone_number);
        assertTrue(phone.isShown());
        assertTrue(phone.getText().toString().contains("13912345678"));
        AppStart.idle(3000);
        AppStart.next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sdkSplashWithNoAdOpensTheMainScreenAfterThreeSeconds() {
        AppStart.openAds("sp_key_splash_ad_enable");
        SplashActivity splash = AppStart.launcher();
        // With no ad, nothing starts by 2.9 s; by 3.1 s the main screen has started, the ad
        // container is gone and a failed splash event is logged.
        AppStart.idle(2900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppStart.idle(200);
        AppStart.next(splash, MainActivity.class);
        assertEquals(View.GONE, splash.findViewById(R.id.splash_ad_view).getVisibility());
        assertTrue(AppStart.statEvents().contains("onEvent ymSplashShow splash_ad 1 {result=failed}"));
    }
}
