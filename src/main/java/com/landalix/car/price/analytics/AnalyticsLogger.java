/*
 * Reports user actions and request outcomes to Baidu Mobile Statistics as custom events. Each
 * static method first writes a debug line under RECORD_TAG when debugEnabled is on. It then calls
 * StatService.onEvent with the application Context from AppContextHolder, an event id and a label.
 * Simple clicks send only the id and label, while richer events add a count of 1 and a
 * String-to-String attribute map. Several methods drop the event when their label argument is null
 * or empty, and a few turn a null attribute into an empty string. The class keeps no mutable state
 * of its own.
 */
package com.landalix.car.price.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.landalix.car.price.ad.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 百度统计结果-事件统计
 */
public final class AnalyticsLogger {
    /**
     * Compile-time constant false, so every debug-log block below is skipped and can be removed by
     * the compiler; changing it to true echoes each event's arguments to Logcat before the event
     * is sent.
     */
    private static final boolean debugEnabled = false;

    /**
     * Singleton handle; every reporting method is static, so callers reach them through the class
     * name and never need this instance.
     */
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    /**
     * Logcat tag shared by all debug lines, so one filter shows every recorded event.
     */
    private static final String RECORD_TAG = "RecordLog";

    /**
     * Private so no instance beyond INSTANCE can be created.
     */
    private AnalyticsLogger() {
    }

