/*
 * Checks the main screen's page indicator, the throttled insert-ad request, the double-back exit,
 * the start-up permission request, how screen events and online config answers are recorded, and
 * that page statistics end as often as they start. Each test resets through AppStart and judges
 * the app by the exact text of recorded statistics events or by stored preferences.
 */
package com.landalix.car.price.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Exact event text logged when the main screen asks for its insert ad and the request reports
     * failure; tests count it to tell whether a request was made.
     */
    private static final String INSERT_AD_ASKED = "onEvent mainPageInsertAdShow main_page_insert_ad 1 {result=failed}";
    @Before
    public void setUp() {
        AppStart.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.tearDown();
    }

    @Test
    public void swipeTintsItsTabAndReachesMainActivityWhichAsksForTheInsertAd() {
        AppStart.openAds("sp_key_main_insert_ad_enable");
        MainActivity main = AppStart.main();
        ((ViewPager) main.findViewById(R.id.content_pager_view)).setCurrentItem(2);
        AppStart.idle(100);
        assertEquals(main.getResources().getColor(R.color.colorPrimary),
                ((TextView) main.findViewById(R.id.indicator_information_tv)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.color_ff999999),
                ((TextView) main.findViewById(R.id.indicator_car_price_tv)).getCurrentTextColor());
        assertTrue(AppStart.statEvents().contains(INSERT_AD_ASKED));
    }

    @Test
    public void insertAdIsAskedForOnAPageChangeAtMostEveryThirtyMinutes() {
        AppStart.openAds("sp_key_main_insert_ad_enable");
        MainActivity main = AppStart.main();
        ViewPager pager = main.findViewById(R.id.content_pager_view);
        main.d_();
        pager.setCurrentItem(1);
        AppStart.idle(100);
        // A last show time 29 minutes back is inside the thirty-minute window, so the change to
        // page 2 asks nothing; 31 minutes back is outside, so the change to page 0 asks, and the
        // total stays exactly one.
        PrefsStore.saveLong("sp_key_main_insert_ad_show_time", System.currentTimeMillis() - 29 * 60_000L);
        pager.setCurrentItem(2);
        AppStart.idle(100);
        assertFalse(AppStart.statEvents().contains(INSERT_AD_ASKED));
        PrefsStore.saveLong("sp_key_main_insert_ad_show_time", System.currentTimeMillis() - 31 * 60_000L);
        pager.setCurrentItem(0);
        AppStart.idle(100);
        assertEquals(1, Collections.frequency(AppStart.statEvents(), INSERT_AD_ASKED));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = AppStart.main();
        // The first back only shows the confirm toast; 2.1 s later the window has lapsed, so the
        // second back only warns again and the immediate third one finishes.
        main.onBackPressed();
        assertEquals(main.getString(R.string.cancel_application_confirm_tip), ShadowToast.getTextOfLatestToast());
        // the window is measured on the wall clock
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startAsksForTheMissingPermissionsAndLogsEachAnswer() {
        MainActivity main = AppStart.main();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Start-up asks under code 1001 for all three permissions, in this order.
        assertEquals(1001, request.requestCode);
        String[] permissions = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION};
        assertArrayEquals(permissions, request.requestedPermissions);
        // With a rationale, the storage denial is logged as failed; location, denied without one,
        // is logged as failed_forever.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        AppStart.answerPermissions(main, PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED);
        List<String> events = AppStart.statEvents();
        for (String result : new String[] {"read_phone_state_success", "write_external_storage_failed", "access_fine_location_failed_forever"}) {
            // The result must be followed by a comma or a closing brace, so "failed" cannot match
            // inside "failed_forever".
            assertTrue(result, events.stream().anyMatch(e -> e.startsWith("onEvent permissionRequest permission_request 1 {")
                    && e.contains("fromSource=from_source_main_page") && e.matches(".*result=" + result + "[,}].*")));
        }
    }

    @Test
    public void screenEventsReachTheStatisticsStandInUnderTheirIdsAndLabels() {
        MainActivity main = AppStart.main();
        main.findViewById(R.id.indicator_oil_price_view).performClick();
        // the ad SDK reports a click on the main page's insert ad
        main.a(true);
        List<String> events = AppStart.statEvents();
        assertTrue(events.contains("onEvent click click_oil_price_icon"));
        assertTrue(events.contains("onEvent ymAdClick main_page_insert_ad 1"));
    }

    @Test
    public void onlineConfigAnswersLandInThePreferencesTheirReadersRead() {
        // Each pair maps an online config key to the preference its reader uses.
        String[][] keys = {{"GlobalAdEnable", "sp_key_global_ad_enable"}, {"PointsWallEnable", "sp_key_point_wall_enable"},
                {"SplashAdEnable", "sp_key_splash_ad_enable"}, {"InformInAdEnable", "sp_key_inform_insert_ad_enable"},
                {"MainInAdEnable", "sp_key_main_insert_ad_enable"}, {"CarInAdEnable", "sp_key_car_series_insert_ad_enable"},
                {"OilSetInAdEnable", "sp_key_oil_type_insert_ad_enable"}, {"OilDeInAdEnable", "sp_key_oil_detail_insert_ad_enable"},
                {"OilSetNaAdEnable", "sp_key_oil_settings_native_ad_enable"}, {"CarDesNaAdEnable", "sp_key_brand_describe_native_ad_enable"},
                {"CarSeNaAdEnable", "sp_key_series_native_ad_enable"}, {"OilDeNaAdEnable", "sp_key_oil_detail_native_ad_enable"},
                {"CustomSplashAdEn", "sp_key_custom_splash_ad_enable"}, {"CustomAdPhoneNum", "sp_key_custom_splash_ad_phone_number"},
                {"CarBannerAdEn", "sp_key_car_banner_ad_enable"}, {"InfListAdEnable", "sp_key_inform_list_ad_enable"}};
        // the last key gets no answer
        for (int i = 0; i < keys.length - 1; i++) {
            // Distinct values per key make a swapped or shared mapping fail the check below.
            cdc.sed.yff.a_2.setOnlineConfig(keys[i][0], "value" + i);
        }
        AppStart.main();
        for (int i = 0; i < keys.length - 1; i++) {
            assertEquals(keys[i][0], "value" + i, PrefsStore.getString(keys[i][1], null));
        }
        // The unanswered key reads back the given default, so no value was written for it.
        assertEquals("close", PrefsStore.getString("sp_key_inform_list_ad_enable", "close"));
    }

    @Test
    public void leavingTheAppEndsOnlyThePagesWhoseStatisticsStarted() {
        // The main screen is built from the splash's own intent so the pages start as in real use.
        SplashActivity splash = AppStart.launcher();
        AppStart.idle(3000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        ((ViewPager) main.get().findViewById(R.id.content_pager_view)).setCurrentItem(1);
        AppStart.idle(100);
        // After full teardown each fragment has as many end events as start events; a page never
        // started counts zero of each.
        main.pause().stop().destroy();
        List<String> events = AppStart.statEvents();
        for (String page : new String[] {"CarPriceFragment", "OilPriceFragment", "InformationFragment"}) {
            assertEquals(page, Collections.frequency(events, "onPageStart " + page),
                    Collections.frequency(events, "onPageEnd " + page));
        }
    }
}
