/*
 * Turns the parsed brand response into alphabetical sections plus a list of hot brands, then
 * reports the outcome through the UseCase callback. run takes the list under the "result" key and
 * builds one ListResult per named brand, with its car rows copied into fresh string maps. Each
 * brand is filed into a TreeMap keyed by initial letter, then by code plus name, which is then
 * flattened into ordered ListHolder sections. The hot list holds the same ListResult objects as
 * the sections, in response order. If no section results, onError fires instead of onSuccess.
 */
package com.landalix.car.price.brand2;

import android.util.Log;

import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.model.ListHolder;
import com.landalix.car.price.model.ListResult;
import com.landalix.car.price.util.BrandCodeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 整理品牌接口的结果：result 中每个品牌 {name, son:[{car, type}]} 变成一个 ListResult，按品牌代号的首字母分组，
 * 并挑出热门品牌。实时结果(Hashon)与 JsonMapper 读回的缓存(LinkedHashMap, Double)走同一条路。
 */
public final class BrandListTask extends UseCase {
    /**
     * Both log calls are guarded by this constant, so nothing is logged while it stays false.
     */
    private static final boolean DEBUG = false;

    private static final String TAG = "BrandListTask";

    /**
     * 热门品牌，按接口返回的顺序放入快捷栏
     */
    private static final List<String> HOT_BRANDS = Arrays.asList(
            "大众", "丰田", "本田", "日产", "别克", "奥迪", "宝马", "奔驰", "比亚迪", "吉利汽车");

    @Override
    public final void run(RequestValues values) {
        // This cast runs before the try. A RequestValues of another type therefore throws here
        // rather than ending in onError.
        BrandRequestValues requestValues = (BrandRequestValues) values;
        // brandSections decides success or failure. brands is delivered only alongside a non-empty
        // brandSections.
        ArrayList<ListHolder> brandSections = new ArrayList<>();
        ArrayList<ListResult> brands = new ArrayList<>();
        // Runs on a pool thread: any bad shape ends in onError instead of an uncaught exception.
        try {
            // A null request, a null map or a missing "result" key all give null here. The loop is
            // then skipped and the task ends in onError.
            Object result = requestValues != null && requestValues.result != null ? requestValues.result.get("result") : null;
            if (result instanceof List) {
                // 首字母 -> 品牌，按代号排序
                TreeMap<String, TreeMap<String, ListResult>> letters = new TreeMap<>();
                // The response is walked in its own order. This order sets the hot list's order,
                // not the order of HOT_BRANDS.
                for (Object item : (List) result) {
                    if (!(item instanceof Map)) continue;
                    Map brandMap = (Map) item;
                    String name = text(brandMap.get("name"));
                    // Brands without a usable name are dropped, so every ListResult has a
                    // non-empty title.
                    if (name == null || name.length() == 0) continue;
                    ListResult brand = new ListResult();
                    brand.title = name;
                    brand.summary = BrandCodeMap.getBrandCodes().get(name);
                    brand.items = new ArrayList<>();
                    Object son = brandMap.get("son");
                    if (son instanceof List) {
                        for (Object row : (List) son) {
                            if (!(row instanceof Map)) continue;
                            // Each row gets its own map. A missing car or type leaves that key
                            // absent rather than mapped to null.
                            HashMap<String, String> car = new HashMap<>();
                            String carName = text(((Map) row).get("car"));
                            String type = text(((Map) row).get("type"));
                            if (carName != null) car.put("car", carName);
                            if (type != null) car.put("type", type);
                            brand.items.add(car);
                        }
                    }
                    // A name BrandCodeMap doesn't list has no logo and goes to a "#" section, ahead of "A".
                    String code = brand.summary != null ? brand.summary : "#" + name;
                    // The letter is the code's first character in upper case, so a code starting
                    // with "b" files under "B". An empty code makes substring throw, and the catch
                    // below turns the whole run into onError.
                    String letter = brand.summary != null ? code.substring(0, 1).toUpperCase(Locale.ROOT) : "#";
                    TreeMap<String, ListResult> section = letters.get(letter);
                    if (section == null) {
                        section = new TreeMap<>();
                        letters.put(letter, section);
                    }
                    section.put(code + name, brand);
                    if (HOT_BRANDS.contains(name)) brands.add(brand);
                }
                // TreeMap iteration gives the sections in key order, and each section lists its
                // brands in code-plus-name order.
                for (Map.Entry<String, TreeMap<String, ListResult>> entry : letters.entrySet()) {
                    ListHolder holder = new ListHolder();
                    holder.title = entry.getKey();
                    holder.items = new ArrayList<>(entry.getValue().values());
                    brandSections.add(holder);
                }
            }
        } catch (Exception e) {
            if (DEBUG) Log.e(TAG, "run() Error: ", e);
            // Clearing drops any partially built sections, so a failure never delivers half a
            // list. brands is left as is but is never delivered in that case.
            brandSections.clear();
        }
        if (DEBUG) Log.d(TAG, "run() sections== " + brandSections.size() + "  hot== " + brands.size());
        // Without a callback the result is built and then discarded.
        if (callback == null) return;
        if (brandSections.isEmpty()) {
            callback.onError();
        } else {
            callback.onSuccess(new BrandListResponse(brandSections, brands));
        }
    }

    /**
     * Any non-null value becomes its toString form. For example, a cached numeric type read back
     * as Double 2.0 becomes "2.0".
     */
    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * Carries the whole parsed response map. run reads only its "result" entry.
     */
    public static final class BrandRequestValues implements RequestValues {
        final Map<String, Object> result;

        public BrandRequestValues(Map<String, Object> result) {
            this.result = result;
        }
    }

    /**
     * The fields are package-private, so only code in brand2 reads the sections and the hot list.
     */
    public static final class BrandListResponse implements ResponseValue {
        final ArrayList<ListHolder> brandSections;
        final ArrayList<ListResult> brands;

        public BrandListResponse(ArrayList<ListHolder> brandSections, ArrayList<ListResult> brands) {
            this.brandSections = brandSections;
            this.brands = brands;
        }
    }
}
