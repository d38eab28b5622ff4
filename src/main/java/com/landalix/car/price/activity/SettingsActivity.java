/*
 * Shows the settings screen where the oil price list show type is picked from a string array
 * resource, with an optional native ad spot below it. initView loads the saved index from
 * PrefsStore into both savedShowType and showTypeIndex. showOilTypeDialog opens a single choice
 * dialog whose OilTypeListener updates showTypeIndex and the activity result, and onDestroy writes
 * the index back only when it changed. The a and d_ callbacks report failed shows, clicks and
 * successful shows to AnalyticsLogger, and only d_ makes the ad container visible.
 */
package com.landalix.car.price.activity;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.ad.AdHelper;
import com.landalix.car.price.adapter.SingleChoiceDialogAdapter;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.util.PrefsStore;
import com.landalix.car.price.widget.SingleChoiceDialog;
import com.landalix.car.price.widget.TitleBarView;

import java.util.HashMap;

public final class SettingsActivity extends BaseActivity implements cdc.sed.yff.b.b.b_2 {
    private static final boolean DEBUG;
    public static final Companion Companion;
    private HashMap viewCache;
    /**
     * Index read from PrefsStore in initView; OilTypeListener and onDestroy compare against it. It
     * is package-private so OilTypeListener can read it.
     */
    int savedShowType;
    /**
     * Labels from R.array.oil_price_show_type, set in initView; the static helpers throw if it is
     * read before that.
     */
    private String[] oilShowTypes;
    /**
     * Currently chosen index into oilShowTypes, starting at savedShowType and changed through
     * setShowTypeIndex.
     */
    int showTypeIndex;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    static {
        DEBUG = false;
        Companion = new Companion((byte) 0);
    }

    /**
     * Reports a failed show of the settings native ad.
     */
    @Override
    public final void a(int i) {
        if (DEBUG) {
            Log.d("SettingsActivity", "onShowFailed()");
        }
        AnalyticsLogger.logAdShowEvent("oilSettingsNativeAdShow", "oil_settings_native_ad", "failed");
    }

    /**
     * Reports a click on the settings native ad.
     */
    @Override
    public final void a(boolean z) {
        if (DEBUG) {
            Log.d("SettingsActivity", "onSpotClicked()");
        }
        AnalyticsLogger.logAdClickEvent("oil_settings_native_ad");
    }

    /**
     * Memoizes findViewById per id; a null result is stored but looked up again on the next call.
     */
    @Override
    public final View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Only writes a debug log.
     */
    @Override
    public final void c_() {
        if (DEBUG) {
            Log.d("SettingsActivity", "onSpotClosed()");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * The ad container and its title are shown only after a successful show.
     */
    @Override
    public final void d_() {
        if (DEBUG) {
            Log.d("SettingsActivity", "onShowSuccess()");
        }
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.settings_oil_ad_view);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "settings_oil_ad_view");
        frameLayout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findCachedView(R.id.settings_oil_ad_title_view);
        Intrinsics.checkExpressionValueIsNotNull(textView, "settings_oil_ad_title_view");
        textView.setVisibility(View.VISIBLE);
        // Success is logged under the same event id as failure and is told apart by the last
        // argument.
        AnalyticsLogger.logAdShowEvent("oilSettingsNativeAdShow", "oil_settings_native_ad", "success");
    }

    @Override
    public final void initView() {
        boolean showAd;
        String[] stringArray = getResources().getStringArray(R.array.oil_price_show_type);
        Intrinsics.checkExpressionValueIsNotNull(stringArray, "resources.getStringArray…rray.oil_price_show_type)");
        this.oilShowTypes = stringArray;
        initTitleBar();
        TitleBarView titleBarView = getTitleBarView();
        String titleText = getResources().getString(R.string.settings_text);
        Intrinsics.checkExpressionValueIsNotNull(titleText, "resources.getString(R.string.settings_text)");
        titleBarView.setTitleText(titleText);
        // A missing key gives 0, the first label; the stored index must stay within the array, or
        // the setText below throws ArrayIndexOutOfBoundsException.
        this.savedShowType = PrefsStore.getInt("sp_key_oil_price_list_show_type", 0);
        this.showTypeIndex = this.savedShowType;
        TextView textView = (TextView) findCachedView(R.id.settings_oil_show_type_tv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "settings_oil_show_type_tv");
        String[] strArr = this.oilShowTypes;
        if (strArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mShowOilType");
        }
        textView.setText(strArr[this.showTypeIndex]);
        ((FrameLayout) findCachedView(R.id.settings_oil_show_type_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.showOilTypeDialog(SettingsActivity.this);
                AnalyticsLogger.logClickEvent("click_oil_setting_select_type");
            }
        });
        // The ad spot needs both the global switch and the "open" value; a missing pref reads as
        // "close", so the spot stays off by default.
        if (AdConfig.isGlobalAdEnabledAfterFirstRun()) {
            showAd = TextUtils.equals(PrefsStore.getString("sp_key_oil_settings_native_ad_enable", "close"), "open");
        } else {
            showAd = false;
        }
        if (showAd) {
            // A null spot leaves the container untouched.
            View createSpotView = new AdHelper(this).createSpotView(this);
            if (createSpotView != null) {
                // removeAllViews keeps a second initView from stacking spots.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Spans the container width and centers the spot.
                layoutParams.gravity = Gravity.CENTER;
                ((FrameLayout) findCachedView(R.id.settings_oil_ad_view)).removeAllViews();
                ((FrameLayout) findCachedView(R.id.settings_oil_ad_view)).addView(createSpotView, layoutParams);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // super.onDestroy runs first; the index is saved afterwards and only when it differs from
        // the loaded value, e.g. 0 loaded and 2 chosen writes 2.
        super.onDestroy();
        if (DEBUG) {
            Log.d("SettingsActivity", "onDestroy() ");
        }
        if (this.showTypeIndex != this.savedShowType) {
            PrefsStore.saveInt("sp_key_oil_price_list_show_type", this.showTypeIndex);
        }
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    /**
     * Builds a new dialog on each call with the current index preselected and an OilTypeListener
     * bound to this activity; the title resource is set on its field before show.
     */
    public static final void showOilTypeDialog(SettingsActivity settingsActivity) {
        Context context = settingsActivity;
        String[] strArr = settingsActivity.oilShowTypes;
        if (strArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mShowOilType");
        }
        int i = settingsActivity.showTypeIndex;
        SingleChoiceDialogAdapter.OnItemSelectedListener onItemSelectedListener = new OilTypeListener(settingsActivity);
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(context, strArr, i, onItemSelectedListener, "SettingsActivity");
        singleChoiceDialog.titleResId = R.string.settings_oil_show_type_text;
        if (singleChoiceDialog.isShowing()) {
            singleChoiceDialog.dismiss();
        }
        singleChoiceDialog.show();
    }

    /**
     * Used by OilTypeListener to record the picked index.
     */
    public static final void setShowTypeIndex(SettingsActivity settingsActivity, int showTypeIndex) {
        settingsActivity.showTypeIndex = showTypeIndex;
    }

    public static final String[] getOilShowTypes(SettingsActivity settingsActivity) {
        String[] strArr = settingsActivity.oilShowTypes;
        if (strArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mShowOilType");
        }
        return strArr;
    }
}
