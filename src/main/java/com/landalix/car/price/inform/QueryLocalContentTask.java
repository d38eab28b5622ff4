/*
 * Loads the stored content entries for one category id from the content database and passes them
 * to the callback, choosing the DAO query by the current ad setting. A null request, a thrown
 * exception or an empty result all end in onError.
 */
package com.landalix.car.price.inform;

import android.content.Context;

import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.database.InformContentDatabase;
import com.landalix.car.price.model.InformContent;
import com.landalix.car.price.util.AdConfig;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QueryLocalContentTask extends UseCase {

    public static final class LocalContentResponse implements UseCase.ResponseValue {
        final List<InformContent> localInformContent;

        public LocalContentResponse(List<InformContent> localInformContent) {
            Intrinsics.checkParameterIsNotNull(localInformContent, "localInformContent");
            this.localInformContent = localInformContent;
        }
    }

    public static final class LocalContentRequest implements UseCase.RequestValues {
        /**
         * Passed unchanged to the DAO query; the constructor rejects null but not an empty id.
         */
        final String categoryId;
        final Context context;

        public LocalContentRequest(Context context, String categoryId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(categoryId, "categoryId");
            this.context = context;
            this.categoryId = categoryId;
        }
    }

    @Override
    public final void run(UseCase.RequestValues requestValues) {
        List<InformContent> list;
        LocalContentRequest localContentRequest = (LocalContentRequest) requestValues;
        // Without a request there is no context or category id, so the task fails at once.
        if (localContentRequest == null) {
            UseCase.UseCaseCallback callback = this.callback;
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        try {
            // The ad setting is read on every execution and selects between getByCategory and
            // getVisibleByCategory for the same category id.
            if (AdConfig.isInformListAdEnabled()) {
                list = InformContentDatabase.PROVIDER.getDatabase(localContentRequest.context).getContentDao().getByCategory(localContentRequest.categoryId);
            } else {
                list = InformContentDatabase.PROVIDER.getDatabase(localContentRequest.context).getContentDao().getVisibleByCategory(localContentRequest.categoryId);
            }
        } catch (Exception e) {
            // A failing database open or query is not reported separately; it falls through to the
            // same onError as an empty result.
            list = null;
        }
        // Callers cannot tell a category with no stored content from a failed read, because both
        // end here in onError.
        if (list == null || list.isEmpty()) {
            UseCase.UseCaseCallback callback = this.callback;
            if (callback != null) {
                callback.onError();
                return;
            }
            return;
        }
        UseCase.UseCaseCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(new LocalContentResponse(list));
        }
    }
}
