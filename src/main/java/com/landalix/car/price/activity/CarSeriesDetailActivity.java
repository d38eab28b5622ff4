/*
 * Lists the car models of one series, named by an intent extra, and opens a config screen for a
 * tapped item. initView sets up the RecyclerView and, when preferences allow, requests a native ad
 * through AdHelper with a separate SeriesAdListener. It then builds a SeriesDetailPresenter with
 * this activity as its SeriesView. That presenter either shows the network error or starts the
 * series use case with a SeriesDataCallback. The ad frame is revealed only once both the list data
 * has arrived (seriesLoaded) and the native ad has succeeded (adReady). Whichever of
 * showSeriesDetails and SeriesAdListener.d_ runs second does the reveal. Returning from the config
 * screen may show an insert ad, back presses try AdHelper.showAd first, and pause, stop and
 * destroy are forwarded to AdHelper.
 */
package com.landalix.car.price.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cdc.sed.yff.b.b.b_2;
import com.baidu.mobstat.StatService;
import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds;
import com.landalix.car.price.ad.AdHelper;
import com.landalix.car.price.adapter.SeriesDetailAdapter;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.brand2.CarSeriesDetailTask;
import com.landalix.car.price.brand2.SeriesDataCallback;
import com.landalix.car.price.brand2.SeriesContract;
import com.landalix.car.price.brand2.SeriesDetailPresenter;
import com.landalix.car.price.model.CarDetail;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.util.NetworkUtils;
import com.landalix.car.price.util.PrefsStore;
import com.landalix.car.price.widget.ScenePromptView;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 品牌详情
 */

public final class CarSeriesDetailActivity extends BaseActivity implements b_2, SeriesDetailAdapter.OnSeriesClickListener, SeriesContract.SeriesView {

    /** 开启（true）/关闭（false）调试模式*/
    private static final boolean DEBUG = false;
    /** 请求码，返回详情*/
    private static final int REQ_CODE_DETAIL = 102;

    /**
     * A single adapter serves every load; showSeriesDetails replaces its list contents instead of
     * creating a new adapter.
     */
    private SeriesDetailAdapter adapter = new SeriesDetailAdapter((Context) this);

    /**
     * Set to true in showSeriesDetails and never reset. SeriesAdListener reads it through
     * isSeriesLoaded.
     */
    private boolean seriesLoaded;

    /**
     * SeriesAdListener writes it through setAdReady: true from its d_, false from its a(int).
     * showSeriesDetails reads it.
     */
    private boolean adReady;

    /**
     * Null until initView runs, so every use below checks it first.
     */
    private AdHelper adLoader;
    /**
     * Created on the first findCachedView call, it maps a view id to the View found for it.
     */
    private HashMap viewCache;


    public static final Companion companion = new Companion((byte)0);


    /**
     * Lets SeriesAdListener, which only holds a reference to the activity, set the private adReady
     * flag.
     */
    public static final void setAdReady(CarSeriesDetailActivity activity, boolean adReady) {
        activity.adReady = adReady;
    }

    /**
     * Lets SeriesAdListener read the private seriesLoaded flag.
     */
    public static final boolean isSeriesLoaded(CarSeriesDetailActivity activity) {
        return activity.seriesLoaded;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_car_series_detail;
    }

