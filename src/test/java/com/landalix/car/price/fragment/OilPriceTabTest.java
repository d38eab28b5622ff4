/*
 * Tests the oil-price tab end to end under Robolectric: each test builds MainActivity, switches to
 * the oil page, and checks the list, the hot-city grid, prompts, toasts, detail screens, the
 * calculator dialog, settings and ad logging. setUp gives each test a fresh app and a running
 * ApiServer, and remembers the starting network so a test that goes offline can restore it.
 * openOilPage sets the host and page fields that the row, list and prompt helpers read, so it must
 * run before them. A second call rebuilds the activity, which is how tests check what is stored
 * across starts. Data and results from background threads are awaited with OilTestSupport.waitFor.
 */
package com.landalix.car.price.fragment;

import static com.landalix.car.price.presenter.OilTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.activity.MainActivity;
import com.landalix.car.price.activity.OilPriceDetailActivity;
import com.landalix.car.price.activity.SettingsActivity;
import com.landalix.car.price.adapter.MainPagerAdapter;
import com.landalix.car.price.database.OilPriceDatabase;
import com.landalix.car.price.model.OilPriceBean;
import com.landalix.car.price.presenter.OilTestSupport;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import apiserver.ApiServer;

/** The oil tab's features, each started from MainActivity's oil tab against the local data server and read back from the screen. */
@RunWith(RobolectricTestRunner.class)
public class OilPriceTabTest {
    /**
     * A fresh application from OilTestSupport.freshApp for every test.
     */
    private Application app;
    private ApiServer server;
    /**
     * The active network at setup, put back later after the test went offline.
     */
    private NetworkInfo network;
    /**
     * The activity last built by openOilPage; next() and pickShowType read its started intents.
     */
    private FragmentActivity host;
    /**
     * The oil fragment's root view; every lookup helper searches it, so it goes stale after
     * another openOilPage.
     */
    private View page;

    @Before
    public void setUp() {
        app = OilTestSupport.freshApp();
        // Read before any test switches offline, so the connected network can be restored.
        network = ((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        server = ApiServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app's main screen, switches to the oil tab with the bottom indicator and returns the oil page. */
    private View openOilPage() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The indicator click alone switches the pager; idling lets the fragment create its view
        // before it is read.
        host.findViewById(R.id.indicator_oil_price_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = host.findViewById(R.id.content_pager_view);
        page = ((MainPagerAdapter) pager.getAdapter()).currentFragment.getView();
        return page;
    }

    private RecyclerView list() {
        return page.findViewById(R.id.oil_price_content_view);
    }

    private void waitForRows(int count) throws InterruptedException {
        // Checks both the adapter count and the laid-out children, so rows exist as views and not
        // just as data.
        waitFor(() -> list().getAdapter().getItemCount() == count && list().getChildCount() == count);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text a view draws itself (the circular icons draw theirs on the canvas). */
    private static String drawn(View view) {
        StringBuilder texts = new StringBuilder();
        // Only the drawText(String, float, float, Paint) overload is recorded; text drawn through
        // other overloads would be missed.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.append(text);
            }
        });
        return texts.toString();
    }

    private View row(String province) {
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            // Matches the province label exactly; the first matching visible row wins.
            if (text(row, R.id.oil_province_tv).equals(province)) {
                return row;
            }
        }
        throw new AssertionError("no row " + province);
    }

    private String promptText() {
        return text(page, R.id.scene_prompt_des_view);
    }

