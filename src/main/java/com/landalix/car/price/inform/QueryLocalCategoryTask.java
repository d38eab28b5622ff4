/*
 * Reads every stored category from the category database and reports the list through the
 * callback, or onError when the request is null, the read throws or no rows come back. The read
 * and the callback both happen within run.
 */
package com.landalix.car.price.inform;

import android.content.Context;
import android.util.Log;

import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.database.InformCategoryDatabase;
import com.landalix.car.price.model.CarInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QueryLocalCategoryTask extends UseCase {
    private static final boolean DEBUG = false;
    public static final Companion Companion = new Companion((byte) 0);

    public static final class LocalCategoryResponse implements UseCase.ResponseValue {
        final List<CarInfo> localAllCategory;

        public LocalCategoryResponse(List<CarInfo> localAllCategory) {
            Intrinsics.checkParameterIsNotNull(localAllCategory, "localAllCategory");
            this.localAllCategory = localAllCategory;
        }
    }

    public static final class LocalCategoryRequest implements UseCase.RequestValues {
        final Context context;

        public LocalCategoryRequest(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.context = context;
        }
    }

    @Override
    public final void run(UseCase.RequestValues requestValues) {
        List<CarInfo> list;
        Integer size;
        LocalCategoryRequest localCategoryRequest = (LocalCategoryRequest) requestValues;
        if (localCategoryRequest == null) {
            UseCase.UseCaseCallback callback = this.callback;
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        // Any exception from opening the database or querying is swallowed and treated as no data,
        // so the caller sees the same onError as for an empty table.
        try {
            list = InformCategoryDatabase.PROVIDER.getDatabase(localCategoryRequest.context).getCategoryDao().getAll();
        } catch (Exception e) {
            if (DEBUG) {
                Log.e("QueryLocalCategoryTask", "executeUseCase() Error: ", e);
            }
            list = null;
        }
        // DEBUG is false here, so neither this size log nor the exception log above runs.
        if (DEBUG) {
            StringBuilder sb = new StringBuilder("executeUseCase() informCategoryList size==  ");
            if (list != null) {
                size = Integer.valueOf(list.size());
            } else {
                size = null;
            }
            Log.d("QueryLocalCategoryTask", sb.append(size).toString());
        }
        // An empty table counts as a failure; in InformationPresenter that onError leads to the
        // remote query.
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
            callback.onSuccess(new LocalCategoryResponse(list));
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
