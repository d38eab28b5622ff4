/*
 * Fetches the category list from the MobAPI WxArticle service and turns the raw response into
 * CarInfo entries through a second task. run only starts the request and passes this object as the
 * APICallback; the service then calls onSuccess or onError. On success the response map and the
 * request's context go to TrimAllCategoryTask, and its result is forwarded as a
 * RemoteCategoryResponse whose needUpdateUI is the trim's changed flag. On failure the callback
 * gets onError and the throwable is recorded with Baidu StatService.
 */
package com.landalix.car.price.inform;

import android.content.Context;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.mobapi.MobAPI;
import com.mob.mobapi.apis.WxArticle;
import com.mob.tools.utils.ResHelper;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.model.CarInfo;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class QueryRemoteCategoryTask extends UseCase implements APICallback {

    /**
     * Created once per instance and reused for every response this instance receives.
     */
    private final TrimAllCategoryTask trimCategoryTask;
    private static final boolean DEBUG = false;
    public static final Companion Companion = new Companion((byte) 0);

    public QueryRemoteCategoryTask() {
        super();
        this.trimCategoryTask = new TrimAllCategoryTask();
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    /**
     * The requestValues parameter is not used here; onSuccess reads the inherited requestValues
     * field to get the context.
     */
    @Override
    public final void run(UseCase.RequestValues requestValues) {
        if (DEBUG) {
            Log.d("QueryRemoteCategoryTask", "executeUseCase()");
        }
        ((WxArticle) ResHelper.forceCast(MobAPI.getAPI("WxArticle"))).queryCategory(this);
    }

    @Override
    public final void onError(API api, int action, Throwable throwable) {
        // The callback is told first, then the exception is recorded against the application
        // context from AppContextHolder rather than the request's context.
        UseCase.UseCaseCallback callback = this.callback;
        if (callback != null) {
            callback.onError();
        }
        if (DEBUG) {
            Log.d("QueryRemoteCategoryTask", "onError()");
        }
        StatService.recordException(AppContextHolder.getContext(), throwable);
    }

    @Override
    public final void onSuccess(API api, int action, Map<String, Object> map) {
        if (DEBUG) {
            Log.d("QueryRemoteCategoryTask", "onSuccess()");
        }
        RemoteCategoryRequest request;
        // If the inherited requestValues field is null, the trim task receives a null context
        // alongside the map.
        UseCaseHandler.Companion.getInstance().execute(this.trimCategoryTask, new TrimAllCategoryTask.TrimParams((request = (RemoteCategoryRequest) this.requestValues) != null ? request.context : null, map), new UseCase.UseCaseCallback() {
            @Override
            public final void onError() {
                UseCase.UseCaseCallback<RemoteCategoryResponse> callback = QueryRemoteCategoryTask.this.callback;
                if (callback != null) {
                    callback.onError();
                }
                if (QueryRemoteCategoryTask.isDebug()) {
                    Log.d("QueryRemoteCategoryTask", "onSuccess() onError()");
                }
            }

            @Override
            public final void onSuccess(Object obj) {
                TrimAllCategoryTask.TrimResult trimResult = (TrimAllCategoryTask.TrimResult) obj;
                Intrinsics.checkParameterIsNotNull(trimResult, "response");
                UseCase.UseCaseCallback<RemoteCategoryResponse> callback = QueryRemoteCategoryTask.this.callback;
                if (callback != null) {
                    // The trim task's changed flag becomes needUpdateUI, which decides whether
                    // InformationPresenter filters and shows the new list.
                    callback.onSuccess(new RemoteCategoryResponse(trimResult.allCategory, trimResult.changed));
                }
                if (QueryRemoteCategoryTask.isDebug()) {
                    Log.d("QueryRemoteCategoryTask", "onSuccess() onSuccess()");
                }
            }
        });
    }

    public static final class RemoteCategoryResponse implements UseCase.ResponseValue {
        /**
         * Holds the list produced by the trim step.
         */
        final List<CarInfo> localAllCategory;
        final boolean needUpdateUI;

        public RemoteCategoryResponse(List<CarInfo> localAllCategory, boolean needUpdateUI) {
            Intrinsics.checkParameterIsNotNull(localAllCategory, "localAllCategory");
            this.localAllCategory = localAllCategory;
            this.needUpdateUI = needUpdateUI;
        }
    }

    public static final class RemoteCategoryRequest implements UseCase.RequestValues {
        final Context context;

        public RemoteCategoryRequest(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.context = context;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
