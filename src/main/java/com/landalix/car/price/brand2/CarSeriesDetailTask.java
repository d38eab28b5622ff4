/*
 * Looks up the car models for a series name through the MobAPI Car API and reports them through
 * the UseCase callback. run starts querySeriesName and passes this object as the API callback. A
 * failed query reports onError and records the throwable with StatService. A successful raw result
 * map goes through UseCaseHandler to TrimCarSeriesDetailTask, and its trimmed list is wrapped in
 * CarSeriesResponse. The callback field inherited from UseCase is read only when an answer
 * arrives.
 */
package com.landalix.car.price.brand2;

import android.util.Log;

import com.baidu.mobstat.StatService;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.mobapi.MobAPI;
import com.mob.mobapi.apis.Car;
import com.mob.tools.utils.ResHelper;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.model.CarDetail;

import java.util.ArrayList;
import java.util.Map;

/** 根据车系搜索车型  因为是从接口搜索 因此调用 TrimCarSeriesDetailTask 去处理数据*/
public final class CarSeriesDetailTask extends UseCase implements APICallback {
    /**
     * Compile-time switch: while it is false, every Log call in this class is skipped.
     */
    private static final boolean DEBUG = false;

    private final String TAG = "CarSeriesDetailTask";

    /**
     * One trimming task, reused for every successful answer this instance receives.
     */
    private final TrimCarSeriesDetailTask seriesNameUseCase = new TrimCarSeriesDetailTask();

    @Override
    public final void run(RequestValues task) {
        // The request must be a SeriesNameRequest or null, because any other RequestValues type
        // throws ClassCastException here. A null request sends a null series name to the query.
        SeriesNameRequest requestValues = ((SeriesNameRequest) task);
        String seriesName = requestValues != null ? requestValues.seriesName : null;

        ((Car) ResHelper.forceCast(MobAPI.getAPI("Car")))//
                .querySeriesName(seriesName, this);
        if (DEBUG) Log.d(TAG, "executeUseCase()");
    }

    @Override
    public final void onError(API api, int action, Throwable throwable) {
        if (DEBUG) Log.d(TAG, "onError()");
        // The caller is told of the failure before the exception is recorded, so a problem while
        // recording cannot hold back the error callback.
        if (callback != null) callback.onError();
        StatService.recordException(AppContextHolder.getContext(), throwable);
    }

    @Override
    public final void onSuccess(API api, int action, Map<String, Object> result) {
        if (DEBUG) Log.d(TAG, "onSuccess()");
        UseCaseHandler useCaseHandler = UseCaseHandler.Companion.getInstance();
        // The caller's outcome depends on the trimming result, not on the raw API answer: a
        // trimming failure still ends in onError.
        useCaseHandler.execute(seriesNameUseCase, new TrimCarSeriesDetailTask.Request(result), new UseCaseCallback() {
            @Override
            public final void onSuccess(Object response) {
                // The trimmed list is passed on as the same reference, since CarSeriesResponse
                // only stores it.
                TrimCarSeriesDetailTask.TrimCarSeriesDetailResponse rs = (TrimCarSeriesDetailTask.TrimCarSeriesDetailResponse) response;
                if (callback != null) callback.onSuccess(new CarSeriesResponse(rs.carSeriesList));
                if (DEBUG) Log.d(TAG, "onSuccess() onSuccess()");
            }

            @Override
            public final void onError() {
                if (callback != null) callback.onError();
                if (DEBUG) Log.d(TAG, "onSuccess() onError()");
            }
        });
    }

    public static final class CarSeriesResponse implements ResponseValue {
        final ArrayList<CarDetail> carSeriesList;

        public CarSeriesResponse(ArrayList<CarDetail> mCarSeriesList) {
            this.carSeriesList = mCarSeriesList;
        }
    }

    /**
     * Input to run. Its seriesName is handed to querySeriesName unchanged, including null.
     */
    public static final class SeriesNameRequest implements RequestValues {
        final String seriesName;

        public SeriesNameRequest(String mSeriesName) {
            this.seriesName = mSeriesName;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Companion has only a private constructor and no members, and this is its single shared
     * instance.
     */
    public static final Companion companion = new Companion();
}
