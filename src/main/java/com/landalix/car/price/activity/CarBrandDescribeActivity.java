/*
 * Shows one brand's description text, read from an asset file named by an intent extra, under a
 * title taken from a second extra. If the file extra is empty, or the text read from it is empty,
 * it shows a "no more data" string instead. When both the global ad flag and a stored preference
 * allow it, an ad view is built through AdHelper with this activity as its b_2 handler and placed
 * in a frame. d_ then makes that frame and its title visible and logs success, while a(int) and
 * a(boolean) only log analytics. Every view lookup goes through findCachedView, which keeps the
 * findViewById result for each id.
 */
package com.landalix.car.price.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cdc.sed.yff.b.b.b_2;
import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds;
import com.landalix.car.price.ad.AdHelper;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.util.AssetUtils;
import com.landalix.car.price.util.PrefsStore;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description: 品牌介绍
 */
public final class CarBrandDescribeActivity extends BaseActivity implements b_2 {

    /** 是否开启调试模式*/
    private static final boolean DEBUG = false;

    /**
     * Holds no state; the byte argument is ignored and only chains to the private constructor.
     */
    public static final Companion companion = new Companion((byte) 0);

    /**
     * Created on the first findCachedView call, it maps a view id to the View found for it.
     */
    private HashMap viewCache;



    @Override
    public final int getLayoutId() {
        return R.layout.activity_brand_describe;
    }

    /**
     * The steps run in this order: read extras, set up the title bar, fill the description, then
     * request the ad. initTitleBar runs before getTitleBarView is used.
     */
    @Override
    public final void initView() {
        /** 初始化数据*/

        String brandFile = getIntent().getStringExtra("key_car_brand_des_file");
        // Either extra may be null; TextUtils.isEmpty treats null as empty, so both checks below
        // cover a missing extra.
        String brandName = getIntent().getStringExtra("key_car_brand_name");
        if (DEBUG) {
            Log.d("CarBrandDesActivity", "onCreateView() brandFile==" + brandFile + "  brandName== " + brandName);
        }




        /** initTitleBar*/
        initTitleBar();



        /** initData*/
        if (!TextUtils.isEmpty(brandName)) {
            // When brandName is null or empty, the title is left as initTitleBar set it.
            getTitleBarView().setTitleText(brandName);
        }

        // Starts empty so the fallback below also applies when no file extra was given.
        String brandDescribe = "";
        if (!TextUtils.isEmpty(brandFile)) {
            Intrinsics.checkExpressionValueIsNotNull((Object) brandFile, "brandFile");
            // The file name is turned into an asset path by getDescriptionPath, and that asset is
            // read as text.
            brandDescribe = AssetUtils.readAssetText(this, AssetUtils.getDescriptionPath(brandFile));
        }
        // This catches both a missing file extra and an empty or null read. For example, brandFile
        // null leaves brandDescribe as "", so the resource string is used.
        if(TextUtils.isEmpty(brandDescribe)) {
            brandDescribe = getResources().getString(R.string.scene_prompt_no_more_data);
            Intrinsics.checkExpressionValueIsNotNull((Object) brandDescribe, "resources.getString(R.st\u2026cene_prompt_no_more_data)");
        }

        /** show text*/
        TextView brand_des_content = (TextView) findCachedView(ResourceIds.ViewIds.brand_des_content);
        // Throws if the layout has no view with this id.
        Intrinsics.checkExpressionValueIsNotNull(brand_des_content, "brand_des_content");
        brand_des_content.setText((CharSequence) brandDescribe);



        /** show ad*/
        boolean requestAdEnable = AdConfig.INSTANCE.isGlobalAdEnabledAfterFirstRun()&& TextUtils.equals((CharSequence) PrefsStore.INSTANCE.getString("sp_key_brand_describe_native_ad_enable", "close"), (CharSequence) "open");
        // The preference defaults to "close", so the ad is requested only when the stored value is
        // exactly "open". If the key is absent, "close" is compared with "open" and gives false.
        // The global first-run check is evaluated first and short-circuits the read.
        if (requestAdEnable) {
            AdHelper adHelper = new AdHelper(this);

            // createSpotView may return null; the container is then left as it was.
            View adView = adHelper.createSpotView((b_2) this);
            if (adView != null) {
                // Width matches the parent, height wraps the content, centred. The
                // container is emptied before adding, so repeated calls don't stack ad views.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                ((FrameLayout) findCachedView(ResourceIds.ViewIds.brand_des_ad_view)).removeAllViews();
                ((FrameLayout) findCachedView(ResourceIds.ViewIds.brand_des_ad_view)).addView(adView, (ViewGroup.LayoutParams) params);
            }
        }
    }

    /**
     * Makes the ad frame and its title visible, then records a "success" show event under the
     * brand-describe native-ad keys.
     */
    @Override
    public void d_() {
        if (DEBUG) {
            Log.d("CarBrandDesActivity", "onShowSuccess()");
        }

        FrameLayout brand_des_ad_view = (FrameLayout) findCachedView(ResourceIds.ViewIds.brand_des_ad_view);
        Intrinsics.checkExpressionValueIsNotNull(brand_des_ad_view, "brand_des_ad_view");
        brand_des_ad_view.setVisibility(View.VISIBLE);

        TextView brand_des_ad_title_view = (TextView) findCachedView(ResourceIds.ViewIds.brand_des_ad_title_view);
        Intrinsics.checkExpressionValueIsNotNull(brand_des_ad_title_view, "brand_des_ad_title_view");
        brand_des_ad_title_view.setVisibility(View.VISIBLE);

        AnalyticsLogger.logAdShowEvent("carDescribeNativeAdShow", "car_describe_native_ad", "success");
    }

    /**
     * Records a "failed" show event only; the ad frame's visibility is not changed here.
     */
    @Override
    public void a(int errCode) {
        // 原生广告加载失败时回调
        if (DEBUG) {
            Log.d("CarBrandDesActivity", "onShowFailed()");
        }
        AnalyticsLogger.logAdShowEvent("carDescribeNativeAdShow", "car_describe_native_ad",
                "failed");
    }

    /**
     * Does nothing while DEBUG is false.
     */
    @Override
    public void c_() {
        if (DEBUG) {
            Log.d("CarBrandDesActivity", "onSpotClosed()");
        }
    }

    /**
     * Records a click for the brand-describe native ad; isWebPage is not read.
     */
    @Override
    public void a(boolean isWebPage) {
        if (DEBUG) {
            Log.d("CarBrandDesActivity", "onSpotClicked()");
        }
        AnalyticsLogger.logAdClickEvent("car_describe_native_ad");
    }



    /**
     * The map is created on first use. A miss calls findViewById and stores the result, so a
     * second call for the same id returns the same View without searching again. A null result is
     * stored too, but get returns null for it, so that id is searched again on the next call.
     */
    @Override
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;

    }






    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
