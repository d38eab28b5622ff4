/*
 * Runs two sorting tasks on hand-built input. SortChildBrandTask groups maker/type rows into
 * titled holders. TrimCarSeriesDetailTask turns a result list of maps into CarDetail objects
 * ordered by id. Input that is empty, or holds only blank entries, must end in one error callback.
 */
package com.landalix.car.price.brand2;

import static org.junit.Assert.assertEquals;

import com.landalix.car.price.model.CarDetail;
import com.landalix.car.price.model.ListHolder;
import com.mob.tools.utils.Hashon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SortTasksTest {

    /**
     * Leaves a key out when its value is null, so rows without a maker or a type can be built.
     */
    private static HashMap<String, String> row(String car, String type) {
        HashMap<String, String> row = new HashMap<>();
        if (car != null) row.put("car", car);
        if (type != null) row.put("type", type);
        return row;
    }

    @Test
    public void sortChildBrandGroupsAdjacentRowsByMaker() throws Exception {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        rows.add(row(null, "无厂商"));
        rows.add(row("广汽本田", "雅阁"));
        rows.add(row("广汽本田", "飞度"));
        rows.add(new HashMap<String, String>());
        rows.add(row("东风本田", null));
        rows.add(row("广汽本田", "奥德赛"));
        // Trace: rows with no "car" key (the first row and the empty map) are left out. A maker
        // row without a type lists the maker itself as its item. The last row starts a new group
        // because a different maker came between, so groups follow runs of adjacent rows, not one
        // group per maker.
        Outcome outcome = Outcome.run(new SortChildBrandTask(), new SortChildBrandTask.SortChildBrandRequest(rows));

        StringBuilder text = new StringBuilder();
        for (ListHolder holder : ((SortChildBrandTask.SortChildBrandResponse) outcome.response).sortedBrands) {
            text.append(holder.title).append(holder.items).append(' ');
        }
        assertEquals("广汽本田[雅阁, 飞度] 东风本田[东风本田] 广汽本田[奥德赛] ", text.toString());

        Outcome empty = Outcome.run(new SortChildBrandTask(),
                new SortChildBrandTask.SortChildBrandRequest(new ArrayList<HashMap<String, String>>()));
        assertEquals(1, empty.errors);
    }

    @Test
    public void seriesModelsAreSortedByNumericId() throws Exception {
        // The empty map has no carId and is dropped from the result.
        HashMap<String, Object> answer = new Hashon().fromJson("{\"result\":["
                + "{\"carId\":\"12\",\"brandName\":\"雅阁\",\"seriesName\":\"豪华型\",\"guidePrice\":\"24万\"},{},"
                + "{\"carId\":\"7\",\"brandName\":\"雅阁\",\"seriesName\":\"舒适型\",\"guidePrice\":\"21万\"},"
                + "{\"carId\":\"100\",\"brandName\":\"雅阁\",\"seriesName\":\"旗舰型\",\"guidePrice\":\"30万\"}]}");
        Outcome outcome = Outcome.run(new TrimCarSeriesDetailTask(), new TrimCarSeriesDetailTask.Request(answer));

        StringBuilder text = new StringBuilder();
        for (CarDetail detail : ((TrimCarSeriesDetailTask.TrimCarSeriesDetailResponse) outcome.response).carSeriesList) {
            text.append(detail.code).append(' ').append(detail.name).append(' ')
                    .append(detail.seriesName).append(' ').append(detail.guidePrice).append("; ");
        }
        // The sort is numeric, 7, 12, 100, where a string sort would give 100, 12, 7.
        assertEquals("7 雅阁 舒适型 21万; 12 雅阁 豪华型 24万; 100 雅阁 旗舰型 30万; ", text.toString());

        Outcome none = Outcome.run(new TrimCarSeriesDetailTask(),
                new TrimCarSeriesDetailTask.Request(new Hashon().fromJson("{\"result\":[{}]}")));
        // A result whose only entry is empty leaves no models, which ends in an error.
        assertEquals(1, none.errors);
    }
}
