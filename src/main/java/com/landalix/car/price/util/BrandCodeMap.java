/*
 * Provides a fixed lookup from car brand names to short codes, built once in the static
 * initializer and returned by getBrandCodes. Each code is the letter of its group followed by a
 * two-digit number counted from 01 within that group. Several names share one code, so the map is
 * many-to-one and cannot be inverted without losing names.
 */
package com.landalix.car.price.util;

import java.util.HashMap;

public final class BrandCodeMap {

    /**
     * Carries no state; the lookup itself lives in the static map.
     */
    public static final BrandCodeMap INSTANCE;
    /**
     * A HashMap, so iteration order does not follow the grouping in the source.
     */
    private static final HashMap<String, String> BRAND_CODES;

    private BrandCodeMap() {
    }

    /**
     * Returns the same map instance on every call, so an entry a caller adds or removes is seen by
     * all later callers. An unknown name gives null from get. A code such as a04 passed to
     * AssetUtils.getLogoPath would give car_brand/logo/a04.jpg.
     */
    public static HashMap<String, String> getBrandCodes() {
        return BRAND_CODES;
    }

    static {
        // Runs once when the class is first used, so any call to getBrandCodes sees the fully
        // filled map.
        INSTANCE = new BrandCodeMap();
        BRAND_CODES = new HashMap<>();
        
        // A brands
        BRAND_CODES.put("AC Schnitzer", "a01");
        // Keys are compared exactly by String.equals, so a name with different spacing, case or
        // spelling finds no code.
        BRAND_CODES.put("阿斯顿·马丁", "a02");
        BRAND_CODES.put("安凯客车", "a03");
        BRAND_CODES.put("奥迪", "a04");
        
        // B brands
        BRAND_CODES.put("巴博斯", "b01");
        BRAND_CODES.put("宝骏", "b02");
        BRAND_CODES.put("宝马", "b03");
        BRAND_CODES.put("宝沃", "b04");
        BRAND_CODES.put("保时捷", "b05");
        BRAND_CODES.put("北京", "b06");
        BRAND_CODES.put("北汽幻速", "b07");
        // Shares its code with two other keys in this group, so all three give b06; numbering then
        // continues with b08 rather than skipping.
        BRAND_CODES.put("北汽新能源", "b06");
        BRAND_CODES.put("布加迪", "b08");
        BRAND_CODES.put("北汽绅宝", "b06");
        BRAND_CODES.put("北汽威旺", "b09");
        BRAND_CODES.put("北汽制造", "b10");
        BRAND_CODES.put("奔驰", "b11");
        BRAND_CODES.put("奔腾", "b12");
        BRAND_CODES.put("本田", "b13");
        BRAND_CODES.put("比亚迪", "b14");
        BRAND_CODES.put("标致", "b15");
        BRAND_CODES.put("别克", "b16");
        BRAND_CODES.put("宾利", "b17");
        
        // C brands
        BRAND_CODES.put("昌河", "c01");
        BRAND_CODES.put("成功汽车", "c02");
        BRAND_CODES.put("长安", "c03");
        // A name that extends another name is a separate key with its own code; a lookup does no
        // prefix matching.
        BRAND_CODES.put("长安商用", "c04");
        BRAND_CODES.put("长城", "c05");
        
        // D brands
        BRAND_CODES.put("DS", "d01");
        BRAND_CODES.put("大众", "d02");
        BRAND_CODES.put("道奇", "d03");
        BRAND_CODES.put("东风", "d04");
        // This and the four keys below reuse d04, the code of the key above, so six names map to
        // one code.
        BRAND_CODES.put("东风风度", "d04");
        BRAND_CODES.put("东风风光", "d04");
        BRAND_CODES.put("东风风行", "d04");
        BRAND_CODES.put("东风风神", "d04");
        BRAND_CODES.put("东风小康", "d04");
        BRAND_CODES.put("东南", "d05");
        
        // F brands
        BRAND_CODES.put("法拉利", "f01");
        BRAND_CODES.put("菲亚特", "f02");
        BRAND_CODES.put("丰田", "f03");
        BRAND_CODES.put("福迪", "f04");
        BRAND_CODES.put("福汽启腾", "f05");
        BRAND_CODES.put("福特", "f06");
        BRAND_CODES.put("福田", "f07");
        
        // G brands
        BRAND_CODES.put("GMC", "g01");
        BRAND_CODES.put("观致", "g02");
        BRAND_CODES.put("广汽传祺", "g03");
        BRAND_CODES.put("广汽吉奥", "g04");
        
        // H brands
        BRAND_CODES.put("哈飞", "h01");
        BRAND_CODES.put("哈弗", "h02");
        BRAND_CODES.put("恒天", "h03");
        BRAND_CODES.put("华凯", "h04");
        BRAND_CODES.put("海格", "h05");
        BRAND_CODES.put("海马", "h06");
        BRAND_CODES.put("红旗", "h07");
        BRAND_CODES.put("华颂", "h08");
        BRAND_CODES.put("华泰", "h09");
        // Reuses h09 from the key above rather than taking a new number.
        BRAND_CODES.put("华泰新能源", "h09");
        BRAND_CODES.put("黄海", "h10");
        
        // J brands
        BRAND_CODES.put("Jeep", "j01");
        BRAND_CODES.put("吉利汽车", "j02");
        BRAND_CODES.put("江淮", "j03");
        BRAND_CODES.put("江铃", "j04");
        BRAND_CODES.put("江铃集团轻汽", "j05");
        BRAND_CODES.put("捷豹", "j06");
        BRAND_CODES.put("金杯", "j07");
        BRAND_CODES.put("金龙", "j08");
        BRAND_CODES.put("金旅", "j09");
        BRAND_CODES.put("九龙", "j10");
        
        // K brands
        BRAND_CODES.put("KTM", "k01");
        BRAND_CODES.put("卡威", "k02");
        BRAND_CODES.put("开瑞", "k03");
        BRAND_CODES.put("凯迪拉克", "k04");
        BRAND_CODES.put("凯翼", "k05");
        BRAND_CODES.put("科尼赛克", "k06");
        BRAND_CODES.put("克莱斯勒", "k07");
        
        // L brands
        BRAND_CODES.put("兰博基尼", "l01");
        BRAND_CODES.put("劳斯莱斯", "l02");
        BRAND_CODES.put("雷克萨斯", "l03");
        BRAND_CODES.put("雷诺", "l04");
        BRAND_CODES.put("理念", "l05");
        BRAND_CODES.put("力帆", "l06");
        BRAND_CODES.put("莲花汽车", "l07");
        BRAND_CODES.put("猎豹汽车", "l08");
        BRAND_CODES.put("林肯", "l09");
        BRAND_CODES.put("铃木", "l10");
        BRAND_CODES.put("陆风", "l11");
        BRAND_CODES.put("路虎", "l12");
        BRAND_CODES.put("路特斯", "l13");
        
        // M brands
        BRAND_CODES.put("MG", "m01");
        // Key case matters: this key is all capitals, and a lookup in another case misses.
        BRAND_CODES.put("MINI", "m02");
        BRAND_CODES.put("马自达", "m03");
        BRAND_CODES.put("玛莎拉蒂", "m04");
        BRAND_CODES.put("迈凯伦", "m05");
        BRAND_CODES.put("摩根", "m06");
        
        // N brands
        BRAND_CODES.put("纳智捷", "n01");
        BRAND_CODES.put("南京金龙", "n02");
        
        // O brands
        BRAND_CODES.put("讴歌", "o01");
        BRAND_CODES.put("欧朗", "o02");
        
        // P brands
        BRAND_CODES.put("帕加尼", "p01");
        
        // Q brands
        BRAND_CODES.put("奇瑞", "q01");
        BRAND_CODES.put("启辰", "q02");
        BRAND_CODES.put("起亚", "q03");
        BRAND_CODES.put("前途", "q04");
        
        // R brands
        BRAND_CODES.put("日产", "r01");
        BRAND_CODES.put("荣威", "r02");
        BRAND_CODES.put("如虎", "r03");
        
        // S brands
        BRAND_CODES.put("smart", "s01");
        BRAND_CODES.put("赛麟", "s02");
        BRAND_CODES.put("三菱", "s03");
        BRAND_CODES.put("上汽大通", "s04");
        BRAND_CODES.put("双环", "s05");
        BRAND_CODES.put("双龙", "s06");
        BRAND_CODES.put("思铭", "s07");
        BRAND_CODES.put("斯巴鲁", "s08");
        BRAND_CODES.put("斯柯达", "s09");
        
        // T brands
        BRAND_CODES.put("特斯拉", "t01");
        BRAND_CODES.put("腾势", "t02");
        
        // W brands
        BRAND_CODES.put("威麟", "w01");
        BRAND_CODES.put("威兹曼", "w02");
        BRAND_CODES.put("潍柴英致", "w03");
        BRAND_CODES.put("沃尔沃", "w04");
        BRAND_CODES.put("五菱汽车", "w05");
        BRAND_CODES.put("五十铃", "w06");
        
        // X brands
        BRAND_CODES.put("西雅特", "x01");
        BRAND_CODES.put("现代", "x02");
        BRAND_CODES.put("雪佛兰", "x03");
        BRAND_CODES.put("雪铁龙", "x04");
        
        // Y brands
        BRAND_CODES.put("野马汽车", "y01");
        BRAND_CODES.put("一汽", "y02");
        BRAND_CODES.put("依维柯", "y03");
        BRAND_CODES.put("英菲尼迪", "y04");
        BRAND_CODES.put("永源", "y05");
        BRAND_CODES.put("驭胜", "y06");
        
        // Z brands
        BRAND_CODES.put("知豆", "z01");
        BRAND_CODES.put("中华", "z02");
        BRAND_CODES.put("中兴", "z03");
        BRAND_CODES.put("众泰", "z04");
    }
}