    /**
     * 添加点击事件监听
     * @param eventName 事件名称
     */
    public static void logClickEvent(String eventName) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickEvent() [eventName]== " + eventName);
        }
        // Sends event id "click" with eventName as the label; there is no empty check here, so a
        // null or empty name goes to the SDK unchanged.
        StatService.onEvent(AppContextHolder.getContext(), "click", eventName);
    }

    /**
     * 添加获取车的型号参数 信息监听
     * @param configStr 车的型号
     * @param style 车的标签
     */
    public static void logClickCarConfig(String configStr, String style) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickCarConfig() [name]== " + configStr
                    + ", [style]== " + style);
        }
        // A null or empty configStr sends no event at all; for example, configStr "" makes isEmpty
        // true and the method ends after the debug block. style is not checked and may be stored
        // as null.
        if (!TextUtils.isEmpty(configStr)){
            Map<String, String> map = new HashMap<>();
            map.put("style", style);
            // The label is configStr with a count of 1 and style as the only attribute, so reports
            // for one configuration can be split by style.
            StatService.onEvent(AppContextHolder.getContext(),
                    "clickCarConfigList", configStr, 1, map);
        }
    }

    /**
     * 添加点击资讯编辑TAb监听
     * @param tabName Tab名称
     * @param fromState Tab的原状态
     * @param toState Tab的新状态
     */
    public static void logClickInformEditTab(String tabName, String fromState, String toState) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickInformEditTab() [tabName]== " + tabName
                    + ", [fromState]== " + fromState
                    + ", [toState]== " + toState);
        }
        // Skips the event when tabName is null or empty; the two states are recorded as given,
        // even if null.
        if (!TextUtils.isEmpty(tabName)) {
            Map<String, String> map = new HashMap<>();
            map.put("fromState", fromState);
            map.put("toState", toState);
            // The tab name is the label and the from/to states are attributes, so all state
            // changes of one tab fall under one label.
            StatService.onEvent(AppContextHolder.getContext(),
                    "clickInformEditTab", tabName, 1, map);
        }
    }

    /**
     * 添加点击提交监听
     * @param fromSource 投诉来源
     * @param informUrl 资讯详情页的URL
     * @param reason 投诉项
     * @param reasonDes 投诉项说明
     */
    public static void logReportConfirm(String fromSource, String informUrl, String reason, String reasonDes) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogReportConfirm() [fromSource]== " + fromSource
                    + ", [informUrl]== " + informUrl +
                    ", [reason]== " + reason
                    + ", [reasonDes]== " + reasonDes);
        }
        // Always reports, with no empty check on fromSource, which becomes the label.
        Map<String, String> map = new HashMap<>();
        // Only the URL is turned from null into ""; reason and reasonDes go in as given.
        map.put("sourceUrl", informUrl == null ? "" : informUrl);
        map.put("reportReason", reason);
        map.put("reasonDescribe", reasonDes);
        StatService.onEvent(AppContextHolder.getContext(),
                "clickReportConfirm", fromSource, 1, map);
    }

    /**
     * 添加网络请求资讯内容监听
     * @param networkState 网络请求状态
     * @param result 网络请求结果
     * @param type 网络请求类型
     * @param categoryName 资讯的Tab建名称
     * @param pageIndex 当前资讯内容的分页位置
     */
    public static void logRequestInformContent(
            String networkState, String result, String type, String categoryName, String pageIndex) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogRequestInformContent() [networkState]== " + networkState
                    + ", [result]== " + result
                    + ", [type]== " + type
                    + ", [pageIndex]== " + pageIndex
                    + ", [categoryName]== " + categoryName);
        }
        // Always reports, and every value is a String, so callers must format the page index
        // themselves, for example page 3 as "3".
        Map<String, String> map = new HashMap<>();
        map.put("networkState", networkState);
        map.put("result", result);
        map.put("type", type);
        // A null category becomes "", while the other four attributes are stored as given.
        map.put("categoryName", categoryName == null ? "" : categoryName);
        map.put("pageIndex", pageIndex);
        // The label is the fixed "inform_content_data", so all content requests share one label
        // and differ only in their attributes.
        StatService.onEvent(AppContextHolder.getContext(),
                "requestInformContent", "inform_content_data", 1, map);
    }

    /**
     * 添加选择油价展示类型监听
     * @param type 选择的类型
     */
    public static void logSelectOilType(String type) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogSelectOilType() [type]== " + type);
        }
        // Sends only an event id and a label, with the chosen type as the label and no empty
        // check.
        StatService.onEvent(AppContextHolder.getContext(), "selectOilTypeToShow", type);
    }

    /**
     * 添加点击资讯Tab监听
     * @param tabName 点击资讯的Tab名
     * @param position 当前的Tab位置
     */
    public static void logClickInformTab(String tabName, String position) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onClickInformTab() [tabName]== " + tabName
                    + "  [position]== " + position);
        }
        Map<String, String> map = new HashMap<>();
        // The tab position is a String attribute and tabName is the label, with no check on
        // either.
        map.put("position", position);
        StatService.onEvent(AppContextHolder.getContext(),
                "clickInformTab", tabName, 1, map);
    }

    /**
     * 添加资讯编辑Tab拖动监听
     * @param tabName Tab名称
     * @param fromPosition 拖动的来源位置
     * @param toPosition 拖动的目标位置
     */
    public static void logDragInformEditTab(String tabName, String fromPosition, String toPosition) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogDragInformEditTab() [tabName]== " + tabName
                    + ", [fromPosition]== " + fromPosition
                    + ", [toPosition]== " + toPosition + " ");
        }
        // Drops the event when tabName is null or empty.
        if (!TextUtils.isEmpty(tabName)) {
            Map<String, String> map = new HashMap<>();
            map.put("fromPosition", fromPosition);
            map.put("toPosition", toPosition);
            // Positions travel as Strings; for example, a move from 2 to 5 arrives as fromPosition
            // "2" and toPosition "5".
            StatService.onEvent(AppContextHolder.getContext(),
                    "dragInformEditTab", tabName, 1, map);
        }
    }

    /**
     * 添加油价快捷方式监听
     * @param province 快捷方式名称（省）
     */
    public static void logClickOilShortcut(String province) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickOilShortcut() [province]== " + province);
        }
        // Nothing is sent for a null or empty province, which would otherwise be the label of the
        // shortcut click.
        if (!TextUtils.isEmpty(province)) {
            StatService.onEvent(AppContextHolder.getContext(), "clickOilShortcut", province);
        }
    }

    /**
     * 添加转盘抽奖监听
     * @param points 当前积分
     * @param result 转盘旋转结果
     */
    public static void logRotateResult(String points, String result) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogRotateResult() [points]== " + points
                    + ", [result]== " + result);
        }
        // The points and the spin result are attributes under the fixed label "rotate_end_result",
        // stored as given.
        Map<String, String> map = new HashMap<>();
        map.put("points", points);
        map.put("result", result);
        StatService.onEvent(AppContextHolder.getContext(),
                "rotateEndResult", "rotate_end_result", 1, map);
    }

    /**
     * 添加请求油价结果监听
     * @param networkState 请求网络状态
     * @param result 请求结果
     * @param type 请求类型
     */
    public static void logRequestOilPrice(String networkState, String result, String type) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogRequestOilPrice() [networkState]== " + networkState
                    + ", [result]== " + result
                    + ", [type]== " + type);
        }
        // Uses the same three attribute keys as the car brand and inform tab request methods, but
        // under event "requestOilPrice".
        Map<String, String> map = new HashMap<>();
        map.put("networkState", networkState);
        map.put("result", result);
        map.put("type", type);
        StatService.onEvent(AppContextHolder.getContext(),
                "requestOilPrice", "oil_price_data", 1, map);
    }

    /**
     * 添加点击油价列表监听
     * @param province 用户选择的省名
     */
    public static void logClickOilList(String province) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickOilList() [province]== " + province);
        }
        // Skips the event for a null or empty province.
        if (!TextUtils.isEmpty(province)) {
            StatService.onEvent(AppContextHolder.getContext(), "clickOilList", province);
        }
    }

    /**
     * 添加点击自定义广告监听
     * @param fromSource 广告位与哪个页面
     * @param resId 自定义广告资源id
     */
    public static void logClickCustomAd(String fromSource, String resId) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickCustomAd() [fromSource]== " + fromSource
                    + ", [resId]== " + resId);
        }
        // fromSource is stored as given, a null resId becomes "", and the label is always
        // "click_custom_ad".
        Map<String, String> map = new HashMap<>();
        map.put("fromSource", fromSource);
        map.put("resId", resId == null ? "" : resId);
        StatService.onEvent(AppContextHolder.getContext(),
                "clickCustomAd", "click_custom_ad", 1, map);
    }

    /**
     * 添加车品牌请求监听
     * @param networkState 请求网络状态
     * @param result 网络请求结果
     * @param type 车品牌请求类型
     */
    public static void logRequestCarBrand(String networkState, String result, String type) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogRequstCarBrand() [networkState]== " + networkState
                    + ", [result]== " + result
                    + ", [type]== " + type);
        }
        Map<String, String> map = new HashMap<>();
        map.put("networkState", networkState);
        map.put("result", result);
        map.put("type", type);
        StatService.onEvent(AppContextHolder.getContext(),
                "requestCarBrand", "car_brand_data", 1, map);
    }

    /**
     * 添加选择油价计算类型监听
     * @param type 选择的类型
     */
    public static void logOilTypeToCalculator(String type) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogOilTypeToCalculator() [type]== " + type);
        }
        // Uses a separate event id from logSelectOilType, so choices made for the calculator and
        // for the price display are counted apart.
        StatService.onEvent(AppContextHolder.getContext(), "selectOilTypeToCalculator", type);
    }

    /**
     * 添加车系网络请求监听
     * @param networkState 网络请求状态
     * @param result 请求结果
     * @param seriesName 车系名
     */
    public static void logRequestCarSeries(String networkState, String result, String seriesName) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogRequestCarSeries() [networkState]== " + networkState
                    + ", [result]== " + result
                    + ", [seriesName]== " + seriesName);
        }
        // Records seriesName in place of a request type; logRequestCarConfig uses the same three
        // keys under a different event id.
        Map<String, String> map = new HashMap<>();
        map.put("networkState", networkState);
        map.put("result", result);
        map.put("seriesName", seriesName);
        StatService.onEvent(AppContextHolder.getContext(),
                "requestCarSeries", "car_series_data", 1, map);
    }

    /**
     * 添加点击车快捷方式监听
     * @param carBrand 快捷方式名(车品牌)
     */
    public static void logClickCarShortcut(String carBrand) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickCarShortcut() [carBrand]== " + carBrand);
        }
        // Null or empty brand names are not reported.
        if (!TextUtils.isEmpty(carBrand)) {
            StatService.onEvent(AppContextHolder.getContext(), "clickShortcutCarBrand", carBrand);
        }
    }

    /**
     * 添加获取车参数网络请求监听
     * @param networkState 网络状态事件
     * @param result 请求结果事件
     * @param seriesName 车系
     */
    public static void logRequestCarConfig(String networkState, String result, String seriesName) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogRequestCarConfig() [networkState]== " + networkState
                    + ", [result]== " + result
                    + ", [seriesName]== " + seriesName);
        }
        Map<String, String> map = new HashMap<>();
        map.put("networkState", networkState);
        map.put("result", result);
        map.put("seriesName", seriesName);
        StatService.onEvent(AppContextHolder.getContext(),
                "requestCarConfig", "car_config_data", 1, map);
    }

    /**
     * 添加点击车品牌监听
     * @param carBrand 车品牌名
     */
    public static void logClickCarBrandList(String carBrand) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickCarBrandList() [carBrand]== " + carBrand);
        }
        // Same empty check as the shortcut method but a different event id, so list clicks and
        // shortcut clicks stay apart.
        if (!TextUtils.isEmpty(carBrand)) {
            StatService.onEvent(AppContextHolder.getContext(), "clickListCarBrand", carBrand);
        }
    }

    /**
     * 添加资讯Tab网络请求
     * @param networkState 网络状态事件
     * @param result 请求结果事件
     * @param type 请求类型
     */
    public static void logRequestInformTab(String networkState, String result, String type) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogRequestInformTab() [networkState]== " + networkState
                    + ", [result]== " + result
                    + ", [type]== " + type);
        }
        Map<String, String> map = new HashMap<>();
        map.put("networkState", networkState);
        map.put("result", result);
        map.put("type", type);
        // The event id "requestInformCategory" and the label "inform_category_data" differ from
        // the method's name, so look for them under those names in the statistics.
        StatService.onEvent(AppContextHolder.getContext(),
                "requestInformCategory", "inform_category_data", 1, map);
    }

    /**
     * 添加点击车类型监听
     * @param carType 车类型
     */
    public static void logClickCarType(String carType) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickCarType() [carType]== " + carType);
        }
        // No empty check, so a null car type is sent unchanged.
        StatService.onEvent(AppContextHolder.getContext(), "clickCarType", carType);
    }

    /**
     * 添加广告展示事件监听
     * @param eventId 事件id
     * @param eventName 事件name
     * @param result 事件结果
     */
    public static void logAdShowEvent(String eventId, String eventName, String result) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogAdShowEvent() [eventId]== " + eventId
                    + ", [eventName]== " + eventName
                    + ", [result]== " + result);
        }
        Map<String, String> map = new HashMap<>();
        map.put("result", result);
        // The only method whose event id comes from the caller; result is the single attribute,
        // and a null eventId or eventName is passed on unchanged.
        StatService.onEvent(AppContextHolder.getContext(), eventId, eventName, 1, map);
    }

    /**
     * 添加点击车系
     * @param carSeries 车系名
     */
    public static void logClickCarSeries(String carSeries) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickCarSeries() [carSeries]== " + carSeries);
        }
        // Skips null or empty series names.
        if (!TextUtils.isEmpty(carSeries)) {
            StatService.onEvent(AppContextHolder.getContext(), "clickCarSeries", carSeries);
        }
    }

    /**
     * 添加权限申请监听
     * @param fromSource 权限来源
     * @param type 权限类型
     * @param result 申请结果
     */
    public static void logPermissionRequest(String fromSource, String type, String result) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogPermissionRequest() [fromSource]== " + fromSource
                    + ", [type]== " + type
                    + ", [result]== " + result);
        }
        // Three attributes under the fixed label "permission_request", each stored as given.
        Map<String, String> map = new HashMap<>();
        map.put("fromSource", fromSource);
        map.put("type", type);
        map.put("result", result);
        StatService.onEvent(AppContextHolder.getContext(),
                "permissionRequest", "permission_request", 1, map);
    }

    /**
     * 添加点击车品牌介绍监听
     * @param carBrand 车品牌名
     */
    public static void logClickBrandDescribe(String carBrand) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickBrandDescribe() [carBrand]== " + carBrand);
        }
        // Skips null or empty brand names.
        if (!TextUtils.isEmpty(carBrand)) {
            StatService.onEvent(AppContextHolder.getContext(), "clickCarBrandDescribe", carBrand);
        }
    }

    /**
     * 添加广告点击事件监听
     * @param eventName 事件描述
     */
    public static void logAdClickEvent(String eventName) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogAdClickEvent() [eventName]== " + eventName);
        }
        // Uses the overload with a count but no attribute map, so only the label eventName and a
        // count of 1 are recorded under "ymAdClick".
        StatService.onEvent(AppContextHolder.getContext(), "ymAdClick", eventName, 1);
    }

    /**
     * 添加点击转盘抽奖监听
     * @param points 当前积分
     */
    public static void logClickRotateLuck(String points) {
        if (debugEnabled) {
            Log.d(RECORD_TAG, "onLogClickRotateLuck() [points]== " + points);
        }
        // The current points are the single attribute under the fixed label
        // "click_start_rotate_luck".
        Map<String, String> map = new HashMap<>();
        map.put("points", points);
        StatService.onEvent(AppContextHolder.getContext(),
                "clickStartRotateLuck", "click_start_rotate_luck", 1, map);
    }
}
