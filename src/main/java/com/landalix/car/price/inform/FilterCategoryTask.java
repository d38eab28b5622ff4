/*
 * Takes the category list carried by a FilterCategoryRequest, puts each entry into one of two
 * lists by its activate value, sorts the activated list with CategoryComparator and hands both
 * lists to the callback in a FilterCategoryResponse. It reports onError instead when no entry is
 * activated, and it reports nothing when no callback is set.
 */
package com.landalix.car.price.inform;

import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Splits categories into my channels (activate == 1) and all others. My channels are sorted by
 * sortIndex, lowest first.
 */
public final class FilterCategoryTask extends UseCase {
    @Override
    public final void run(UseCase.RequestValues requestValues) {
        List<CarInfo> list;
        FilterCategoryRequest filterCategoryRequest = (FilterCategoryRequest) requestValues;
        // A null request is handled like an empty list: both lists stay empty and the run ends in
        // onError.
        if (filterCategoryRequest != null) {
            list = filterCategoryRequest.allCategoryList;
        } else {
            list = null;
        }
        List myChannelList = new ArrayList();
        List<CarInfo> moreChannelList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (CarInfo carInfo : list) {
                // Only the exact value 1 counts as activated; 0, 2 or any other value goes to
                // moreChannelList.
                if (carInfo.activate == 1) {
                    myChannelList.add(carInfo);
                } else {
                    moreChannelList.add(carInfo);
                }
            }
        }
        // Success needs at least one activate-1 category. For example, activate [1, 0, 1] gives
        // two my channels and one more channel, while [0, 0] gives onError even though
        // moreChannelList is not empty.
        if (!myChannelList.isEmpty()) {
            // Sorts myChannelList in place; moreChannelList keeps the input order.
            CollectionsKt.sortWith(myChannelList, CategoryComparator.INSTANCE);
            UseCase.UseCaseCallback callback = this.callback;
            if (callback != null) {
                callback.onSuccess(new FilterCategoryResponse(myChannelList, moreChannelList));
                return;
            }
            return;
        }
        UseCase.UseCaseCallback callback = this.callback;
        if (callback != null) {
            callback.onError();
        }
    }

    public static final class FilterCategoryResponse implements UseCase.ResponseValue {
        final List<CarInfo> moreChannelList;
        final List<CarInfo> myChannelList;

        public FilterCategoryResponse(List<CarInfo> myChannelList, List<CarInfo> moreChannelList) {
            // Both lists must be non-null; the task passes the lists it has just built, and
            // moreChannelList may be empty.
            Intrinsics.checkParameterIsNotNull(myChannelList, "myChannelList");
            Intrinsics.checkParameterIsNotNull(moreChannelList, "moreChannelList");
            this.myChannelList = myChannelList;
            this.moreChannelList = moreChannelList;
        }
    }

    public static final class FilterCategoryRequest implements UseCase.RequestValues {
        final List<CarInfo> allCategoryList;

        public FilterCategoryRequest(List<CarInfo> allCategoryList) {
            Intrinsics.checkParameterIsNotNull(allCategoryList, "allCategoryList");
            this.allCategoryList = allCategoryList;
        }
    }
}
