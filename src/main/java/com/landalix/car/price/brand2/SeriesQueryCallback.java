/*
 * Carries one car through its configuration query. A successful answer goes to
 * QueryCarConfigTask.parseCarDetail together with the task and the car it belongs to. A failure
 * reports onError and records the throwable with StatService.
 */
package com.landalix.car.price.brand2;

import com.baidu.mobstat.StatService;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.model.CarDetail;

import java.util.Map;

public final class SeriesQueryCallback implements APICallback {
    /**
     * One task is shared by every callback of a run, because parseCarDetail appends to its list
     * and checks its count.
     */
    final QueryCarConfigTask task;
    /**
     * The car this query is for; parseCarDetail fills it in place.
     */
    final CarDetail carDetail;

    SeriesQueryCallback(QueryCarConfigTask task, CarDetail carDetail) {
        this.task = task;
        this.carDetail = carDetail;
    }

    /**
     * Every failed query calls onError, so several failures mean several error callbacks.
     */
    @Override
    public final void onError(API api, int action, Throwable throwable) {
        if (task.callback != null) task.callback.onError();
        StatService.recordException(AppContextHolder.getContext(), throwable);
    }

    @Override
    public final void onSuccess(API api, int action, Map<String, Object> result) {
        QueryCarConfigTask.parseCarDetail(task, carDetail, result);
    }

}
