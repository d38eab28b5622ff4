/*
 * Fetches all car brands from the MobAPI Car API, trims them into section and brand lists, and
 * caches the answer. run starts queryBrand and passes this object as the callback. onSuccess hands
 * the result map to BrandListTask through UseCaseHandler, then writes the same map as JSON to
 * PrefsStore under the key that QueryLocalCacheDataTask reads. onError reports the failure,
 * records the throwable with StatService, and caches nothing.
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
import com.landalix.car.price.ad.JsonMapper;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.model.ListHolder;
import com.landalix.car.price.model.ListResult;
import com.landalix.car.price.util.PrefsStore;

import java.util.ArrayList;
import java.util.Map;

/**
 * 所有品牌系列车型 从云端查询
 */

public final class QueryRemoteAllBrandTask extends UseCase implements APICallback {
    private static final boolean DEBUG = false;

    public static final boolean isDebug() {
        return DEBUG;
    }

    private final String TAG = "QueryRemoteAllBrandTask";

    /**
     * One BrandListTask per instance, reused for every answer.
     */
    private final BrandListTask brandListUseCase = new BrandListTask();

    @Override
    public final void run(RequestValues task) {
        ((Car) ResHelper.forceCast(MobAPI.getAPI("Car"))).queryBrand(this);
        if (DEBUG) Log.d(TAG, "executeUseCase()");
    }

    @Override
    public final void onError(API api, int action, Throwable throwable) {
        // Nothing is written on failure, so any earlier cache stays in place for
        // QueryLocalCacheDataTask.
        if (callback != null) callback.onError();
        if (DEBUG) Log.d(TAG, "onError()");
        StatService.recordException(AppContextHolder.getContext(), throwable);
    }

    @Override
    public final void onSuccess(API api, int action, Map<String, Object> result) {
        if (DEBUG) Log.d(TAG, "onSuccess()");
        // Trimming is started before the cache write below. Whether it finishes first depends on
        // how UseCaseHandler runs it.
        UseCaseHandler.Companion.getInstance().execute(brandListUseCase, new BrandListTask.BrandRequestValues(result), new UseCaseCallback() {
            @Override
            public final void onSuccess(Object response) {
                // A response of any other type throws ClassCastException.
                BrandListTask.BrandListResponse rs = (BrandListTask.BrandListResponse) response;

                if (callback != null)
                    callback.onSuccess(new RemoteBrandResponse(rs.brandSections, rs.brands));
                if (DEBUG) Log.d(TAG, "onSuccess() onSuccess()");
            }

            @Override
            public final void onError() {
                if (callback != null) callback.onError();
                if (DEBUG) Log.d(TAG, "onSuccess() onError()");
            }
        });//品牌系列信息
        // A null result still goes to BrandListTask above but is never cached, so the previous
        // cache is kept.
        if (result != null) {
            JsonMapper.Builder builder = new JsonMapper.Builder();
            builder.lenient = true;
            JsonMapper mapper = builder.build();
            // Stores the raw API result, not the trimmed lists, so QueryLocalCacheDataTask can
            // rebuild the lists with BrandListTask. The lenient setting matches the reader's.
            String jsonResult = mapper.toJson(result);
            if (DEBUG) Log.d(TAG, "onSuccess() [jsonResult]== " + jsonResult);
            // Each successful answer overwrites the previous cache under this key.
            PrefsStore.saveString("sp_key_car_price_json_cache_data", jsonResult);//本地缓存车型汽车品牌数据
        }
    }

    /**
     * globalList carries the brand sections and brandList the brands, both taken from
     * BrandListResponse.
     */
    public static final class RemoteBrandResponse implements ResponseValue {
        final ArrayList<ListHolder> globalList;
        final ArrayList<ListResult> brandList;

        public RemoteBrandResponse(ArrayList<ListHolder> mGlobalList, ArrayList<ListResult> brandList) {
            this.globalList = mGlobalList;
            this.brandList = brandList;
        }

    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion companion = new Companion();
}
