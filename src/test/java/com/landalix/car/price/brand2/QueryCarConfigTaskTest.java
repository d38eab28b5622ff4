/*
 * Runs QueryCarConfigTask, with the test server rule answering, on lists of model codes. It checks
 * each model's configuration sections and image URL, the order of the result, that results do not
 * carry over between runs, and that one failing code fails the whole run.
 */
package com.landalix.car.price.brand2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landalix.car.price.fragment.CarTab;
import com.landalix.car.price.model.CarDetail;
import com.landalix.car.price.model.SectionData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class QueryCarConfigTaskTest {
    @Rule
    public final CarTab.Server server = new CarTab.Server();

    /**
     * Builds CarDetail entries with only code set.
     */
    private static ArrayList<CarDetail> models(String... codes) {
        ArrayList<CarDetail> list = new ArrayList<>();
        for (String code : codes) {
            CarDetail detail = new CarDetail();
            detail.code = code;
            list.add(detail);
        }
        return list;
    }

    @Test
    public void eachModelGetsEighteenSectionsAndItsImageAndARerunCountsOnlyItsOwnModels() throws Exception {
        QueryCarConfigTask task = new QueryCarConfigTask();
        // The codes are passed out of order; the result comes back ascending by code, so 1001 is
        // first.
        Outcome outcome = Outcome.run(task, new QueryCarConfigTask.CarSeriesListRequest(models("1002", "1001")));

        ArrayList<CarDetail> list = ((QueryCarConfigTask.CarDetailResponse) outcome.response).carSeriesList;
        assertEquals("1001", list.get(0).code);
        assertEquals("1002", list.get(1).code);
        CarDetail first = list.get(0);
        assertTrue(first.imageUrl.endsWith("/img/car/1001.png"));
        // Every model gets 18 sections. Each section's entries are maps with "name" and "value"
        // keys.
        assertEquals(18, first.subModels.size());
        SectionData basic = first.subModels.get(0);
        assertEquals("基本信息", basic.title);
        assertEquals("品牌名称", basic.entries.get(0).get("name"));
        assertEquals("奥迪", basic.entries.get(0).get("value"));
        assertEquals("一汽-大众奥迪", basic.entries.get(3).get("value"));
        SectionData air = first.subModels.get(2);
        assertEquals("空调/冰箱配置信息", air.title);
        assertEquals("自动空调", air.entries.get(0).get("name"));
        assertEquals("电动机配置信息", first.subModels.get(17).title);

        // The same task instance runs again with one code, and the list holds only that model, so
        // nothing is kept from the previous run.
        Outcome again = Outcome.run(task, new QueryCarConfigTask.CarSeriesListRequest(models("1019")));
        list = ((QueryCarConfigTask.CarDetailResponse) again.response).carSeriesList;
        assertEquals(1, list.size());
        assertEquals("1019", list.get(0).code);
    }

    @Test
    public void oneFailedModelEndsInErrorAndNoResult() throws Exception {
        // Outcome stops waiting at the first error. The sleep and idle below give a second
        // callback from the other code time to arrive before the counts are checked.
        Outcome outcome = Outcome.run(new QueryCarConfigTask(),
                new QueryCarConfigTask.CarSeriesListRequest(models("1001", "9999")));
        // Nothing further arrives once both answers are in.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcome.errors);
        assertNull(outcome.response);
    }
}
