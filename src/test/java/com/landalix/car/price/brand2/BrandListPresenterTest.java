/*
 * Drives BrandListPresenterImpl against a recording view and the CarTab.Server rule, checking when
 * cached brands are updated and how each request type reacts to no network or a refusing server.
 * The presenter answers asynchronously, so check polls the main looper until the recorded calls
 * match, then waits longer to catch any late extra call.
 */
package com.landalix.car.price.brand2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landalix.car.price.fragment.CarTab;
import com.landalix.car.price.model.ListHolder;
import com.landalix.car.price.model.ListResult;
import com.landalix.car.price.util.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrandListPresenterTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public final CarTab.Server server = new CarTab.Server();

    /** Writes down what the presenter asks of its view, and the latest toast. */
    static final class Screen implements BrandContract.BrandListView {
        /**
         * Each view call appends a short token and a comma, so order and repeats show in one
         * string.
         */
        final StringBuilder calls = new StringBuilder();

        public void showBrandList(ArrayList<ListResult> brandList) { calls.append("brands ").append(brandList.size()).append(", "); }
        public void showSeriesList(ArrayList<ListHolder> carList) { calls.append("sections ").append(carList.size()).append(", "); }
        public void showCarList(ArrayList<ListHolder> carList) { calls.append("cars ").append(carList).append(", "); }
        public void showBannerAds(List<String> adList) { calls.append("banner, "); }
        public void hideRefreshIndicator() { calls.append("refreshDone, "); }
        public void showLoading() { calls.append("loading, "); }
        public void hideLoading() { calls.append("loaded, "); }
        public void showError() { calls.append("error, "); }
        public void showNetworkError() { calls.append("noNetwork, "); }

        String read() {
            // The toast part reads null when no toast has been shown.
            return calls + "toast " + ShadowToast.getTextOfLatestToast();
        }
    }

    /** The screen reads as expected once that arrived (or 3 s have passed) and 300 ms more bring nothing. */
    private static void check(String expected, Screen screen) throws InterruptedException {
        // Up to 150 rounds of 20 ms, about three seconds, before the final wait.
        for (int i = 0; i < 150 && !expected.equals(screen.read()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, screen.read());
    }

    private static Screen start(Long carTime, long oilTime) {
        // The cache holds one brand with no series, which shows as "sections 1, brands 1".
        PrefsStore.saveString("sp_key_car_price_json_cache_data", "{\"result\":[{\"name\":\"奥迪\",\"son\":[]}]}");
        // A null carTime leaves the brand success time unset.
        if (carTime != null) PrefsStore.saveLong("sp_key_car_brand_request_success_time", carTime);
        PrefsStore.saveLong("sp_key_oil_price_request_success_time", oilTime);
        Screen screen = new Screen();
        new BrandListPresenterImpl(RuntimeEnvironment.getApplication(), screen).start();
        return screen;
    }

    @Test
    public void cachedBrandsUpdateOnlyOnceTheirOwnSuccessTimeIsADayOld() throws Exception {
        long now = System.currentTimeMillis();
        // With no brand success time nothing is updated, though the oil time is two days old, so
        // the decision uses the brand's own time.
        check("sections 1, brands 1, toast null", start(null, now - 2 * DAY));
        // One minute short of a day old is still too fresh to update.
        check("sections 1, brands 1, toast null", start(now - DAY + 60000, now - 2 * DAY));
        CarTab.setOnline(false);
        check("sections 1, brands 1, toast null", start(now - 2 * DAY, now));
        // Offline, the due update is only logged, as a brand request.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("StatService");
        String last = logs.get(logs.size() - 1).msg;
        assertTrue(last, last.startsWith("onEvent requestCarBrand ") && last.contains("type=auto_update"));
        CarTab.setOnline(true);
        // Online, the due update shows the cache, then 6 sections and 10 brands, then ends loading
        // and refreshing with a success toast.
        check("sections 1, brands 1, sections 6, brands 10, loaded, refreshDone, toast 更新成功", start(now - 2 * DAY, now));
        // The oil time keeps the value start saved, so the brand update leaves it alone.
        assertEquals(now, PrefsStore.getLong("sp_key_oil_price_request_success_time", 0));
    }

    private static Screen refresh(String requestType) {
        Screen screen = new Screen();
        // Resetting the toast makes each check see only this refresh's toast.
        ShadowToast.reset();
        new BrandListPresenterImpl(RuntimeEnvironment.getApplication(), screen).refreshCarBrandData(requestType);
        return screen;
    }

    @Test
    public void failedRequestsReactByTheirType() throws Exception {
        CarTab.setOnline(false);
        // Offline, a manual refresh ends refreshing with a retry toast, reload shows the
        // no-network view, auto_update shows nothing, and a start without cache behaves like
        // reload.
        check("refreshDone, toast 网络不可用，点击重试", refresh("manual_refresh"));
        check("noNetwork, toast null", refresh("reload"));
        check("toast null", refresh("auto_update"));
        Screen screen = new Screen();
        new BrandListPresenterImpl(RuntimeEnvironment.getApplication(), screen).start();
        check("noNetwork, toast null", screen);

        CarTab.setOnline(true);
        server.api.setRefusing(true);
        // With a refusing server, manual refresh toasts a failure, reload shows loading then
        // error, first_load shows only error, auto_update stays silent, and a start without cache
        // matches reload.
        check("refreshDone, toast 加载失败，点击重试", refresh("manual_refresh"));
        check("loading, error, toast null", refresh("reload"));
        check("error, toast null", refresh("first_load"));
        check("toast null", refresh("auto_update"));
        screen = new Screen();
        new BrandListPresenterImpl(RuntimeEnvironment.getApplication(), screen).start();
        check("loading, error, toast null", screen);
    }
}
