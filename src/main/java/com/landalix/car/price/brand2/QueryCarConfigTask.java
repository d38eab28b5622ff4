/*
 * Fetches the full configuration of each car in a list, one querySeries call per car, and gathers
 * the answers into a single list sorted by code. run records how many cars were sent and clears
 * the shared carDetailList, then gives each query its own SeriesQueryCallback. Each callback
 * passes its answer to parseCarDetail, which turns the first result map into titled SectionData
 * groups, stores them and the image URL on that CarDetail, and appends it. When the gathered count
 * equals seriesCount, the list is sorted and sent to the callback. seriesCount and carDetailList
 * belong to the instance, so one instance gathers one batch at a time.
 */
package com.landalix.car.price.brand2;

import android.util.Log;

import com.mob.mobapi.MobAPI;
import com.mob.mobapi.apis.Car;
import com.mob.tools.utils.ResHelper;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.model.CarDetail;
import com.landalix.car.price.model.SectionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询放入集合中的车辆车系品牌对应的车型车系配置(汽车详情)
 */
public final class QueryCarConfigTask extends UseCase {
    /**
     * Compile-time switch: while it is false, every Log call here is skipped.
     */
    private static final boolean DEBUG = false;

    private static final String TAG = "QueryCarConfigTask";

    /**
     * Number of cars sent in the latest run. parseCarDetail completes the batch when the gathered
     * list reaches this size.
     */
    private int seriesCount;
    /**
     * Cars whose answer parsed, kept in arrival order until they are sorted. This same list object
     * is handed out in CarDetailResponse.
     */
    private ArrayList<CarDetail> carDetailList = new ArrayList<>();

    @Override
    public final void run(RequestValues task) {
        // A request of any other type throws ClassCastException.
        CarSeriesListRequest requestValues = ((CarSeriesListRequest) task);

        // This local list shadows the field. The incoming list is only read here, and the results
        // go into this.carDetailList.
        final ArrayList<CarDetail> carDetailList = requestValues != null ? requestValues.carSeriesList : null;
        if (DEBUG)
            Log.d(TAG, "executeUseCase() carDetailList size== " + (carDetailList != null ? carDetailList.size() : null));
        // A null or empty list starts no query and never calls the callback.
        if (carDetailList != null && !carDetailList.isEmpty()) {
            // Example: three cars give seriesCount 3, so the batch completes when the third parsed
            // answer is added.
            seriesCount = carDetailList.size();
            this.carDetailList.clear();
            // Each query gets a callback bound to this task and to its own car, so every answer is
            // written onto the matching CarDetail.
            for (CarDetail carDetail : carDetailList) {
                ((Car) ResHelper.forceCast(MobAPI.getAPI("Car")))//
                        .querySeries(carDetail.code, new SeriesQueryCallback(this, carDetail));
            }
        }
    }

