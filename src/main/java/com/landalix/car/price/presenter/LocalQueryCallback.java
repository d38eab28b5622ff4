/*
 * Reacts to the result of the presenter's cache read. Cached rows are shown at once and then
 * checked for staleness. An empty or unreadable cache leads to a network request tagged
 * "first_load", or to a network error when offline. It reaches the presenter's private state only
 * through that class's static accessors.
 */
package com.landalix.car.price.presenter;

import android.util.Log;

import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.util.NetworkUtils;

/**
 * Handles the result of the cache read started by start.
 */
public final class LocalQueryCallback implements UseCase.UseCaseCallback {
    LocalQueryCallback(OilPricePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onError() {
        if (OilPricePresenterImpl.isDebug()) {
            Log.d("OilPricePresenter", "queryLocalOilPrice() onError() ");
        }

        // No cached rows means nothing is on screen yet, so the loading view is shown before the
        // remote request starts.
        if (NetworkUtils.isNetworkAvailable(OilPricePresenterImpl.getContext(presenter))) {
            OilPricePresenterImpl.getView(presenter).showLoading();
            OilPricePresenterImpl.requestRemoteOilPrice(presenter, "first_load");
            return;
        }

        OilPricePresenterImpl.getView(presenter).showNetworkError();
        AnalyticsLogger.logRequestOilPrice("none", "failed", "first_load");
    }

    @Override
    public final void onSuccess(Object value) {
        LocalTask.LocalResponseValue response = (LocalTask.LocalResponseValue) value;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");
        if (OilPricePresenterImpl.isDebug()) {
            Log.d("OilPricePresenter", "queryLocalOilPrice() onSuccess() ");
        }

        // This sets the presenter's dataLoaded flag before the staleness check below may start a
        // remote update.
        OilPricePresenterImpl.onQueryOilPriceSuccess(presenter, response.oilPriceList, response.featuredList);

        OilPricePresenterImpl.autoUpdateIfStale(presenter);
    }

    final OilPricePresenterImpl presenter;
}