    /** Drags the refresh layout down by 400 px, as a finger pulling to refresh. */
    private void pullToRefresh() {
        View layout = page.findViewById(R.id.refresh_fragment_container);
        // Down at y 50, moves to 200 and 450, up at 450: a 400 px drag at x 100, 10 ms apart per
        // event.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {50, 200, 450, 450};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, i * 10, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(event);
            // Each obtained event is recycled once it has been dispatched.
            event.recycle();
        }
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the app started some other activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.findViewById(R.id.dialog_list_view);
        // The dialog list is measured and laid out by hand at 1000 by 1000, otherwise it has no
        // view holders to click.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void store(String province, String price) throws Exception {
        OilPriceBean bean = new OilPriceBean();
        bean.provinceName = province;
        bean.gasoline93 = price;
        // Room refuses writes on the main thread, so the insert runs on a worker, and get() waits
        // for it and rethrows any failure.
        Executors.newSingleThreadExecutor().submit(() -> {
            OilPriceDatabase.PROVIDER.getDatabase(app).getOilPriceDao().insert(Collections.singletonList(bean));
            return null;
        }).get();
        // Records now as the last successful request time; the test that calls this then expects
        // only the one stored row at start, not the server's 18.
        PrefsStore.saveLong("sp_key_oil_price_request_success_time", System.currentTimeMillis());
    }

    @Test
    public void listAndHotCitiesComeFromTheServerFirstAndFromTheDatabaseLater() throws Exception {
        // The first start fetches from the server: 18 provinces, 北京 at 7.59元 with the 京 icon, and
        // 10 hot cities.
        openOilPage();
        waitForRows(18);
        View beijing = row("北京");
        assertEquals("7.59元", text(beijing, R.id.oil_price_tv));
        assertEquals("京", drawn(beijing.findViewById(R.id.oil_icon_tv)));
        RecyclerView grid = page.findViewById(R.id.oil_price_shortcut_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.oil_price_all_city_title).getVisibility());

        // A later start shows the stored prices and hot cities with the server gone.
        server.stop();
        openOilPage();
        waitForRows(18);
        assertEquals("8.72元", text(row("海南"), R.id.oil_price_tv));
        // Hot cities show up as views later than the rows, so their children are awaited
        // separately.
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.oil_price_shortcut_view)).getChildCount() == 10);
    }

    @Test
    public void pullToRefreshReplacesTheListAndAfterwardsOfflineToastsNoNetwork() throws Exception {
        // Starts from one stored row at 1.00元 so that the refresh visibly replaces it.
        store("北京", "1.00");
        openOilPage();
        waitForRows(1);
        assertEquals("1.00元", text(row("北京"), R.id.oil_price_tv));

        pullToRefresh();
        waitForRows(18);
        assertEquals("7.59元", text(row("北京"), R.id.oil_price_tv));
        // The refreshed list shows the server's 7.59元, and the page reports success with a toast.
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());

        // The indicator was stopped: the next pull is taken, and offline it says so.
        OilTestSupport.setOffline(app);
        pullToRefresh();
        assertEquals("网络不可用，点击重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheNoNetworkOrErrorPromptReloads() throws Exception {
        // Offline from the start, the page shows the no-network prompt instead of a list.
        OilTestSupport.setOffline(app);
        openOilPage();
        waitFor(() -> promptText().equals("网络不可用，点击重试"));

        // The network is back but the server refuses, so the next tap must show the load-failed
        // prompt.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        server.setRefusing(true);
        page.findViewById(R.id.scene_prompt_rootView).performClick();
        waitFor(() -> promptText().equals("加载失败，点击重试"));

        // Once the server answers, a tap on the prompt loads all 18 rows and hides the prompt
        // view.
        server.setRefusing(false);
        page.findViewById(R.id.scene_prompt_rootView).performClick();
        waitForRows(18);
        assertEquals(View.GONE, page.findViewById(R.id.refresh_fragment_scene_view).getVisibility());
    }

    /**
     * Prices are checked in the order 90#, 93#, 97#, 0# diesel; for 北京 that is 7.28元, 7.59元,
     * 8.08元, 7.13元.
     */
    private static void assertDetail(Activity detail, String abbreviation, String name, String... prices) {
        View view = detail.findViewById(R.id.oil_price_detail_view);
        assertEquals(abbreviation, drawn(view.findViewById(R.id.oil_price_detail_icon)));
        assertEquals(name, text(view, R.id.oil_price_detail_province));
        int[] ids = {R.id.oil_price_detail_gasoline90, R.id.oil_price_detail_gasoline93,
                R.id.oil_price_detail_gasoline97, R.id.oil_price_detail_dieseloil0};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(prices[i], text(view, ids[i]));
        }
    }

    @Test
    public void aRowOrAHotCityOpensThatProvincesDetail() throws Exception {
        openOilPage();
        waitForRows(18);
        row("北京").performClick();
        assertDetail(next(host, OilPriceDetailActivity.class), "京", "北京", "7.28元", "7.59元", "8.08元", "7.13元");

        RecyclerView grid = page.findViewById(R.id.oil_price_shortcut_view);
        View shanghai = null;
        // Keeps the last grid child titled 上海.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), R.id.shortcut_title).equals("上海")) {
                shanghai = grid.getChildAt(i);
            }
        }
        // The hot-city icon draws its abbreviation on the canvas, like the row icons.
        assertEquals("沪", drawn(shanghai.findViewById(R.id.shortcut_icon_view)));
        shanghai.performClick();
        assertDetail(next(host, OilPriceDetailActivity.class), "沪", "上海", "7.22元", "7.55元", "8.04元", "7.09元");
    }

    /** Opens 北京's detail page from the list and its calculator from the title bar. */
    private Activity openCalculator() throws InterruptedException {
        openOilPage();
        waitForRows(18);
        row("北京").performClick();
        Activity detail = next(host, OilPriceDetailActivity.class);
        // The detail title bar's right icon opens the calculator dialog; idling lets it show.
        detail.findViewById(R.id.title_bar_right_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    @Test
    public void calculatorTurnsMoneyIntoLitresAndAfterTheSwapLitresIntoMoney() throws Exception {
        openCalculator();
        Dialog calculator = ShadowDialog.getLatestDialog();
        // The calculator starts on 93# petrol; item 2 of the type list is 0# diesel.
        assertEquals("93#汽油", ((TextView) calculator.findViewById(R.id.oil_calculator_type_tv)).getText().toString());
        calculator.findViewById(R.id.oil_calculator_type_layout).performClick();
        pick(2);
        assertEquals("0#柴油", ((TextView) calculator.findViewById(R.id.oil_calculator_type_tv)).getText().toString());

        TextView input = calculator.findViewById(R.id.oil_calculator_input_variable_et);
        TextView output = calculator.findViewById(R.id.oil_calculator_output_variable_tv);
        input.setText("713");
        // Money in, litres out: 713 over the diesel price 7.13, computed as a float, about 100;
        // the expected string uses the same float arithmetic.
        assertEquals(String.valueOf(713 / 7.13f), output.getText().toString());

        calculator.findViewById(R.id.oil_calculator_exchange_iv).performClick();
        // a second tap while the swap still plays changes nothing
        calculator.findViewById(R.id.oil_calculator_exchange_iv).performClick();
        // Lets the swap finish before new input, so the next value is read as litres.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        input.setText("40");
        // Litres in, money out: 40 × 7.13 as a float, about 285.2.
        assertEquals(String.valueOf(40 * 7.13f), output.getText().toString());

        calculator.findViewById(R.id.oil_calculator_confirm_tv).performClick();
        assertFalse(calculator.isShowing());
    }

    @Test
    public void calculatorCancelClosesIt() throws Exception {
        Activity detail = openCalculator();
        Dialog calculator = ShadowDialog.getLatestDialog();
        calculator.findViewById(R.id.oil_calculator_cancel_iv).performClick();
        assertFalse(calculator.isShowing());
        detail.findViewById(R.id.title_bar_right_iv).performClick();
        // The same dialog object shows again on the next tap, so cancelling closed it without
        // discarding it.
        assertTrue(calculator.isShowing());
    }

    /** Opens the settings from the oil page's title bar, picks a show type and hands the result back. */
    private ActivityController<SettingsActivity> pickShowType(int position) {
        page.findViewById(R.id.title_bar_right_iv).performClick();
        // Settings is opened for a result; that request is needed to hand the answer back to the
        // host below.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, request).setup();
        settings.get().findViewById(R.id.settings_oil_show_type_layout).performClick();
        pick(position);
        // Passes the settings' result code and intent back to the host, as Android would when
        // settings finishes; the idle runs the host's redraw.
        shadowOf(host).receiveResult(request, shadowOf(settings.get()).getResultCode(), shadowOf(settings.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void theShowTypePickedInSettingsRedrawsTheListAndIsKept() throws Exception {
        openOilPage();
        waitForRows(18);
        assertEquals("7.59元", text(row("北京"), R.id.oil_price_tv));
        // Item 3 of the show-type list is 90# petrol, so 北京 changes from 7.59元 to 7.28元.
        ActivityController<SettingsActivity> settings = pickShowType(3);
        assertEquals("90#汽油", text(settings.get().findViewById(android.R.id.content), R.id.settings_oil_show_type_tv));
        assertEquals("7.28元", text(row("北京"), R.id.oil_price_tv));
        // Tears the settings activity down fully before the app starts again.
        settings.pause().stop().destroy();

        // The next start shows the 90# column, and the settings show the kept pick.
        openOilPage();
        waitForRows(18);
        assertEquals("7.28元", text(row("北京"), R.id.oil_price_tv));
        page.findViewById(R.id.title_bar_right_iv).performClick();
        // A fresh settings screen shows the kept pick, so the choice is stored and not only held
        // in memory.
        Activity again = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("90#汽油", text(again.findViewById(android.R.id.content), R.id.settings_oil_show_type_tv));
    }

    private List<String> adEvents() {
        List<String> events = new ArrayList<>();
        // Ad shows are read back from what the StatService tag logs, keeping only the messages
        // that contain AdShow.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            if (item.msg.contains("AdShow")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    /** Walks through the four placements: settings native, set-type insert, detail native, detail insert. */
    private void visitAdPlacements(int showType) throws InterruptedException {
        openOilPage();
        waitForRows(18);
        ActivityController<SettingsActivity> settings = pickShowType(showType);
        // The settings ad view stays gone whether or not the ad is switched on.
        assertEquals(View.GONE, settings.get().findViewById(R.id.settings_oil_ad_view).getVisibility());
        row("北京").performClick();
        Activity detail = next(host, OilPriceDetailActivity.class);
        detail.findViewById(R.id.title_bar_right_iv).performClick();
        // Confirming the calculator is the step after which the detail's insert placement is
        // visited.
        ShadowDialog.getLatestDialog().findViewById(R.id.oil_calculator_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without an ad to show, the detail ad view also stays gone.
        assertEquals(View.GONE, detail.findViewById(R.id.oil_price_detail_ad_view).getVisibility());
    }

    @Test
    public void adPlacementsStayEmptyUntilSwitchedOnAndThenHandleTheNoAdAnswer() throws Exception {
        // With every switch at its default, visiting all four placements logs nothing.
        visitAdPlacements(1);
        assertEquals(Collections.emptyList(), adEvents());

        // Moves the stored first-run time 13 h back (13 × 3,600,000 ms); together with the five
        // switches below this is all the test changes before it expects ad events.
        PrefsStore.saveLong("sp_key_first_run_system_time", System.currentTimeMillis() - 13 * 3_600_000L);
        AdConfig.setGlobalAdEnable("open");
        AdConfig.setOilSettingsNativeAdEnable("open");
        AdConfig.setOilTypeInsertAdEnable("open");
        AdConfig.setOilDetailNativeAdEnable("open");
        AdConfig.setOilDetailInsertAdEnable("open");
        visitAdPlacements(2);
        // One failed show per placement, in the order visited, since no ad is available.
        assertEquals(Arrays.asList(
                "onEvent oilSettingsNativeAdShow oil_settings_native_ad 1 {result=failed}",
                "onEvent oilSetTypeInsertAdShow oil_set_type_insert_ad 1 {result=failed}",
                "onEvent oilDetailNativeAdShow oil_detail_native_ad 1 {result=failed}",
                "onEvent oilDetailInsertAdShow oil_detail_insert_ad 1 {result=failed}"), adEvents());
    }
}
