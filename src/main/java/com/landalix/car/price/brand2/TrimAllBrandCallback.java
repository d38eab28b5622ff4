/*
 * Forwards the outcome of the BrandListTask started by QueryLocalCacheDataTask to that task's
 * callback, wrapping the trimmed section and brand lists in LocalCacheResponse.
 */
package com.landalix.car.price.brand2;

import android.util.Log;

import com.landalix.car.price.brand.UseCase;

public final class TrimAllBrandCallback implements UseCase.UseCaseCallback {
    final QueryLocalCacheDataTask task;

    TrimAllBrandCallback(QueryLocalCacheDataTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object response) {
        // A response of any other type throws ClassCastException.
        BrandListTask.BrandListResponse rs = (BrandListTask.BrandListResponse) response;

        if (task.callback != null) task.callback.onSuccess(new QueryLocalCacheDataTask.LocalCacheResponse(rs.brandSections, rs.brands));
        // Logging uses the debug switch and tag of QueryLocalCacheDataTask, so messages from this
        // class appear under that task's name.
        if (QueryLocalCacheDataTask.isDebug()) Log.d(QueryLocalCacheDataTask.TAG, "trimAllBrandTask() onSuccess() size== " + rs.brandSections.size());
    }

    @Override
    public final void onError() {
        if (task.callback != null) task.callback.onError();
        if (QueryLocalCacheDataTask.isDebug()) Log.d(QueryLocalCacheDataTask.TAG, "trimAllBrandTask() onError()");
    }

}
