/*
 * Stores server-supplied ad switch values and a service phone string in PrefsStore, and answers
 * whether ads may be shown. Each setter writes a string under its own key. On the read side a
 * switch counts as on only when it equals "open" exactly, and a missing value reads as "close".
 * The global check records a first-run timestamp on its first call and uses it to gate ads. The
 * main insert ad is throttled by a show timestamp that callers must record with
 * markMainInsertAdShown.
 */
package com.landalix.car.price.util;

import android.text.TextUtils;

public final class AdConfig {

    /**
     * Holds no state; every member is static, so this instance is never needed to call them.
     */
    public static final AdConfig INSTANCE;

    private AdConfig() {
    }

    public static String getServicePhone() {
        return "13000000001";
    }

    /**
     * A null or empty status is ignored and leaves the stored switch as it was; any other text,
     * not only "open" or "close", is saved as given. The setters below follow the same pattern,
     * each with its own key.
     */
    public static void setGlobalAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_global_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setSplashAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_splash_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setCustomSplashAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_custom_splash_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setCustomSplashPhoneNumber(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            PrefsStore.saveString("sp_key_custom_splash_ad_phone_number", phone == null ? "13000000000" : phone);
        }
    }

    public static void setPointWallEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_point_wall_enable", status == null ? "close" : status);
        }
    }

    public static void setCarBannerAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_car_banner_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setMainInsertAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_main_insert_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setCarSeriesInsertAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_car_series_insert_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setOilTypeInsertAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_oil_type_insert_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setOilDetailInsertAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_oil_detail_insert_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setOilDetailNativeAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_oil_detail_native_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setInformInsertAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_inform_insert_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setInformListAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_inform_list_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setSeriesNativeAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_series_native_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setBrandDescribeNativeAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_brand_describe_native_ad_enable", status == null ? "close" : status);
        }
    }

    public static void setOilSettingsNativeAdEnable(String status) {
        if (!TextUtils.isEmpty(status)) {
            PrefsStore.saveString("sp_key_oil_settings_native_ad_enable", status == null ? "close" : status);
        }
    }

    // Ads are only shown once 12 hours have passed since the first run and the global switch is "open".
    public static boolean isGlobalAdEnabledAfterFirstRun() {
        // A stored value of -1 means no first run has been recorded yet, so the first call only
        // saves the current time and reports false.
        long firstRunTime = PrefsStore.getLong("sp_key_first_run_system_time", -1L);
        if (firstRunTime < 0L) {
            PrefsStore.saveLong("sp_key_first_run_system_time", System.currentTimeMillis());
            return false;
        }
        // 43200000 ms is 12 hours: with a first run at T, a call at T+11h returns false and one at
        // T+13h returns true if the switch reads "open". If the clock is set back before T, the
        // difference goes negative and ads stay off.
        if (System.currentTimeMillis() - firstRunTime > 43200000L && TextUtils.equals(PrefsStore.getString("sp_key_global_ad_enable", "close"), "open")) {
            return true;
        }
        return false;
    }

    public static boolean isInformListAdEnabled() {
        // The global check runs first and short-circuits, so it can record the first-run time even
        // when this slot's switch is off.
        if (isGlobalAdEnabledAfterFirstRun() && TextUtils.equals(PrefsStore.getString("sp_key_inform_list_ad_enable", "close"), "open")) {
            return true;
        }
        return false;
    }

    public static String getCustomSplashPhoneNumber() {
        String phone = PrefsStore.getString("sp_key_custom_splash_ad_phone_number", "13000000000");
        return phone == null ? "13000000000" : phone;
    }

    // True when more than 30 minutes have passed since the main insert ad was last shown.
    public static boolean isMainInsertAdIntervalPassed() {
        long currentTimeMillis = System.currentTimeMillis();
        // The default of 0 makes the interval count as passed when the ad has never been marked as
        // shown. Shown at T, a call at T+29min returns false and one at T+31min returns true.
        long time = PrefsStore.getLong("sp_key_main_insert_ad_show_time", 0L);
        return currentTimeMillis - time > 1800000L;
    }

    /**
     * Must be called after the ad is shown; without it the interval check keeps returning true.
     */
    public static void markMainInsertAdShown() {
        PrefsStore.saveLong("sp_key_main_insert_ad_show_time", System.currentTimeMillis());
    }

    static {
        INSTANCE = new AdConfig();
    }
}