    @Override
    public final void initView() {
        // Created first, so both the native-ad request below and the later lifecycle forwarding
        // have a loader.
        this.adLoader = new AdHelper((Context)this);
        /** initTitleBar*/
        initTitleBar();

        /** initContentView*/
        RecyclerView series_content = (RecyclerView) findCachedView(ResourceIds.ViewIds.car_series_detail_content_view);
        Intrinsics.checkExpressionValueIsNotNull(series_content, "car_series_detail_content_view");
        series_content.setAdapter((RecyclerView.Adapter) adapter);

        // Each re-fetch returns the same cached RecyclerView, so all the calls in this block
        // configure one list.
        series_content =(RecyclerView) findCachedView(ResourceIds.ViewIds.car_series_detail_content_view);
        Intrinsics.checkExpressionValueIsNotNull(series_content, "car_series_detail_content_view");

        Context context = (Context) this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        series_content.setLayoutManager((RecyclerView.LayoutManager) layoutManager);

        series_content =(RecyclerView) findCachedView(ResourceIds.ViewIds.car_series_detail_content_view);
        Intrinsics.checkExpressionValueIsNotNull(series_content, "car_series_detail_content_view");
        series_content.setNestedScrollingEnabled(false);
        ((RecyclerView) findCachedView(ResourceIds.ViewIds.car_series_detail_content_view)).setHasFixedSize(true);
        series_content =(RecyclerView) findCachedView(ResourceIds.ViewIds.car_series_detail_content_view);
        Intrinsics.checkExpressionValueIsNotNull(series_content, "car_series_detail_content_view");
        series_content.setFocusable(false);

        /** show ad*/
        boolean requestAdEnable = AdConfig.INSTANCE.isGlobalAdEnabledAfterFirstRun()&& TextUtils.equals((CharSequence)PrefsStore.INSTANCE.getString("sp_key_series_native_ad_enable", "close"), (CharSequence)"open");
        // The preference defaults to "close", so the native ad is requested only when the stored
        // value is exactly "open" and the global check also passes.
        if (requestAdEnable) {
            AdHelper adLoader = this.adLoader;
            View adView = null;
            if (adLoader != null) {
                // A separate SeriesAdListener handles the native ad, because this activity's own
                // b_2 methods log under the insert-ad keys used by showInsertAd.
                adView = adLoader.createSpotView((b_2) new SeriesAdListener(this));
            }

            // A null ad view leaves the container untouched; the frame's visibility is then
            // handled only through the adReady and seriesLoaded flags.
            if (adView != null) {
                FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                ((FrameLayout) findCachedView(ResourceIds.ViewIds.car_series_detail_ad_view)).removeAllViews();
                ((FrameLayout) findCachedView(ResourceIds.ViewIds.car_series_detail_ad_view)).addView(adView, (ViewGroup.LayoutParams) params);
            }
        }
        // Registers the list with StatService for list tracking and gives it a display name.
        StatService.enableListTrack((RecyclerView)findCachedView(ResourceIds.ViewIds.car_series_detail_content_view));
        StatService.setListName((RecyclerView)findCachedView(ResourceIds.ViewIds.car_series_detail_content_view), "汽车体系列表");

         /** initData*/
        String carSeriesName = getIntent().getStringExtra("key_car_series_name");
        // The extra may be null here. setTitleText receives it as is, and the parameter check
        // below then throws before any request is made.
        getTitleBarView().setTitleText(carSeriesName);
        if (DEBUG) {
            Log.d("CarSeriesDetailActivity", "initData() carSeriesName== " + carSeriesName);
        }

        // The presenter is local to this method and receives this activity as the SeriesView it
        // reports to.
        SeriesDetailPresenter presenter = new SeriesDetailPresenter(context, (SeriesContract.SeriesView)this);
        Intrinsics.checkParameterIsNotNull(carSeriesName, "seriesName");
        if (SeriesDetailPresenter.DEBUG) {
            Log.d("SeriesDetailPresenter", "requestSeriesData() seriesName== " + carSeriesName);
        }

        // With no network, shows the network error and logs "none"/"failed" for this series.
        // Otherwise shows loading and runs the series use case, which reports back through
        // SeriesDataCallback.
        boolean networkAvailable = NetworkUtils.INSTANCE.isNetworkAvailable(presenter.context);
        if (!networkAvailable) {
            presenter.view.showNetworkError();
            AnalyticsLogger.logRequestCarSeries("none", "failed", carSeriesName);
        } else {
            presenter.view.showLoading();
            // The series name is wrapped in a SeriesNameRequest for the use case. The same name
            // goes to the callback, together with the presenter.
            UseCaseHandler.Companion.getInstance().execute(presenter.seriesUseCase, new CarSeriesDetailTask.SeriesNameRequest(carSeriesName), new SeriesDataCallback(presenter, carSeriesName));
        }
    }

