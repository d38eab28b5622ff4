/*
 * Robolectric tests of the oil-price rules: how SaveTask turns the server's province map into
 * rows, when a cached price list is refreshed on start, and what the view is told when the network
 * is off or requests are refused. Every test gets a fresh application and database and a new local
 * ApiServer, which the SDK is pointed at, and stops that server afterwards. The fake view appends
 * one short string per call to `shown`, so assertions check both which calls came and in what
 * order. Results from background threads are awaited by idling the main looper through
 * OilTestSupport.
 */
package com.landalix.car.price.presenter;

import static com.landalix.car.price.presenter.OilTestSupport.idleUntil;
import static com.landalix.car.price.presenter.OilTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.database.OilPriceDao;
import com.landalix.car.price.database.OilPriceDatabase;
import com.landalix.car.price.model.OilPriceBean;
import com.landalix.car.price.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OilPriceRulesTest {
    /**
     * Preferences key for the time of the last successful price request; tests backdate it to age
     * the cache and read it back to see whether a request succeeded.
     */
    private static final String SUCCESS_TIME = "sp_key_oil_price_request_success_time";
    private static final long HOUR = 3_600_000L;

    private Application app;
    private ApiServer server;
    /**
     * Cleared between phases of a test because some assertions compare the whole list, e.g.
     * exactly ["no network"].
     */
    private final List<String> shown = new ArrayList<>();

    /** Records what the presenter asks its view to show. */
    private final OilPriceContract.OilPriceView view = new OilPriceContract.OilPriceView() {
        // Only the list size is kept, so "prices 1" is the single cached row and "prices 18" a
        // full answer from the server.
        public void showOilPrice(List<OilPriceBean> list) { shown.add("prices " + list.size()); }
        public void showCityPrice(List<OilPriceBean> list) { shown.add("cities " + list.size()); }
        public void finishRefresh() { shown.add("refresh stopped"); }
        public void showLoading() { shown.add("loading"); }
        public void hideLoading() { shown.add("loaded"); }
        public void showError() { shown.add("error"); }
        public void showNetworkError() { shown.add("no network"); }
    };

    @Before
    public void setUp() {
        app = OilTestSupport.freshApp();
        server = ApiServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * One province row in the server's shape, with all four fuel grades at the same price string.
     */
    private static HashMap<String, Object> province(String name, String price) {
        HashMap<String, Object> row = new HashMap<>();
        row.put("province", name);
        row.put("dieselOil0", price);
        row.put("gasoline90", price);
        row.put("gasoline93", price);
        row.put("gasoline97", price);
        return row;
    }

    /** Runs SaveTask on data {"result": result}; returns its response, or null after onError. */
    private SaveTask.SaveResponseValue save(Object result) throws InterruptedException {
        Map<String, Object> data = new HashMap<>();
        data.put("result", result);
        final Object[] outcome = new Object[1];
        UseCaseHandler.Companion.getInstance().execute(new SaveTask(), new SaveTask.SaveRequestValues(app, data),
                new UseCase.UseCaseCallback<SaveTask.SaveResponseValue>() {
                    public void onError() { outcome[0] = "error"; }
                    public void onSuccess(SaveTask.SaveResponseValue response) { outcome[0] = response; }
                });
        waitFor(() -> outcome[0] != null);
        return outcome[0] instanceof SaveTask.SaveResponseValue ? (SaveTask.SaveResponseValue) outcome[0] : null;
    }

    /**
     * Runs the query on a new single-thread executor and blocks on get, so the test waits for it;
     * anything the query throws arrives wrapped in ExecutionException.
     */
    private <T> T onDatabaseThread(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    @Test
    public void saveTaskMarksFeaturedProvincesTakesAbbreviationsAndStoresTheRows() throws Exception {
        HashMap<String, Object> result = new HashMap<>();
        result.put("bj", province("北京", "7.59"));
        result.put("xj", province("新疆", "7.41"));
        // An entry with no province fields; the expected count of 2 rows out of 3 entries means
        // SaveTask drops it.
        result.put("none", new HashMap<String, Object>());
        SaveTask.SaveResponseValue response = save(result);

        assertEquals(2, response.oilPriceList.size());
        assertEquals(1, response.featuredList.size());
        OilPriceBean beijing = response.featuredList.get(0);
        assertEquals("北京", beijing.provinceName);
        // Beijing's expected abbreviation is not the first character of its name, while Xinjiang's
        // is, so the abbreviation must come from a per-province lookup.
        assertEquals("京", beijing.provinceAbbreviation);
        assertTrue(beijing.createShortcut);
        for (OilPriceBean bean : response.oilPriceList) {
            if (bean.provinceName.equals("新疆")) {
                assertEquals("新", bean.provinceAbbreviation);
                assertFalse(bean.createShortcut);
            }
        }
        // The same rows, with the hot-city flag, are what the next start reads back.
        final OilPriceDao dao = OilPriceDatabase.PROVIDER.getDatabase(app).getOilPriceDao();
        // The rows may be written after onSuccess has already fired, so the test polls the
        // database until both are there.
        waitFor(() -> {
            try {
                return onDatabaseThread(dao::getAll).size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Only Beijing was marked createShortcut, so exactly one shortcut row is expected.
        List<OilPriceBean> shortcuts = onDatabaseThread(dao::getShortcuts);
        assertEquals(1, shortcuts.size());
        assertEquals("京", shortcuts.get(0).provinceAbbreviation);
    }

    @Test
    public void saveTaskReportsAnEmptyOrMalformedResultAsAnError() throws Exception {
        // An empty map and a list in place of the map must both end in onError, which save reports
        // as null.
        assertNull(save(new HashMap<String, Object>()));
        assertNull(save(Collections.singletonList(province("北京", "7.59"))));
    }

    /**
     * Caches a single row with only a province name, so start has something to show before any
     * request.
     */
    private void storeOneProvince() throws Exception {
        List<OilPriceBean> rows = new ArrayList<>();
        OilPriceBean bean = new OilPriceBean();
        bean.provinceName = "北京";
        rows.add(bean);
        final OilPriceDao dao = OilPriceDatabase.PROVIDER.getDatabase(app).getOilPriceDao();
        onDatabaseThread(() -> {
            dao.insert(rows);
            return null;
        });
    }

    @Test
    public void cachedPricesOlderThanThreeHoursAreUpdatedAutomatically() throws Exception {
        // The test only brackets the refresh age: a cache 2 hours old is kept and one 4 hours old
        // is refreshed.
        storeOneProvince();
        long twoHoursAgo = System.currentTimeMillis() - 2 * HOUR;
        PrefsStore.saveLong(SUCCESS_TIME, twoHoursAgo);
        new OilPricePresenterImpl(app, view).start();
        waitFor(() -> shown.contains("prices 1"));
        // With the young cache, no toast may appear within 1 s and the success time must stay
        // unchanged, i.e. no request was made.
        assertFalse(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 1000));
        assertEquals(twoHoursAgo, PrefsStore.getLong(SUCCESS_TIME, 0L));

        PrefsStore.saveLong(SUCCESS_TIME, System.currentTimeMillis() - 4 * HOUR);
        shown.clear();
        new OilPricePresenterImpl(app, view).start();
        // The stale cache triggers a request; the server's full answer (18 rows), the success
        // toast and a renewed success time show it succeeded.
        waitFor(() -> shown.contains("prices 18"));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsStore.getLong(SUCCESS_TIME, 0L) > System.currentTimeMillis() - HOUR);
    }

    @Test
    public void offlineRequestsShowTheNoNetworkPromptOrToast() throws Exception {
        // Nothing is cached in the fresh database, so start has to go to the network.
        OilTestSupport.setOffline(app);
        OilPricePresenterImpl presenter = new OilPricePresenterImpl(app, view);
        // Nothing cached and no network: the first load ends on the no-network prompt.
        presenter.start();
        waitFor(() -> shown.contains("no network"));

        shown.clear();
        presenter.refreshOilPriceData("reload");
        // Checked without waiting, so a "reload" made while offline must report to the view within
        // the refreshOilPriceData call itself.
        assertEquals(Collections.singletonList("no network"), shown);

        shown.clear();
        presenter.refreshOilPriceData("manual_refresh");
        // A manual refresh while offline only stops the refresh indicator and says so in a toast,
        // instead of the full-screen no-network prompt.
        assertEquals(Collections.singletonList("refresh stopped"), shown);
        assertEquals("网络不可用，点击重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestsShowTheErrorPromptOrToastByType() throws Exception {
        // Every request is now refused with retCode 10021, which the presenter must treat as a
        // failure.
        server.setRefusing(true);
        OilPricePresenterImpl presenter = new OilPricePresenterImpl(app, view);
        presenter.start();
        waitFor(() -> shown.contains("error"));
        // The first load must show the loading state before the error.
        assertEquals("loading", shown.get(0));

        shown.clear();
        presenter.refreshOilPriceData("manual_refresh");
        waitFor(() -> shown.contains("refresh stopped"));
        assertEquals("加载失败，点击重试", ShadowToast.getTextOfLatestToast());

        shown.clear();
        presenter.refreshOilPriceData("auto_update");
        // A failed "auto_update" must stay silent: the view gets no call at all within 1 s.
        assertFalse(idleUntil(() -> !shown.isEmpty(), 1000));
    }
}
