/*
 * Fetches prices from MobAPI's "OilPrice" service, acts as its own result listener, and hands the
 * raw response map to a SaveTask that parses and stores it. Callers see one of two outcomes:
 * onSuccess with the parsed lists from SaveTask, or onError for both API failures and parse
 * failures. API failures are also recorded with the statistics service.
 */
package com.landalix.car.price.presenter;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.mobapi.MobAPI;
import com.mob.mobapi.apis.OilPrice;
import com.mob.tools.utils.ResHelper;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.model.OilPriceBean;

import java.util.ArrayList;
import java.util.Map;

public final class RemoteTask extends UseCase implements APICallback {

    /**
     * One SaveTask is kept for each RemoteTask and reused for every response.
     */
    private final SaveTask saveTask = new SaveTask();


    @Override
    public final void run(UseCase.RequestValues requestValues) {
        // The request values passed in are not read here; the context for saving is taken from the
        // stored requestValues when the API answers.
        OilPrice api = (OilPrice) ResHelper.forceCast(MobAPI.getAPI("OilPrice"));
        api.queryOilPrice(this);
    }

    @Override
    public final void onError(API api, int what, Throwable throwable) {
        UseCaseCallback useCaseCallback = this.callback;
        if (useCaseCallback != null) {
            useCaseCallback.onError();
        }

        // The exception is recorded after the caller has been told, using the application-wide
        // context rather than the request's.
        StatService.recordException(
                AppContextHolder.getContext(), throwable);
    }

    @Override
    public final void onSuccess(API api, int what, Map<String, Object> data) {
        // Parsing and the database write run as a separate use case. A missing stored request
        // gives a null context, which makes SaveTask skip saving but still report its results.
        UseCaseHandler.Companion.getInstance().execute(
                this.saveTask,
                new SaveTask.SaveRequestValues(this.requestValues != null ? ((RemoteRequestValues) this.requestValues).context : null, data),
                new UseCase.UseCaseCallback() {


                    // SaveTask parse failures and empty results reach the caller as the same
                    // onError as an API error.
                    @Override
                    public final void onError() {
                        UseCaseCallback useCaseCallback = RemoteTask.this.callback;
                        if (useCaseCallback != null) {
                            useCaseCallback.onError();
                        }
                    }

                    @Override
                    public final void onSuccess(Object value) {
                        SaveTask.SaveResponseValue response = (SaveTask.SaveResponseValue) value;
                        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");
                        UseCaseCallback useCaseCallback = RemoteTask.this.callback;
                        if (useCaseCallback != null) {
                            // The lists are passed on as SaveTask built them, wrapped in this
                            // task's response type.
                            useCaseCallback.onSuccess(
                                    new RemoteTask.RemoteResponseValue(
                                            response.oilPriceList, response.featuredList));
                        }
                    }
                });
    }


    public static final class RemoteRequestValues implements UseCase.RequestValues {
        final Context context;

        public RemoteRequestValues(Context param1) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(param1, "context");

            this.context = param1;
        }
    }

    public static final class RemoteResponseValue implements UseCase.ResponseValue {
        final ArrayList<OilPriceBean> featuredList;
        final ArrayList<OilPriceBean> oilPriceList;

        /**
         * A null main list is rejected; the featured list may be null.
         */
        public RemoteResponseValue(ArrayList<OilPriceBean> oilPriceList, ArrayList<OilPriceBean> featuredList) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(oilPriceList, "mOilPriceBeanList");
            this.oilPriceList = oilPriceList;
            this.featuredList = featuredList;
        }
    }
}
