/*
 * Handles the result of the series request for a SeriesDetailPresenter. On success it hides
 * loading, shows the series list, then starts the car-configuration request for the same list
 * through loadCarConfigs, passing the request type along. On failure it shows the error view. Both
 * paths log the outcome with the network type, wifi or mobile_data.
 */
package com.landalix.car.price.brand2;

import android.util.Log;

import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.util.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class SeriesDataCallback implements UseCase.UseCaseCallback {

    final SeriesDetailPresenter presenter;
    final String requestType;

    public SeriesDataCallback(SeriesDetailPresenter mPresenter, String requestType) {
        this.presenter = mPresenter;
        this.requestType = requestType;
    }

    public final void onSuccess(Object result) {
        CarSeriesDetailTask.CarSeriesResponse response = (CarSeriesDetailTask.CarSeriesResponse) result;
        Intrinsics.checkParameterIsNotNull(response, "response");
        if (SeriesDetailPresenter.DEBUG) {
            Log.d("SeriesDetailPresenter",
                    "requestSeriesData() onSuccess() " + response.carSeriesList.size());
        }

        this.presenter.view.hideLoading();
        this.presenter.view.showSeriesDetails((List) (response.carSeriesList));
        // The list is shown before any configuration data arrives; the config request later calls
        // showSeriesDetails again with its own result list.
        SeriesDetailPresenter.loadCarConfigs(this.presenter, (ArrayList) response.carSeriesList, this.requestType);
        // A false isWifiConnected, including no network at all, is logged as mobile_data.
        String networkType =
            NetworkUtils
                .INSTANCE.isWifiConnected(this.presenter.context) ?
                "wifi" : "mobile_data";
        AnalyticsLogger.logRequestCarSeries(networkType, "success", this.requestType);
    }

    public final void onError() {
        if (SeriesDetailPresenter.DEBUG) {
            Log.d(
                    "SeriesDetailPresenter", "requestSeriesData() onError() ");
        }

        this.presenter.view.showError();
        String networkType =
            NetworkUtils
                .INSTANCE.isWifiConnected(this.presenter.context) ?
                "wifi" : "mobile_data";
        AnalyticsLogger
            .logRequestCarSeries(networkType, "failed", this.requestType);
    }
}
