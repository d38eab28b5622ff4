/*
 * Shows the launch screen and decides from ad settings how to move on to MainActivity. onCreate
 * creates an AdHelper and then takes the first branch that applies. The branches are a custom
 * splash ad view added to the ad container, a splash ad requested through the helper's spot
 * manager with this activity as listener, or a plain three-second delay. The listener methods
 * report ad outcomes to AnalyticsLogger, and a failed show falls back to the same delayed start.
 * The Handler shared by these paths is cleared in onDestroy, so a pending start is dropped once
 * the activity is gone.
 */
package com.landalix.car.price.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cdc.sed.yff.b.b.b_2;
import app.player.d;

import com.baidu.mobstat.StatService;
import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds;
import com.landalix.car.price.ad.AdHelper;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.util.PrefsStore;
import com.landalix.car.price.view.CustomSplashAdView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends Activity implements b_2 {
    /**
     * Every log call in this class is guarded by this constant.
     */
    private static final boolean DEBUG = false;

    public static final Companion Companion = new Companion((byte)0);

    /**
     * Id-to-view map filled by findCachedView.
     */
    private HashMap viewCache;

    private AdHelper adHelper;

    /**
     * Carries the delayed start of MainActivity; it is created with the activity, so the posted
     * runnable runs on the main thread.
     */
    private final Handler handler = new Handler();

    /**
     * Posts a runnable that starts MainActivity and finishes this screen after 3000 ms. It is used
     * when no ad branch applies and when a splash ad fails to show.
     */
    private final void delayStartMainActivity() {
        if (DEBUG) {
            Log.d("SplashActivity", "delayStartMainActivity()");
        }
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.finish();
            }
        }, 3000L);
    }

    /**
     * Logged as a failed show: it falls back to the 3000 ms delayed start and records a failed
     * splash_ad show event.
     */
    @Override
    public final void a(int errorCode) {
        if (DEBUG) {
            Log.d("SplashActivity", "onShowFailed() [errorCode]== " + errorCode);
        }
        delayStartMainActivity();
        AnalyticsLogger.logAdShowEvent("ymSplashShow", "splash_ad", "failed");
    }

    /**
     * Logged as an ad click; it only records a splash_ad click event and starts nothing itself.
     */
    @Override
    public final void a(boolean isWebPage) {
        if (DEBUG) {
            Log.d("SplashActivity", "onSpotClicked() [isWebPage]== " + isWebPage);
        }
        AnalyticsLogger.logAdClickEvent("splash_ad");
    }

    /**
     * Logged as the ad closing; nothing else happens here, so this callback triggers no
     * navigation.
     */
    @Override
    public final void c_() {
        if (DEBUG) {
            Log.d("SplashActivity", "onSpotClosed()");
        }
    }

    /**
     * Logged as a successful show: it makes the ad container visible and records a success event.
     * Until this runs, the container keeps whatever visibility the layout gives it.
     */
    @Override
    public final void d_() {
        if (DEBUG) {
            Log.d("SplashActivity", "onShowSuccess()");
        }
        FrameLayout frameLayout = (FrameLayout)findCachedView(ResourceIds.ViewIds.splash_ad_view);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "splash_ad_view");
        frameLayout.setVisibility(View.VISIBLE);
        AnalyticsLogger.logAdShowEvent("ymSplashShow", "splash_ad", "success");
    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d.a(this).a();
        setContentView(R.layout.activity_splash);
        // Created before any branch, because each branch and onDestroy read it.
        this.adHelper = new AdHelper(this);
        // When ads are enabled after the first run, a new AdHelper.InsertAdCallback is handed to
        // the helper's spot manager before either splash branch is considered.
        if (AdConfig.isGlobalAdEnabledAfterFirstRun()) {
            AdHelper adHelper = this.adHelper;
            if (adHelper != null) {
                adHelper.spotManager.a(new AdHelper.InsertAdCallback());
            }
        }

        // The custom splash ad is on only when global ads are enabled and the stored flag equals
        // "open". A missing flag defaults to "close", which counts as off.
        boolean isCustomAdEnabled = false;
        if (AdConfig.isGlobalAdEnabledAfterFirstRun()) {
            String customSplashFlag = PrefsStore.getString("sp_key_custom_splash_ad_enable", "close");
            if (TextUtils.equals(customSplashFlag, "open")) {
                isCustomAdEnabled = true;
            }
        }

        // This branch returns without scheduling the delayed start, so leaving the splash is left
        // to the custom view, which is given MainActivity as its target class.
        if (isCustomAdEnabled) {
            AdHelper adHelper = this.adHelper;
            if (adHelper != null) {
                FrameLayout frameLayout = (FrameLayout)findCachedView(ResourceIds.ViewIds.splash_ad_view);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout, "splash_ad_view");
                ViewGroup splashViewContainer = (ViewGroup)frameLayout;
                if (AdHelper.DEBUG) {
                    Log.d("AdHelper", "showCustomSplashAdView()");
                }
                // The builder only carries the target class and container; the view itself is
                // created from the builder's context and set up through static calls.
                CustomSplashAdView.Builder builder = new CustomSplashAdView.Builder(adHelper.context);
                builder.targetClass = MainActivity.class;
                builder.containerView = splashViewContainer;
                CustomSplashAdView splashAdView = new CustomSplashAdView(builder.context);
                CustomSplashAdView.setTargetClass(splashAdView, builder.targetClass);
                // The view fills the container in both directions.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup containerView = builder.containerView;
                if (containerView != null) {
                    containerView.addView(splashAdView, params);
                }
                CustomSplashAdView.show(splashAdView);
            }
            // On this branch the container is shown right away, while the SDK branch waits for the
            // success callback to show it.
            FrameLayout frameLayout2 = (FrameLayout)findCachedView(ResourceIds.ViewIds.splash_ad_view);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "splash_ad_view");
            frameLayout2.setVisibility(View.VISIBLE);
            return;
        }

        // Same flag rule as above, for the SDK splash ad; it is read only when the custom ad is
        // off.
        boolean isSplashAdEnabled = false;
        if (AdConfig.isGlobalAdEnabledAfterFirstRun()) {
            String splashFlag = PrefsStore.getString("sp_key_splash_ad_enable", "close");
            if (TextUtils.equals(splashFlag, "open")) {
                isSplashAdEnabled = true;
            }
        }

        if (isSplashAdEnabled) {
            AdHelper adHelper2 = this.adHelper;
            if (adHelper2 != null) {
                FrameLayout frameLayout3 = (FrameLayout)findCachedView(ResourceIds.ViewIds.splash_ad_view);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout3, "splash_ad_view");
                ViewGroup splashViewContainer = (ViewGroup)frameLayout3;
                // This activity receives the callbacks implemented above for this request.
                b_2 spotListener = this;
                if (AdHelper.DEBUG) {
                    Log.d("AdHelper", "showSplashAdView()");
                }
                // Configured with MainActivity and the container, then passed with the helper's
                // context and the listener.
                cdc.sed.yff.b.b.a_2 settings = new cdc.sed.yff.b.b.a_2();
                settings.a(MainActivity.class);
                settings.a(splashViewContainer);
                settings.a();
                adHelper2.spotManager.a(adHelper2.context, settings, spotListener);
            }
            // Returns without the delayed start; on this branch only the failure callback
            // schedules it.
            return;
        }
        // With both ad flags off, or ads disabled, the screen waits 3000 ms and then opens
        // MainActivity.
        delayStartMainActivity();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (DEBUG) {
            Log.d("SplashActivity", "onDestroy() ");
        }
        // A destroyed splash no longer opens MainActivity.
        handler.removeCallbacksAndMessages(null);
        // Helper cleanup follows the handler clearing, so no queued start can reach a torn-down
        // helper.
        AdHelper adHelper = this.adHelper;
        if (adHelper != null) {
            adHelper.onDestroy();
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Reported directly because this screen extends Activity, not BaseActivity.
        StatService.onPause((Activity)this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        StatService.onResume((Activity)this);
    }

    // Looks up a view by id once and keeps it for later calls.
    private View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null entry is not served from the cache, so a view that was not found is looked up
        // again next time.
        View cachedView = (View)this.viewCache.get(resId);
        if (cachedView == null) {
            cachedView = findViewById(resId);
            this.viewCache.put(resId, cachedView);
        }

        return cachedView;
    }

    /**
     * Holds no members. The static instance is built through the byte constructor, which ignores
     * its argument.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
