/*
 * Holds the context, view and two use cases for the series screen. seriesUseCase is public and is
 * not run in this class. When SeriesDataCallback succeeds it calls loadCarConfigs, which runs the
 * configuration query for the returned series through the shared UseCaseHandler. A successful
 * query replaces the shown series details with its own list and logs success. The static accessors
 * give SeriesDataCallback and other callers access to the view, context and the private request
 * method.
 */
package com.landalix.car.price.brand2;

import android.content.Context;
import android.util.Log;

import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.model.CarDetail;
import com.landalix.car.price.util.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询车系及车型配置数据
 */
public final class SeriesDetailPresenter {

    public static final Companion Companion = new Companion();
    /**
     * DEBUG is a compile-time false constant, so the guarded Log.d calls here and in
     * SeriesDataCallback never run.
     */
    public static final boolean DEBUG = false;
    public final Context context;
    public final SeriesContract.SeriesView view;
    public final CarSeriesDetailTask seriesUseCase;
    private final QueryCarConfigTask carConfigUseCase;

    public SeriesDetailPresenter(Context mContext, SeriesContract.SeriesView mView) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        this.context = mContext;
        this.view = mView;

        this.seriesUseCase = new CarSeriesDetailTask();
        this.carConfigUseCase = new QueryCarConfigTask();
    }

    /**
     * 根据车系列表，请求车系详情
     */
    private final void requestCarConfigInfo(ArrayList<CarDetail> carSeries, final String requestType) {

        // carConfigUseCase is reused for every call, so its stored request values are those of the
        // latest execute.
        UseCaseHandler.Companion.getInstance().execute(
                carConfigUseCase,
                new QueryCarConfigTask.CarSeriesListRequest(carSeries),
                new UseCase.UseCaseCallback() {

                    public final void onSuccess(Object result) {
                        QueryCarConfigTask.CarDetailResponse response = (QueryCarConfigTask.CarDetailResponse) result;
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        if (SeriesDetailPresenter.DEBUG) {
                            Log.d("SeriesDetailPresenter",
                                    "requestCarConfigInfo() onSuccess() " + response.carSeriesList.size());
                        }

                        SeriesDetailPresenter.this.view.showSeriesDetails((List) (response.carSeriesList));
                        String networkType = NetworkUtils.INSTANCE.isWifiConnected(SeriesDetailPresenter.this.context) ? "wifi" : "mobile_data";
                        AnalyticsLogger.logRequestCarConfig(networkType, "success", requestType);
                    }

                    public final void onError() {
                        // Failure only logs and makes no view call, so the list from the series
                        // request stays as shown.
                        String networkType = NetworkUtils.INSTANCE.isWifiConnected(SeriesDetailPresenter.this.context) ? "wifi" : "mobile_data";
                        AnalyticsLogger.logRequestCarConfig(networkType, "failed", requestType);
                    }
                });
    }

    public static final SeriesContract.SeriesView getView(SeriesDetailPresenter $this) {
        return $this.view;
    }

    /**
     * The raw ArrayList passes unchecked into the typed private method.
     */
    public static final void loadCarConfigs(SeriesDetailPresenter $this, ArrayList carSeries, String requestType) {
        $this.requestCarConfigInfo(carSeries, requestType);
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    public static final Context getContext(SeriesDetailPresenter $this) {
        return $this.context;
    }

    public static final class Companion {

        private Companion() {}
    }
}