    /** 车型车系配置信息查询*/
    public static final void parseCarDetail(QueryCarConfigTask task, CarDetail carDetail, Map<String, Object> result) {
        // Called once for each finished query. Only the first map of the "result" list is used. A
        // null or empty result adds nothing to the collected list and goes to onError, as does
        // any exception here.
        if (DEBUG) Log.d(TAG, "onSuccess() " + carDetail.seriesName);
        // The outer try covers parsing, sorting and the callback, so an exception thrown by the
        // caller's onSuccess also ends in onError below.
        try {
            // The API answer is read from the key result as a list of maps. A missing key or a
            // null map leads to the onError branch.
            List<HashMap<String, Object>> jsonResult = ResHelper.forceCast(result != null ? result.get("result") : null);
            if (jsonResult != null && !jsonResult.isEmpty()) {
                Map<String, Object> resultValue = jsonResult.get(0);
                // Sections are built only from a non-empty first map.
                if (!resultValue.isEmpty()) {
                    final ArrayList<SectionData> dataList = new ArrayList<>();
                    //~~~~车型车系基本信息~~~~~~~
                    SectionData basicSection = new SectionData();
                    basicSection.title = "基本信息";
                    // The basic section is built from four top-level fields. Each entry is a map
                    // whose name holds a fixed label and whose value holds the answer's field.
                    ArrayList<HashMap<String, Object>> brandList = new ArrayList<>();
                    HashMap<String, Object> brandEntry = new HashMap<>();
                    brandEntry.put("name", "品牌名称");
                    brandEntry.put("value", ResHelper.forceCast(resultValue.get("brand")));
                    brandList.add(brandEntry);
                    HashMap<String, Object> brandNameEntry = new HashMap<>();
                    brandNameEntry.put("name", "车系名称");
                    brandNameEntry.put("value", ResHelper.forceCast(resultValue.get("brandName")));
                    brandList.add(brandNameEntry);
                    HashMap<String, Object> seriesNameEntry = new HashMap<>();
                    seriesNameEntry.put("name", "车型名称");
                    seriesNameEntry.put("value", ResHelper.forceCast(resultValue.get("seriesName")));
                    brandList.add(seriesNameEntry);
                    HashMap<String, Object> sonBrandEntry = new HashMap<>();
                    sonBrandEntry.put("name", "子品牌或合资品牌");
                    sonBrandEntry.put("value", ResHelper.forceCast(resultValue.get("sonBrand")));
                    brandList.add(sonBrandEntry);
                    basicSection.entries = (List) brandList;
                    dataList.add(basicSection);
                    //~~~~~~~~~车型车系基本配置信息~~~~~~~~~~
                    SectionData baseInfoSection = new SectionData();
                    baseInfoSection.title = "车型基本配置信息";
                    // Each later section takes its entries from one key of the answer. The section
                    // is added with its title whatever that key holds, so every parse that gets
                    // this far yields eighteen sections in this fixed order.
                    baseInfoSection.entries = ResHelper.forceCast(resultValue.get("baseInfo"));
                    dataList.add(baseInfoSection);
                    //~~~~~~空调/冰箱配置信息~~~~~~~~~
                    SectionData airConfigSection = new SectionData();
                    airConfigSection.title = "空调/冰箱配置信息";
                    airConfigSection.entries = ResHelper.forceCast(resultValue.get("airConfig"));
                    dataList.add(airConfigSection);
                    //~~~~~~~%%%车身配置信息~~~~~~~~~
                    SectionData carbodySection = new SectionData();
                    carbodySection.title = "车身配置信息";
                    carbodySection.entries = ResHelper.forceCast(resultValue.get("carbody"));
                    dataList.add(carbodySection);
                    //~~~~~~$$底盘配置信息^^^^^^
                    SectionData chassisSection = new SectionData();
                    chassisSection.title = "底盘配置信息";
                    chassisSection.entries = ResHelper.forceCast(resultValue.get("chassis"));
                    dataList.add(chassisSection);
                    //~~~~~~%%%操控配置信息~~~~~~~~~
                    SectionData controlConfigSection = new SectionData();
                    controlConfigSection.title = "操控配置信息";
                    controlConfigSection.entries = ResHelper.forceCast(resultValue.get("controlConfig"));
                    dataList.add(controlConfigSection);
                    //~~~~~发动机配置信息~~~~~~
                    SectionData engineSection = new SectionData();
                    engineSection.title = "发动机配置信息";
                    engineSection.entries = ResHelper.forceCast(resultValue.get("engine"));
                    dataList.add(engineSection);
                    //~~~~~外部配置信息~~~~~~
                    SectionData exterConfigSection = new SectionData();
                    exterConfigSection.title = "外部配置信息";
                    exterConfigSection.entries = ResHelper.forceCast(resultValue.get("exterConfig"));
                    dataList.add(exterConfigSection);
                    //~~~~~玻璃/后视镜配置信息~~~~~~~~~
                    SectionData glassConfigSection = new SectionData();
                    glassConfigSection.title = "玻璃/后视镜配置信息";
                    glassConfigSection.entries = ResHelper.forceCast(resultValue.get("glassConfig"));
                    dataList.add(glassConfigSection);
                    //!!!!!内部配置信息!!!!!
                    SectionData interConfigSection = new SectionData();
                    interConfigSection.title = "内部配置信息";
                    interConfigSection.entries = ResHelper.forceCast(resultValue.get("interConfig"));
                    dataList.add(interConfigSection);
                    //~~~~~~~灯光配置信息~~~~~~
                    SectionData lightConfigSection = new SectionData();
                    lightConfigSection.title = "灯光配置信息";
                    lightConfigSection.entries = ResHelper.forceCast(resultValue.get("lightConfig"));
                    dataList.add(lightConfigSection);
                    //~~~~~%%多媒体配置信息~~~~~~~~~
                    SectionData mediaConfigSection = new SectionData();
                    mediaConfigSection.title = "多媒体配置信息";
                    mediaConfigSection.entries = ResHelper.forceCast(resultValue.get("mediaConfig"));
                    dataList.add(mediaConfigSection);
                    //%%%%%%%安全装置信息%%%%%
                    SectionData safetyDeviceSection = new SectionData();
                    safetyDeviceSection.title = "安全装置信息";
                    safetyDeviceSection.entries = ResHelper.forceCast(resultValue.get("safetyDevice"));
                    dataList.add(safetyDeviceSection);
                    //^^^^^座椅配置信息^^^^^^^
                    SectionData seatConfigSection = new SectionData();
                    seatConfigSection.title = "座椅配置信息";
                    seatConfigSection.entries = ResHelper.forceCast(resultValue.get("seatConfig"));
                    dataList.add(seatConfigSection);
                    //~~~~~高科技配置信息~~~~~
                    SectionData techConfigSection = new SectionData();
                    techConfigSection.title = "高科技配置信息";
                    techConfigSection.entries = ResHelper.forceCast(resultValue.get("techConfig"));
                    dataList.add(techConfigSection);
                    //*****变速箱信息*******
                    SectionData transmissionSection = new SectionData();
                    transmissionSection.title = "变速箱信息";
                    transmissionSection.entries = ResHelper.forceCast(resultValue.get("transmission"));
                    dataList.add(transmissionSection);
                    //!!!!!车轮制动信息!!!!
                    SectionData wheelInfoSection = new SectionData();
                    wheelInfoSection.title = "车轮制动信息";
                    wheelInfoSection.entries = ResHelper.forceCast(resultValue.get("wheelInfo"));
                    dataList.add(wheelInfoSection);
                    //$$$$$电动机配置信息$$$$$
                    SectionData motorListSection = new SectionData();
                    motorListSection.title = "电动机配置信息";
                    motorListSection.entries = ResHelper.forceCast(resultValue.get("motorList"));
                    dataList.add(motorListSection);

                    // The CarDetail from the request is changed in place, and that same object is
                    // the one added to the gathered list.
                    carDetail.imageUrl = ResHelper.forceCast(resultValue.get("carImage"));
                    carDetail.subModels = dataList;
                    task.carDetailList.add(carDetail);
                } else if (task.callback != null) task.callback.onError();
            } else if (task.callback != null) task.callback.onError();
            //如果集合中的数据和车系的总数一致 排序后回调结果
            if (task.carDetailList.size() == task.seriesCount) {
                try {
                    // The sort is in place and by numeric code. SeriesIdComparator parses each
                    // code, so a non-numeric code throws; that exception is caught here, and the
                    // list is then delivered as it stands.
                    kotlin.collections.CollectionsKt.sortWith(task.carDetailList, SeriesIdComparator.INSTANCE);
                } catch (Exception e) {
                    if (DEBUG) Log.e(TAG, "executeUseCase() 分类异常：", e);
                }
                // The response holds the task's own list, not a copy. A later run that clears the
                // list therefore also empties the list already delivered.
                if (task.callback != null) task.callback.onSuccess(new CarDetailResponse(task.carDetailList));
            }
        } catch (Exception e) {
            if (DEBUG) Log.e(TAG, "onSuccess() Error: ", e);
            // An exception here means the current car may not have been added, and the caller gets
            // onError for it.
            if (task.callback != null) task.callback.onError();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion companion = new Companion();

    /**
     * Input to run. The list is read, and its CarDetail objects are filled in place by
     * parseCarDetail.
     */
    public static final class CarSeriesListRequest implements RequestValues {
        final ArrayList<CarDetail> carSeriesList;

        public CarSeriesListRequest(ArrayList<CarDetail> mCarSeriesBean) {
            this.carSeriesList = mCarSeriesBean;
        }

    }

    /**
     * Output of the task: the gathered list of cars, sorted by code if the sort succeeded.
     */
    public static final class CarDetailResponse implements ResponseValue {
        final ArrayList<CarDetail> carSeriesList;

        public CarDetailResponse(ArrayList<CarDetail> mCarDetailInfoList) {
            this.carSeriesList = mCarDetailInfoList;
        }
    }
}
