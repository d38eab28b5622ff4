/*
 * Searches MobAPI WxArticle articles by keyword and page, then converts the raw response into
 * InformContent entries through InformContentTask. run copies the request's enabled flag into a
 * field and starts the search with this object as the APICallback; onSuccess later reads that
 * field and the inherited requestValues field to build the conversion parameters. The converted
 * list reaches the callback as a RemoteContentResponse, and a failure from the service or from
 * conversion ends in onError.
 */
package com.landalix.car.price.inform;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.mobapi.MobAPI;
import com.mob.mobapi.apis.WxArticle;
import com.mob.tools.utils.ResHelper;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;
import com.landalix.car.price.model.InformContent;
import com.landalix.car.price.model.PageRequest;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class QueryRemoteContentTask extends UseCase implements APICallback {
    private final InformContentTask informContentTask;
    /**
     * Instance state shared between run and the later onSuccess; it holds the flag of the most
     * recent run and starts as true.
     */
    private boolean enabled;

    public QueryRemoteContentTask() {
        super();
        this.informContentTask = new InformContentTask();
        this.enabled = true;
    }

    public static final class RemoteContentResponse implements UseCase.ResponseValue {
        final ArrayList<InformContent> contentList;

        public RemoteContentResponse(ArrayList<InformContent> mContentList) {
            Intrinsics.checkParameterIsNotNull(mContentList, "mContentList");
            this.contentList = mContentList;
        }
    }

    public static final class RemoteContentRequest implements UseCase.RequestValues {
        final Context context;
        final PageRequest requestParam;

        public RemoteContentRequest(Context context, PageRequest requestParam) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(requestParam, "requestParam");
            this.context = context;
            this.requestParam = requestParam;
        }
    }

    @Override
    public final void run(UseCase.RequestValues requestValues) {
        RemoteContentRequest remoteContentRequest = (RemoteContentRequest) requestValues;
        // A null request fails before any service call and leaves enabled unchanged.
        if (remoteContentRequest == null) {
            UseCase.UseCaseCallback callback = this.callback;
            if (callback != null) {
                callback.onError();
                return;
            }
            return;
        }
        WxArticle wxArticle = (WxArticle) ResHelper.forceCast(MobAPI.getAPI("WxArticle"));
        // Set before the search starts because onSuccess passes this value to InformContentTask;
        // it is not passed to the service itself.
        this.enabled = remoteContentRequest.requestParam.enabled;
        // keyword, pageNo and pageSize come straight from the PageRequest, so paging is decided by
        // the caller.
        wxArticle.searchArticleList(remoteContentRequest.requestParam.keyword, remoteContentRequest.requestParam.pageNo, remoteContentRequest.requestParam.pageSize, this);
    }

    @Override
    public final void onError(API api, int action, Throwable throwable) {
        UseCase.UseCaseCallback callback = this.callback;
        if (callback != null) {
            callback.onError();
        }
        // Service errors are recorded with the application context from AppContextHolder after the
        // callback is told.
        StatService.recordException(AppContextHolder.getContext(), throwable);
    }

    @Override
    public final void onSuccess(API api, int action, Map<String, Object> map) {
        RemoteContentRequest request;
        // When the inherited requestValues field is null, the conversion gets a null context but
        // still receives the map and the stored enabled flag.
        UseCaseHandler.Companion.getInstance().execute(this.informContentTask, new InformContentTask.ContentParams((request = (RemoteContentRequest) this.requestValues) != null ? request.context : null, map, this.enabled), new UseCase.UseCaseCallback() {
            @Override
            public final void onError() {
                UseCase.UseCaseCallback<RemoteContentResponse> callback = QueryRemoteContentTask.this.callback;
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public final void onSuccess(Object obj) {
                InformContentTask.ContentResult contentResult = (InformContentTask.ContentResult) obj;
                Intrinsics.checkParameterIsNotNull(contentResult, "response");
                UseCase.UseCaseCallback<RemoteContentResponse> callback = QueryRemoteContentTask.this.callback;
                if (callback != null) {
                    // The converted contents list is forwarded as it is.
                    callback.onSuccess(new RemoteContentResponse(contentResult.contents));
                }
            }
        });
    }
}
