/*
 * Builds, once at class load, a fixed map from province name keys to one-character values and
 * hands out that same map through getProvinceCodes.
 */
package com.landalix.car.price.util;

import java.util.HashMap;

public final class ProvinceCodeMap {

    public static final ProvinceCodeMap INSTANCE;
    private static final HashMap<String, String> PROVINCE_CODES;

    private ProvinceCodeMap() {
    }

    /**
     * Callers share this instance, so any change one makes is visible to every other; a name not
     * in the map returns null.
     */
    public static HashMap<String, String> getProvinceCodes() {
        return PROVINCE_CODES;
    }

    static {
        ProvinceCodeMap provinceCodeMap = new ProvinceCodeMap();
        INSTANCE = provinceCodeMap;
        PROVINCE_CODES = new HashMap<>();
        // Keys must match exactly; the 31 entries have distinct keys, so none is overwritten.
        HashMap<String, String> map = PROVINCE_CODES;
        map.put("北京", "\u4eac");
        map.put("天津", "津");
        map.put("河北", "\u5180");
        map.put("山西", "\u664b");
        map.put("内蒙古", "\u8499");
        map.put("辽宁", "辽");
        map.put("吉林", "吉");
        map.put("黑龙江", "黑");
        map.put("上海", "沪");
        map.put("江苏", "苏");
        map.put("浙江", "浙");
        map.put("安徽", "\u7696");
        map.put("福建", "\u95fd");
        map.put("江西", "赣");
        map.put("山东", "\u9c81");
        map.put("河南", "豫");
        map.put("湖北", "鄂");
        map.put("湖南", "湘");
        map.put("广东", "粤");
        map.put("广西", "桂");
        map.put("海南", "琼");
        map.put("重庆", "渝");
        map.put("四川", "川");
        map.put("贵州", "黔");
        map.put("云南", "滇");
        map.put("西藏", "藏");
        map.put("陕西", "秦");
        map.put("甘肃", "甘");
        map.put("青海", "青");
        map.put("宁夏", "宁");
        map.put("新疆", "新");
    }
}
