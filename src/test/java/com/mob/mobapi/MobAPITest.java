/*
 * Tests the MobAPI client against the local ApiServer, which start points the SDK at through the
 * mobapi.host property: successful and refused requests, an unknown action name, and defaults for
 * paging values. Each request reports through a Result, which records the action number, the
 * result map or error, and whether the callback ran on the main looper, while await idles that
 * looper so callbacks posted to it can run.
 */
package com.mob.mobapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mob.MobSDK;
import com.mob.mobapi.apis.Car;
import com.mob.mobapi.apis.WxArticle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MobAPITest {
    private ApiServer server;

    /** Records the one callback and whether it ran on the main looper. */
    static class Result implements APICallback {
        int action;
        Map<String, Object> map;
        Throwable error;
        boolean onMainLooper;

        @Override
        public void onSuccess(API api, int action, Map<String, Object> result) {
            this.action = action;
            this.map = result;
            onMainLooper = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(API api, int action, Throwable details) {
            this.action = action;
            this.error = details;
            onMainLooper = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Polls at most 200 times 25 ms, about 5 s, idling the main looper each time; it returns
         * even when no callback came, so a missing answer fails later on a null map or error.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 200 && map == null && error == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Before
    public void setUp() {
        // MobSDK must be initialised before getAPI is used; starting the server then points the
        // SDK at it.
        MobSDK.init(RuntimeEnvironment.getApplication());
        server = ApiServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void querySeriesNameDeliversThatSeriesModelsOnTheMainLooper() throws Exception {
        Result result = new Result();
        ((Car) MobAPI.getAPI("Car")).querySeriesName("奥迪A4L", result);

        result.await();
        assertTrue(result.onMainLooper);
        assertEquals(Car.ACTION_SERIES_NAME, result.action);
        // The server answers this query with every car in data.json whose brandName equals the
        // series name, two of them here.
        List<Map<String, Object>> models = (List<Map<String, Object>>) result.map.get("result");
        assertEquals(2, models.size());
        assertEquals("奥迪A4L", models.get(0).get("brandName"));
        assertEquals("1001", models.get(0).get("carId"));
    }

    @Test
    public void refusedRequestEndsInOnErrorWithTheRetCodeJson() throws Exception {
        server.setRefusing(true);
        Result result = new Result();
        ((Car) MobAPI.getAPI("Car")).queryBrand(result);

        result.await();
        assertTrue(result.onMainLooper);
        assertEquals(Car.ACTION_BRAND, result.action);
        // The error's message is the server's refusal JSON, so its retCode can be read from it.
        assertEquals("10021", new JSONObject(result.error.getMessage()).getString("retCode"));
    }

    @Test
    public void unknownActionEndsInAPINotFoundException() throws Exception {
        Result result = new Result();
        // An action name the OilPrice API does not know still reaches onError, with the action
        // number 99 passed through unchanged.
        MobAPI.getAPI("OilPrice").executeAsync("unknown", 99, result);

        result.await();
        assertEquals(99, result.action);
        assertTrue(result.error instanceof APINotFoundException);
    }

    @Test
    public void searchArticleListSendsPageOneOfTwentyForNonPositiveValues() throws Exception {
        Result result = new Result();
        ((WxArticle) MobAPI.getAPI("WxArticle")).searchArticleList("1", 0, -5, result);

        result.await();
        Map<String, Object> page = (Map<String, Object>) result.map.get("result");
        assertEquals("1", page.get("curPage"));
        assertEquals(20, ((List<?>) page.get("list")).size());
    }
}