    @Override
    public void showSeriesDetails(List<CarDetail> carSeriesData) {
        // Throws if the list is null; an empty list is accepted and simply empties the adapter.
        Intrinsics.checkParameterIsNotNull(carSeriesData, "carSeriesData");

        if (DEBUG) {
            Log.d("CarSeriesDetailActivity", "showSeriesData() carSeriesData size== " + carSeriesData.size());
        }

        TextView all_brand_sort_name = (TextView) findCachedView(ResourceIds.ViewIds.all_brand_sort_name);
        Intrinsics.checkExpressionValueIsNotNull(all_brand_sort_name, "all_brand_sort_name");
        // The sort-name header is made visible on the first delivery; later deliveries find it
        // visible already and skip the call.
        if(all_brand_sort_name.getVisibility() != View.VISIBLE){
            all_brand_sort_name = (TextView) findCachedView(ResourceIds.ViewIds.all_brand_sort_name);
            Intrinsics.checkExpressionValueIsNotNull(all_brand_sort_name, "all_brand_sort_name");
            all_brand_sort_name.setVisibility(View.VISIBLE);

        }

        SeriesDetailAdapter adapter = this.adapter;
        Intrinsics.checkParameterIsNotNull(carSeriesData, "seriesBeanList");
        // Clearing before addAll replaces the whole list instead of appending.
        // notifyDataSetChanged then redraws every row.
        adapter.seriesList.clear();
        adapter.seriesList.addAll((Collection) carSeriesData);
        adapter.notifyDataSetChanged();
        // The click listener is assigned here, after data arrives, not in initView.
        this.adapter.listener = (SeriesDetailAdapter.OnSeriesClickListener)this;
        // This flag must be set before the adReady check below. For example, if the ad succeeds
        // first, SeriesAdListener sees seriesLoaded false and shows nothing, and this block
        // reveals the ad when the data arrives. If the data comes first, the flag lets
        // SeriesAdListener.d_ do the reveal.
        this.seriesLoaded = true;
        if(this.adReady){
            FrameLayout car_series_detail_ad_view = (FrameLayout) findCachedView(ResourceIds.ViewIds.car_series_detail_ad_view);
            Intrinsics.checkExpressionValueIsNotNull(car_series_detail_ad_view, "car_series_detail_ad_view");
            car_series_detail_ad_view.setVisibility(View.VISIBLE);

            TextView car_series_detail_ad_title_view = (TextView) findCachedView(ResourceIds.ViewIds.car_series_detail_ad_title_view);
            Intrinsics.checkExpressionValueIsNotNull(car_series_detail_ad_title_view, "car_series_detail_ad_title_view");
            car_series_detail_ad_title_view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showLoading() {
        // Starts the loading state on the shared prompt view and then makes sure the prompt view
        // is visible.
        ScenePromptView car_series_scene_view = (ScenePromptView) findCachedView(ResourceIds.ViewIds.car_series_scene_view);
        car_series_scene_view.showLoading();
        car_series_scene_view = (ScenePromptView) findCachedView(ResourceIds.ViewIds.car_series_scene_view);
        Intrinsics.checkExpressionValueIsNotNull(car_series_scene_view, "car_series_scene_view");
        int visibility = car_series_scene_view.getVisibility();
        if (visibility != View.VISIBLE) {
            ScenePromptView car_series_scene = (ScenePromptView) findCachedView(ResourceIds.ViewIds.car_series_scene_view);
            Intrinsics.checkExpressionValueIsNotNull(car_series_scene, "car_series_scene_view");
            car_series_scene.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Stops the loading state and hides the prompt view with GONE, so it no longer takes
        // layout space.
        ScenePromptView car_series_scene_view_hideLoading = (ScenePromptView) findCachedView(ResourceIds.ViewIds.car_series_scene_view);
        car_series_scene_view_hideLoading.stopLoading();
        car_series_scene_view_hideLoading = (ScenePromptView) findCachedView(ResourceIds.ViewIds.car_series_scene_view);
        Intrinsics.checkExpressionValueIsNotNull(car_series_scene_view_hideLoading, "car_series_scene_view");
        int visibility = car_series_scene_view_hideLoading.getVisibility();
        if (visibility == View.VISIBLE) {
            car_series_scene_view_hideLoading = (ScenePromptView) findCachedView(ResourceIds.ViewIds.car_series_scene_view);
            Intrinsics.checkExpressionValueIsNotNull(car_series_scene_view_hideLoading, "car_series_scene_view");
            car_series_scene_view_hideLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        // Unlike showNetworkError, which uses showInvalidNetwork, this builds the no-data state by
        // hand. It hides the loading image, shows the description with an icon above it and the
        // no-more-data text, and clears reloadCallback.
        ScenePromptView car_series_scene_view_showError = (ScenePromptView) findCachedView(ResourceIds.ViewIds.car_series_scene_view);
        car_series_scene_view_showError.stopLoading();
        ImageView scene_prompt_loading = (ImageView) car_series_scene_view_showError._$_findCachedViewById(ResourceIds.ViewIds.scene_prompt_loading);
        Intrinsics.checkExpressionValueIsNotNull(scene_prompt_loading, "scene_prompt_loading");
        ScenePromptView.setVisible((View)scene_prompt_loading, false);
        TextView scene_prompt_des_view = (TextView) car_series_scene_view_showError._$_findCachedViewById(ResourceIds.ViewIds.scene_prompt_des_view);
        Intrinsics.checkExpressionValueIsNotNull(scene_prompt_des_view, "scene_prompt_des_view");
        ScenePromptView.setVisible((View)scene_prompt_des_view, true);

        Context context = car_series_scene_view_showError.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Drawable drawable = context.getResources().getDrawable(R.drawable.no_data_icon);
        // The bounds must be set because setCompoundDrawables draws the drawable at its given
        // bounds. The icon is iconSize by iconSize pixels and placed above the text.
        drawable.setBounds(0, 0, car_series_scene_view_showError.iconSize, car_series_scene_view_showError.iconSize);
        TextView scene_prompt_des_view_drawable  = (TextView) car_series_scene_view_showError._$_findCachedViewById(ResourceIds.ViewIds.scene_prompt_des_view);
        scene_prompt_des_view_drawable.setCompoundDrawables(null, drawable, null, null);

        TextView scene_prompt_des_view_setText  = (TextView) car_series_scene_view_showError._$_findCachedViewById(ResourceIds.ViewIds.scene_prompt_des_view);
        scene_prompt_des_view_setText.setText(R.string.scene_prompt_no_more_data);

        car_series_scene_view_showError.reloadCallback = null;
        FrameLayout scene_prompt_rootView = (FrameLayout) car_series_scene_view_showError._$_findCachedViewById(ResourceIds.ViewIds.scene_prompt_rootView);
        scene_prompt_rootView.setOnClickListener((View.OnClickListener)car_series_scene_view_showError);
        if (car_series_scene_view_showError.getVisibility() != View.VISIBLE) {
            car_series_scene_view_showError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetworkError() {
        // Delegates the content of the network-error state to the prompt view, then makes sure
        // that view is visible.
        ScenePromptView car_series_scene_view_showNetworkError = (ScenePromptView) findCachedView(ResourceIds.ViewIds.car_series_scene_view);
        car_series_scene_view_showNetworkError.showInvalidNetwork();
        car_series_scene_view_showNetworkError = (ScenePromptView) findCachedView(ResourceIds.ViewIds.car_series_scene_view);
        Intrinsics.checkExpressionValueIsNotNull(car_series_scene_view_showNetworkError, "car_series_scene_view");
        int visibility = car_series_scene_view_showNetworkError.getVisibility();
        if (visibility != View.VISIBLE) {
            car_series_scene_view_showNetworkError = (ScenePromptView) findCachedView(ResourceIds.ViewIds.car_series_scene_view);
            Intrinsics.checkExpressionValueIsNotNull(car_series_scene_view_showNetworkError, "car_series_scene_view");
            car_series_scene_view_showNetworkError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSeriesClick(CarDetail carSeriesBean) {
        Intrinsics.checkParameterIsNotNull(carSeriesBean, "carSeriesBean");
        if(DEBUG){
            Log.d("CarSeriesDetailActivity", "onClickSeriesItem() carSeriesBean name== " + carSeriesBean.name);
        }

        // The cast requires CarDetail to be Serializable, or it fails at runtime. REQ_CODE_DETAIL
        // lets onActivityResult recognise the return from this screen.
        Intent intent = new Intent((Context)this, CarConfigActivity.class);
        intent.putExtra("key_car_config_info", (Serializable) carSeriesBean);
        startActivityForResult(intent, REQ_CODE_DETAIL);
        AnalyticsLogger.logClickCarSeries(carSeriesBean.name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code counts, including a cancel. For
        // example, pressing back on the config screen still leads to an insert-ad attempt.
        if (requestCode == REQ_CODE_DETAIL) {
            boolean requestAdEnable = AdConfig.INSTANCE.isGlobalAdEnabledAfterFirstRun()&&  TextUtils.equals((CharSequence)PrefsStore.INSTANCE.getString("sp_key_car_series_insert_ad_enable", "close"), (CharSequence)"open");
            if(requestAdEnable){
                AdHelper adLoader =  this.adLoader;

                if (adLoader != null) {
                    // This activity is the handler here, so its d_, a(int) and a(boolean) log
                    // under the insert-ad keys.
                    adLoader.showInsertAd((b_2) CarSeriesDetailActivity.this);

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (DEBUG) {
            Log.d("CarSeriesDetailActivity", "onBackPressed()");
        }

        AdHelper adLoader = this.adLoader;
        // If adLoader is null the check short-circuits to the normal back. If showAd returns true,
        // the back press is consumed and the activity stays open.
        if (adLoader != null && adLoader.showAd()) {
            // 展示插屏广告
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The loader is released after the superclass has handled destruction; the null check
        // covers the case where initView never ran.
        super.onDestroy();
        if (DEBUG) {
            Log.d("CarSeriesDetailActivity", "onDestroy()");
        }

        AdHelper adLoader = this.adLoader;
        if (adLoader != null) {
            adLoader.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (DEBUG) {
            Log.d("CarSeriesDetailActivity", "onPause()");
        }

        AdHelper adLoader = this.adLoader;
        if (adLoader != null) {
            adLoader.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (DEBUG) {
            Log.d("CarSeriesDetailActivity", "onStop()");
        }

        AdHelper adLoader = this.adLoader;
        if (adLoader != null) {
            adLoader.onStop();
        }
    }

    /**
     * Records a "success" show event for the insert ad requested in onActivityResult.
     */
    @Override
    public void d_() {
        if (DEBUG) {
            Log.d("CarSeriesDetailActivity", "onShowSuccess() ");
        }
        AnalyticsLogger.logAdShowEvent("carSeriesInsertAdShow", "car_series_insert_ad", "success");
    }

    /**
     * Records a "failed" show event for the insert ad; errCode is used only in the debug log.
     */
    @Override
    public void a(int errCode) {
        // 广告展示失败时回调
        if (DEBUG) {
            Log.d("CarSeriesDetailActivity", "onShowFailed() [errorCode]== " + errCode);
        }
        AnalyticsLogger.logAdShowEvent("carSeriesInsertAdShow", "car_series_insert_ad", "failed");
    }

    @Override
    public void c_() {
        if (DEBUG) {
            Log.d("CarSeriesDetailActivity", "onSpotClosed()");
        }
    }

    /**
     * Records a click for the insert ad; isWebPage is used only in the debug log.
     */
    @Override
    public void a(boolean isWebPage) {
        if (DEBUG) {
            Log.d("CarSeriesDetailActivity", "onSpotClicked() " + "[isWebPage]== " + isWebPage + " ");
        }
        AnalyticsLogger.logAdClickEvent("car_series_insert_ad");
    }


    /**
     * The map is created on first use. A miss calls findViewById and stores the result, so a
     * second call for the same id returns the same View. A null result is stored too, but get
     * returns null for it, so that id is searched again on the next call.
     */
    @Override
    public final View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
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
