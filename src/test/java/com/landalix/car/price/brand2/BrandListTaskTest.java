/*
 * Feeds BrandListTask an answer map and flattens its response to one line of text, so that
 * sections, rows and hot brands can be compared as a single string. The same answer is checked
 * twice: once as parsed by Hashon, and once after a round trip through a lenient JsonMapper. Both
 * forms must give equal text. Answers with no usable brand list, and a null request, must end in
 * exactly one error callback and no response.
 */
package com.landalix.car.price.brand2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.landalix.car.price.ad.JsonMapper;
import com.landalix.car.price.model.ListHolder;
import com.landalix.car.price.model.ListResult;
import com.mob.tools.utils.Hashon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrandListTaskTest {
    /**
     * Five brands: one has two rows, one of them with a null maker; two have one row each; one has
     * an empty row list; and one has no "son" key at all.
     */
    private static final String ANSWER = "{\"retCode\":\"200\",\"result\":["
            + "{\"name\":\"本田\",\"son\":[{\"car\":\"广汽本田\",\"type\":\"雅阁\"},{\"car\":null,\"type\":\"飞度\"}]},"
            + "{\"name\":\"路虎\",\"son\":[{\"car\":\"奇瑞捷豹路虎\",\"type\":\"发现\"}]},"
            + "{\"name\":\"奥迪\",\"son\":[{\"car\":\"一汽-大众奥迪\",\"type\":\"奥迪A4L\"}]},"
            + "{\"name\":\"宝马\",\"son\":[]},"
            + "{\"name\":\"某品牌\"}]}";

    /**
     * Writes each section as its title and a colon, then each brand in it as title/summary
     * followed by its rows list, then the hot brands after "| hot:". The cast relies on section
     * items being ListResult.
     */
    private static String describe(BrandListTask.BrandListResponse response) {
        StringBuilder text = new StringBuilder();
        for (ListHolder section : response.brandSections) {
            text.append(section.title).append(':');
            for (Object item : section.items) {
                ListResult brand = (ListResult) item;
                text.append(brand.title).append('/').append(brand.summary).append(brand.items).append(' ');
            }
        }
        text.append("| hot:");
        for (ListResult brand : response.brands) {
            text.append(brand.title).append(' ');
        }
        return text.toString();
    }

    private static String trim(Map<String, Object> answer) throws InterruptedException {
        Outcome outcome = Outcome.run(new BrandListTask(), new BrandListTask.BrandRequestValues(answer));
        // The run counts as failed on any error callback; otherwise the response is cast and
        // described.
        return outcome.errors > 0 ? "error" : describe((BrandListTask.BrandListResponse) outcome.response);
    }

    @Test
    public void liveAndCachedAnswersGiveSectionsByCodeLetterAndHotBrands() throws Exception {
        HashMap<String, Object> live = new Hashon().fromJson(ANSWER);
        JsonMapper.Builder builder = new JsonMapper.Builder();
        builder.lenient = true;
        JsonMapper mapper = builder.build();
        // Serialises the parsed map to JSON and reads it back, so the task also gets the map form
        // that a stored copy produces.
        Map<String, Object> cached = mapper.fromJson(new StringReader(mapper.toJson(live)));

        // Trace: the brand without "son" gets a null summary and an empty row list, and lands in
        // the "#" section, which comes first. The others go under the upper-case first letter of
        // their lower-case code. The two B brands appear in code order, b03 before b13. The null
        // maker is dropped from its row map, leaving only type. The hot list keeps three of the
        // five brands, in answer order.
        String expected = "#:某品牌/null[] "
                + "A:奥迪/a04[{car=一汽-大众奥迪, type=奥迪A4L}] "
                + "B:宝马/b03[] 本田/b13[{car=广汽本田, type=雅阁}, {type=飞度}] "
                + "L:路虎/l12[{car=奇瑞捷豹路虎, type=发现}] "
                + "| hot:本田 奥迪 宝马 ";
        assertEquals(expected, trim(live));
        assertEquals(expected, trim(cached));
        // A null ("car" of 飞度) reads back as null and is written again as null.
        assertEquals(mapper.toJson(live), mapper.toJson(cached));
    }

    @Test
    public void answersWithoutBrandsEndInErrorOnThePool() throws Exception {
        assertEquals("error", trim(new HashMap<String, Object>()));
        assertEquals("error", trim(new Hashon().fromJson("{\"result\":[]}")));
        assertEquals("error", trim(new Hashon().fromJson("{\"result\":\"none\"}")));
        // A brand whose rows are not objects is kept with no rows rather than failing the task.
        HashMap<String, Object> odd = new Hashon().fromJson("{\"result\":[{\"name\":\"大众\",\"son\":[1,\"x\"]}]}");
        assertEquals("D:大众/d02[] | hot:大众 ", trim(odd));
        // A null request still reaches the task, which reports onError once and no response.
        Outcome outcome = Outcome.run(new BrandListTask(), null);
        assertEquals(1, outcome.errors);
        assertNull(outcome.response);
    }
}
