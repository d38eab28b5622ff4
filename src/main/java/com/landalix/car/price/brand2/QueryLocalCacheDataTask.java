/*
 * Rebuilds the brand lists without a network call, from the raw brand JSON that
 * QueryRemoteAllBrandTask saved in PrefsStore. run reads the cached string and parses it leniently
 * into a map. It then passes the map to BrandListTask through UseCaseHandler. TrimAllBrandCallback
 * wraps the two trimmed lists in LocalCacheResponse. An empty cache or an empty parse result
 * reports onError at once and starts no trimming.
 */
package com.landalix.car.price.brand2;

import android.text.TextUtils;
import android.util.Log;

import com.landalix.car.price.ad.JsonMapper;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.model.ListHolder;
import com.landalix.car.price.model.ListResult;
import com.landalix.car.price.util.PrefsStore;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

public final class QueryLocalCacheDataTask extends UseCase {
    private static final boolean DEBUG = false;

    /**
     * Lets TrimAllBrandCallback, which is a separate class, check the debug switch.
     */
    public static final boolean isDebug() {
        return DEBUG;
    }

    static final String TAG = "QueryLocalCacheDataTask";

    private final BrandListTask brandListUseCase = new BrandListTask();

    @Override
    public final void run(RequestValues task) {
        // The key must match the one QueryRemoteAllBrandTask writes, and the default empty string
        // sends a missing cache to the error branch below.
        String cacheData = PrefsStore.getString("sp_key_car_price_json_cache_data", "");//获取本地缓存

        if (TextUtils.isEmpty(cacheData)) {//如果本地数据为空 直接回调失败
            if (DEBUG) Log.d(TAG, "executeUseCase() cacheData is Empty ");
            if (callback != null) callback.onError();
            return;
        }
        JsonMapper.Builder builder = new JsonMapper.Builder();
        builder.lenient = true;
        JsonMapper mapper = builder.build();
        final Map<String, Object> jsonResult = cacheData != null && cacheData.length() != 0 ? mapper.fromJson(new StringReader(cacheData)) : null;
        // A parse that yields a null or empty map is treated like a missing cache.
        if (jsonResult == null || jsonResult.isEmpty()) {
            if (DEBUG) Log.d(TAG, "executeUseCase() jsonResult is Empty");
            if (callback != null) callback.onError();
            return;
        }
        if (DEBUG) Log.d(TAG, "trimAllBrandTask()");
        // The request value is ignored; only the cache decides the result. TrimAllBrandCallback
        // holds this task so that the trimmed lists reach this task's callback field.
        UseCaseHandler.Companion.getInstance().execute(brandListUseCase, new BrandListTask.BrandRequestValues(jsonResult), new TrimAllBrandCallback(this));
    }

    /**
     * Holds the same two lists as RemoteBrandResponse: brand sections in globalList and brands in
     * brandList.
     */
    public static final class LocalCacheResponse implements ResponseValue {
        final ArrayList<ListHolder> globalList;
        final ArrayList<ListResult> brandList;

        public LocalCacheResponse(ArrayList<ListHolder> mGlobalList, ArrayList<ListResult> brandList) {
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
