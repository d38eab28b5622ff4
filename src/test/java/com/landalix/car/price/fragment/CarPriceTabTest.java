/*
 * Drives the car price tab through CarTab, which launches it, waits for text, taps by text and
 * reads the screen as visible texts joined with "|". The tests cover the brand list with its
 * stored copy and refresh when stale, the offline and failure prompts, pull to refresh, the
 * sliding brand panel, the description, series and configuration pages, and the banner rotation.
 * The server rule can be set to refuse requests, and CarTab.setOnline switches connectivity. Each
 * test steps through these states in order and switches them back before it needs data again.
 */
package com.landalix.car.price.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.landalix.car.price.R;
import com.landalix.car.price.activity.CarBrandDescribeActivity;
import com.landalix.car.price.activity.CarSeriesDetailActivity;
import com.landalix.car.price.util.PrefsStore;
import com.landalix.car.price.widget.SlideBannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cdc.sed.yff.a_2;

/** What the car tab does, each case from the app's launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CarPriceTabTest {
    /**
     * The tab's texts once loaded: its title, the hot brand heading and ten hot brands, then each
     * index letter followed by the brands under it.
     */
    private static final String LIST = "汽车报价|热门品牌|奥迪|宝马|奔驰|本田|比亚迪|别克|大众|丰田|吉利汽车|日产|"
            + "A|奥迪|B|宝马|奔驰|本田|比亚迪|别克|D|大众|F|丰田|J|吉利汽车|R|日产|";
    /**
     * The series page's texts: the series name, then two models, each followed by its price.
     */
    private static final String A4L = "奥迪A4L|2019款 2.0T 舒适型|66.95万|2019款 2.0T 豪华型|68.56万|";

    @Rule
    public final CarTab.Server server = new CarTab.Server();

    @Test
    public void brandListComesFromTheServerThenFromItsCacheAndUpdatesWhenStale() throws Exception {
        CarTab tab = new CarTab().waitFor("吉利汽车");
        assertEquals(LIST, CarTab.texts(tab.view()));
        View list = tab.view().findViewById(R.id.car_price_all_brand_rv);
        // The brand's name text sits inside its row, so the row is the name's parent.
        View row = (View) CarTab.find(list, "奥迪").getParent();
        // The 64 px logo from assets/car_brand/logo/a04.jpg, not the 48 px launcher icon.
        assertEquals(64, ((ImageView) row.findViewById(R.id.sort_child_item_icon_iv)).getDrawable().getIntrinsicWidth());

        // With the server refusing, a new tab still shows the whole list, so the list comes from
        // what the first load stored.
        server.api.setRefusing(true);
        assertEquals(LIST, CarTab.texts(new CarTab().waitFor("吉利汽车").view()));

        // A success time 25 hours old makes the stored list stale, so the next tab asks the server
        // again even though a list is stored.
        final long stale = System.currentTimeMillis() - 25L * 60 * 60 * 1000;
        PrefsStore.saveLong("sp_key_car_brand_request_success_time", stale);
        server.api.setRefusing(false);
        new CarTab();
        // The stored time changes only after a successful reload.
        CarTab.until(() -> PrefsStore.getLong("sp_key_car_brand_request_success_time", 0) != stale);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsStore.getLong("sp_key_car_brand_request_success_time", 0) > stale);
    }

    /** Drags the page down by 300 px from its top, as a pull to refresh. */
    private static void pull(View view) {
        // Every event shares the down time t, and each move's event time is offset by its y value.
        // The moves run from 120 to 400 in steps of 40, eight in all, before the release at 400.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 400; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private static void waitForToast(final String text) throws InterruptedException {
        CarTab.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadPromptAndPullToRefreshOfflineAndWithTheServerRefusing() throws Exception {
        CarTab.setOnline(false);
        // Offline on first open, the tab shows only its title and the retry prompt, with no list.
        CarTab tab = new CarTab().waitFor("网络不可用");
        assertEquals("汽车报价|网络不可用，点击重试|", CarTab.texts(tab.view()));
        CarTab.setOnline(true);
        server.api.setRefusing(true);
        // Tapping the prompt retries; online but refused, the prompt changes to the load-failure
        // text.
        CarTab.tap(tab.view(), "网络不可用，点击重试");
        assertEquals("汽车报价|加载失败，点击重试|", CarTab.texts(tab.waitFor("加载失败").view()));
        server.api.setRefusing(false);
        CarTab.tap(tab.view(), "加载失败，点击重试");
        assertEquals(LIST, CarTab.texts(tab.waitFor("吉利汽车").view()));

        View page = tab.view().findViewById(R.id.refresh_fragment_container);
        CarTab.setOnline(false);
        // Offline, the pull shows the prompt as a toast at once, without a request, so there is no
        // wait.
        pull(page);
        assertEquals("网络不可用，点击重试", ShadowToast.getTextOfLatestToast());
        CarTab.setOnline(true);
        server.api.setRefusing(true);
        pull(page);
        // Online, a pull makes a request, so the toast is waited for. A refusal toasts the failure
        // text, a success toasts the update text, and the list stays as it was.
        waitForToast("加载失败，点击重试");
        server.api.setRefusing(false);
        pull(page);
        waitForToast("更新成功");
        assertEquals(LIST, CarTab.texts(tab.view()));
    }

    @Test
    public void tappedBrandSlidesInItsMakersAndSeriesAndBackOrASwipeClosesIt() throws Exception {
        CarTab tab = new CarTab().waitFor("吉利汽车");
        View panel = tab.openPanel("奥迪");
        // The panel lists the brand, the description link, then each maker followed by its series.
        assertEquals("奥迪|品牌介绍|一汽-大众奥迪|奥迪A4L|奥迪A6L|奥迪(进口)|奥迪A8|", CarTab.texts(panel));
        // The open panel rests 30 percent of the screen width from the left edge, within one
        // pixel.
        assertEquals(0.3f * panel.getResources().getDisplayMetrics().widthPixels, panel.getTranslationX(), 1f);
        tab.main.onBackPressed();
        // Idling 500 ms lets the closing slide finish before visibility is checked.
        CarTab.idle(500);
        assertEquals(View.GONE, panel.getVisibility());

        // The panel also opens from the hot brand strip. Its texts are waited for because the same
        // panel view still holds the previous brand at first.
        CarTab.tap(tab.view().findViewById(R.id.car_price_shortcut_view), "本田");
        CarTab.until(() -> CarTab.texts(panel).contains("广汽本田"));
        CarTab.idle(500);
        assertEquals("本田|品牌介绍|广汽本田|雅阁|飞度|东风本田|思域|CR-V|", CarTab.texts(panel));
        long t = SystemClock.uptimeMillis();
        View parent = tab.view().findViewById(R.id.car_price_parent_view);
        // A rightward drag of 200 px in 50 ms on the parent view closes the panel, the same as the
        // back key.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 600, 320, 0));
        CarTab.idle(500);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void panelTitleOpensTheBrandDescription() throws Exception {
        CarTab tab = new CarTab().waitFor("吉利汽车");
        CarTab.tap(tab.openPanel("奥迪"), "品牌介绍");
        // The started intent is replayed into a CarBrandDescribeActivity so that its texts can be
        // read.
        Intent intent = shadowOf(tab.main).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CarBrandDescribeActivity.class, intent).setup().get();
        assertEquals("奥迪|奥迪是德国的豪华汽车品牌，总部位于英戈尔施塔特。\n四个圆环的标志代表最初合并的四家汽车公司。\n"
                + "旗下车型覆盖轿车、SUV和跑车，以四驱技术见长。\n|", CarTab.texts(page));
        // A brand that BrandCodeMap doesn't list has no description file.
        intent.removeExtra("key_car_brand_des_file");
        page = Robolectric.buildActivity(CarBrandDescribeActivity.class, intent).setup().get();
        assertEquals("奥迪|暂无数据|", CarTab.texts(page));
        // A blank line between paragraphs keeps the text after it.
        tab.main.onBackPressed();
        CarTab.idle(500);
        CarTab.tap(tab.openPanel("别克"), "品牌介绍");
        assertEquals("别克|别克是美国通用汽车旗下的汽车品牌，创立于1903年。\n\n在中国由上汽通用汽车生产，车型覆盖轿车、SUV和MPV。\n|",
                CarTab.texts(CarTab.next(tab.main)));
    }

    /** Waits for the series list, then for its first image, which comes with the models' configurations. */
    private static ImageView waitForConfigs(final Activity series) throws InterruptedException {
        CarTab.until(() -> CarTab.texts(series).contains("68.56万"));
        final ImageView image = series.findViewById(R.id.series_detail_item_icon);
        CarTab.until(() -> image.getDrawable() != null);
        return image;
    }

    @Test
    public void seriesPageListsModelsByIdThenTheirImagesWithLoadingErrorAndOfflineStates() throws Exception {
        CarTab tab = new CarTab().waitFor("吉利汽车");
        CarTab.tap(tab.openPanel("奥迪"), "奥迪A4L");
        Intent intent = shadowOf(tab.main).getNextStartedActivity();
        ActivityController<CarSeriesDetailActivity> controller = Robolectric.buildActivity(CarSeriesDetailActivity.class, intent).create();
        // Right after create, before start, the loading prompt is already visible.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.scene_prompt_loading).getVisibility());
        Activity page = controller.start().resume().visible().get();
        assertNotNull(waitForConfigs(page).getDrawable());
        assertEquals(A4L, CarTab.texts(page));

        // A series the server does not know shows the no-data text once its request ends.
        intent.putExtra("key_car_series_name", "不存在");
        page = Robolectric.buildActivity(CarSeriesDetailActivity.class, intent).setup().get();
        final Activity missing = page;
        CarTab.until(() -> CarTab.texts(missing).contains("暂无数据"));
        assertEquals("不存在|暂无数据|", CarTab.texts(page));
        CarTab.setOnline(false);
        // Offline, the page shows the retry prompt right after setup, with no wait.
        page = Robolectric.buildActivity(CarSeriesDetailActivity.class, intent).setup().get();
        assertEquals("不存在|网络不可用，点击重试|", CarTab.texts(page));
    }

    @Test
    public void configPageShowsSectionsThatExpandAndCollapse() throws Exception {
        CarTab tab = new CarTab().waitFor("吉利汽车");
        CarTab.tap(tab.openPanel("奥迪"), "奥迪A4L");
        Activity series = CarTab.next(tab.main);
        waitForConfigs(series);
        // Tapping a model's name opens its configuration page.
        CarTab.tap(series.getWindow().getDecorView(), "2019款 2.0T 舒适型");
        // The first screen shows the first two sections with their entries open; later sections
        // are off screen.
        View config = CarTab.next(series).getWindow().getDecorView();
        assertEquals("车型配置|基本信息|品牌名称|奥迪|车系名称|奥迪A4L|车型名称|2019款 2.0T 舒适型|子品牌或合资品牌|一汽-大众奥迪|"
                + "车型基本配置信息|厂商指导价|66.95万|级别|中型车|", CarTab.texts(config));
        // Tapping a section title collapses it, so the sections after it move up into view with
        // their entries.
        CarTab.tap(config, "基本信息");
        CarTab.tap(config, "车型基本配置信息");
        CarTab.idle(100);
        assertEquals("车型配置|基本信息|车型基本配置信息|空调/冰箱配置信息|自动空调|标配|后排独立空调|标配|"
                + "车身配置信息|车门数(个)|4|座位数(个)|5|", CarTab.texts(config));
        // A second tap on the same title expands it again.
        CarTab.tap(config, "基本信息");
        CarTab.idle(100);
        assertTrue(CarTab.texts(config).startsWith("车型配置|基本信息|品牌名称|奥迪|车系名称|"));
        // At the end, the last section has no entries, and its recycled row shows none of another's.
        View list = CarTab.find(config, "基本信息");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        // Forty scrolls of 200 px reach the end of the list.
        for (int i = 0; i < 40; i++) list.scrollBy(0, 200);
        assertTrue(CarTab.texts(config).endsWith("|车轮制动信息|前轮胎规格|225/50 R17|电动机配置信息|"));
    }

    private static String banners(CarTab tab) {
        return SlideBannerView.getBannerInfoList((SlideBannerView) tab.view().findViewById(R.id.car_price_banner_view)).toString();
    }

    @Test
    public void bannerShowsTheCurrentRotationAndDialsAndTheScreensGoOnWithoutAds() throws Exception {
        for (String key : new String[] {"GlobalAdEnable", "CarBannerAdEn", "CarDesNaAdEnable", "CarSeNaAdEnable", "CarInAdEnable"}) {
            // Each ad switch is turned on through online configuration before the tab opens.
            a_2.setOnlineConfig(key, "open");
        }
        // The number that tapping a banner dials.
        a_2.setOnlineConfig("CustomAdPhoneNum", "13812345678");
        PrefsStore.saveLong("sp_key_first_run_system_time", System.currentTimeMillis() - 13L * 60 * 60 * 1000);

        CarTab tab = new CarTab().waitFor("吉利汽车");
        // With ads on, a recommendation heading follows the title.
        assertTrue(CarTab.texts(tab.view()).startsWith("汽车报价|推荐|"));
        // Padded for the carousel's loop: the last banner first, the first one last.
        assertEquals("[custom_ad_banner3, custom_ad_banner2, custom_ad_banner3, custom_ad_banner2]", banners(tab));
        View banner = tab.view().findViewById(R.id.car_price_banner_view);
        // Taps the first visible banner text; the started intent must dial the configured number.
        CarTab.tap(banner, CarTab.texts(banner).split("\\|")[0]);
        Intent dial = shadowOf(tab.main).getNextStartedActivity();
        assertEquals("android.intent.action.DIAL tel:13812345678", dial.getAction() + " " + dial.getData());
        // Two banners after the third of three was shown: the dots start again from the first.
        SlideBannerView slide = (SlideBannerView) banner;
        // Trace: with three banners, index 3 of the padded list is the third banner. Switching to
        // two banners resets the position to the first, and the padded list becomes second, first,
        // second, first.
        slide.setBannerView(Arrays.asList("custom_ad_banner1", "custom_ad_banner2", "custom_ad_banner3"));
        ((ViewPager) slide.findViewById(R.id.slide_banner_pager_view)).setCurrentItem(3);
        slide.setBannerView(Arrays.asList("custom_ad_banner1", "custom_ad_banner2"));
        assertEquals("[custom_ad_banner2, custom_ad_banner1, custom_ad_banner2, custom_ad_banner1]", banners(tab));

        // The rotation holds for 30 minutes, then moves on to the next drawable list.
        assertEquals("[custom_ad_banner3, custom_ad_banner2, custom_ad_banner3, custom_ad_banner2]",
                banners(new CarTab().waitFor("吉利汽车")));
        // A new tab within 30 minutes shows the same rotation as the first. With the update time
        // moved 31 minutes back, the next tab moves to the following drawable list.
        PrefsStore.saveLong("sp_key_car_banner_update_time", System.currentTimeMillis() - 31L * 60 * 1000);
        assertEquals("[custom_ad_banner1, custom_ad_banner3, custom_ad_banner1, custom_ad_banner3]",
                banners(new CarTab().waitFor("吉利汽车")));

        // Native and insert ads answer "no ad": the pages show without them.
        View panel = tab.openPanel("奥迪");
        CarTab.tap(panel, "品牌介绍");
        Activity describe = CarTab.next(tab.main);
        CarTab.idle(100);
        // With no native ad, the description page keeps its ad view hidden.
        assertEquals(View.GONE, describe.findViewById(R.id.brand_des_ad_view).getVisibility());
        CarTab.tap(panel, "奥迪A4L");
        Activity series = CarTab.next(tab.main);
        waitForConfigs(series);
        CarTab.tap(series.getWindow().getDecorView(), "2019款 2.0T 舒适型");
        // Back from the configuration page asks for the insert ad.
        shadowOf(series).receiveResult(shadowOf(series).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        CarTab.idle(100);
        // With no insert ad after returning from the configuration page, the series page keeps its
        // ad view hidden and its list unchanged.
        assertEquals(View.GONE, series.findViewById(R.id.car_series_detail_ad_view).getVisibility());
        assertEquals(A4L, CarTab.texts(series));
    }
}
