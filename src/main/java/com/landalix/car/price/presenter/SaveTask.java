/*
 * Turns the raw API response map into price beans, reports them to the caller, and then replaces
 * the stored rows with them. The "result" entry is read as a map whose values are per-province
 * maps. Each non-empty one becomes a bean with its price strings, a province abbreviation from
 * ProvinceCodeMap, and a featured mark for a fixed set of provinces. The callback fires before the
 * database write, so the caller gets data even if saving fails, and write errors are swallowed.
 */
package com.landalix.car.price.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mob.tools.utils.ResHelper;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.database.OilPriceDao;
import com.landalix.car.price.database.OilPriceDatabase;
import com.landalix.car.price.model.OilPriceBean;
import com.landalix.car.price.util.ProvinceCodeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SaveTask extends UseCase {

    private static final boolean DEBUG = false;

    public static final Companion Companion = new Companion((byte) 0);

    @Override
    public final void run(UseCase.RequestValues request) {
        OilPriceBean oilPriceBean;

        SaveRequestValues saveRequest = (SaveRequestValues) request;
        // A null request or a response without data cannot be parsed, so the caller gets onError
        // straight away.
        if ((saveRequest != null ? saveRequest.data : null) == null) { //对象异常
            UseCaseCallback useCaseCallback = callback;
            if (useCaseCallback != null) {
                useCaseCallback.onError();
            }
            return;
        }


        ArrayList<OilPriceBean> oilPriceBeanList = null;
        ArrayList<OilPriceBean> featuredList = null;
        try {
            // The result map may be null or empty; then neither list is created, and the empty
            // check below reports onError.
            Object result = ResHelper.forceCast(saveRequest.data.get("result"));  //Object--> HashMap
            HashMap resultList = result != null ? (HashMap) result : null;

            if (resultList != null && !resultList.isEmpty()) {
                featuredList = new ArrayList<>();
                oilPriceBeanList = new ArrayList<>();

                // Entry keys are not used; the province name comes from each value's "province"
                // field.
                for (Map.Entry entry : (Set<Map.Entry>) resultList.entrySet()) {
                    // 处理省份数据
                    Object entryValue = entry.getValue();
                    HashMap singleData = (HashMap) ResHelper.forceCast(entryValue);
                    // Empty province maps are skipped, so they appear in neither list.
                    if (!singleData.isEmpty()) {
                        oilPriceBean = new OilPriceBean();

                        Object province = singleData.get("province");
                        // Each field is copied as its string form, or null when the key is absent;
                        // the values are not checked as numbers.
                        oilPriceBean.provinceName = province != null ? province.toString() : null;

                        Object dieselOil0 = singleData.get("dieselOil0");
                        oilPriceBean.dieselOil0 = dieselOil0 != null ? dieselOil0.toString() : null;

                        Object gasoline90 = singleData.get("gasoline90");
                        oilPriceBean.gasoline90 = gasoline90 != null ? gasoline90.toString() : null;

                        Object gasoline93 = singleData.get("gasoline93");
                        oilPriceBean.gasoline93 = gasoline93 != null ? gasoline93.toString() : null;

                        Object gasoline97 = singleData.get("gasoline97");
                        oilPriceBean.gasoline97 = gasoline97 != null ? gasoline97.toString() : null;

                        // 添加省份代号
                        Map<String, String> provinceCodes = ProvinceCodeMap.getProvinceCodes();
                        // A province absent from the code map gets a null provinceAbbreviation.
                        oilPriceBean.provinceAbbreviation = provinceCodes.get(oilPriceBean.provinceName);

                        // 以下省份标记为 featured 并加入 featuredList (北京,上海,广东,陕西,浙江,江苏,湖南,重庆,辽宁,山东)
                        String provinceName = oilPriceBean.provinceName;
                        // A featured bean goes into featuredList and into the main list as the
                        // same object, so both lists share it.
                        if ((!TextUtils.isEmpty(provinceName))
                                && ((TextUtils.equals(provinceName, "北京"))
                                || (TextUtils.equals(provinceName, "上海"))
                                || (TextUtils.equals(provinceName, "广东"))
                                || (TextUtils.equals(provinceName, "陕西"))
                                || (TextUtils.equals(provinceName, "浙江"))
                                || (TextUtils.equals(provinceName, "江苏"))
                                || (TextUtils.equals(provinceName, "湖南"))
                                || (TextUtils.equals(provinceName, "重庆"))
                                || (TextUtils.equals(provinceName, "辽宁"))
                                || (TextUtils.equals(provinceName, "山东"))
                        )) {
                            // The flag is set on the same bean that is later inserted into the
                            // database with the rest of the main list.
                            oilPriceBean.createShortcut = true;
                            featuredList.add(oilPriceBean);
                        }
                        oilPriceBeanList.add(oilPriceBean);
                    }
                }
            }
        } catch (Exception e) {

            // A parsing exception is swallowed, and beans already added stay in the lists. A
            // partly parsed response therefore still counts as a success if at least one bean was
            // built.
            if (DEBUG) {
                Log.e("TrimOilPriceTask", "run() Error: ", e);
            }

        }

        // Success needs at least one bean in the main list; the featured list may be empty.
        if ((oilPriceBeanList == null) || oilPriceBeanList.isEmpty()) {
            // 处理异常->发起响应
            UseCaseCallback useCaseCallback = this.callback;
            if (useCaseCallback != null) {
                useCaseCallback.onError();
            }
            return;
        }

        // 发起响应
        UseCaseCallback useCaseCallback = this.callback;
        if (useCaseCallback != null) {
            useCaseCallback.onSuccess(new SaveResponseValue(oilPriceBeanList, featuredList));
        }

        // 更新数据库
        Context context = saveRequest.context;
        // Without a context the database is left unchanged; the caller has already received the
        // data.
        if (context == null) {
            return;
        }

        try {
            OilPriceDatabase oilPriceDatabase = OilPriceDatabase.PROVIDER.getDatabase(context);
            OilPriceDao oilPriceDao = oilPriceDatabase.getOilPriceDao();
            // The table is replaced as a whole: all existing rows are deleted before the new list
            // is inserted, and LocalTask reads these rows back on a later start.
            oilPriceDao.delete(oilPriceDao.getAll());
            oilPriceDao.insert(oilPriceBeanList);

        } catch (Exception e2) {
            if (DEBUG) {
                Log.e("TrimOilPriceTask", "updateDatabase() error: ", e2);
            }

        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }


    /**
     * The context may be null, which only turns off saving; data is the raw API response map.
     */
    public static final class SaveRequestValues implements UseCase.RequestValues {
        final Context context;
        final Map<String, Object> data;

        public SaveRequestValues(Context context, Map<String, Object> data) {
            this.context = context;
            this.data = data;
        }
    }

    public static final class SaveResponseValue implements UseCase.ResponseValue {
        final ArrayList<OilPriceBean> featuredList;
        final ArrayList<OilPriceBean> oilPriceList;

        /**
         * A null main list is rejected, while a null featured list is accepted.
         */
        public SaveResponseValue(ArrayList<OilPriceBean> oilPriceList, ArrayList<OilPriceBean> featuredList) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(oilPriceList, "mOilPriceBeanList");
            this.oilPriceList = oilPriceList;
            this.featuredList = featuredList;
        }
    }
}
