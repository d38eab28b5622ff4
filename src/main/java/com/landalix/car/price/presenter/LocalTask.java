/*
 * Reads the stored price rows and the featured subset from the local database and reports them
 * through the use-case callback. Success is reported only when the main list is non-empty. A null
 * request, a database exception or an empty table each end in onError, which the caller treats as
 * a cache miss.
 */
package com.landalix.car.price.presenter;

import android.content.Context;

import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.database.OilPriceDao;
import com.landalix.car.price.database.OilPriceDatabase;
import com.landalix.car.price.model.OilPriceBean;

import java.util.List;

public final class LocalTask extends UseCase {

    @Override
    public final void run(UseCase.RequestValues values) {
        LocalRequestValues localRequestValues = (LocalRequestValues) values;
        if (localRequestValues == null) {
            UseCase.UseCaseCallback<LocalResponseValue> useCaseCallback = callback;
            if (useCaseCallback != null) {
                useCaseCallback.onError();
            }
            return;
        }

        List<OilPriceBean> oilPriceBeanList = null;
        List<OilPriceBean> featuredList = null;
        // Any exception is swallowed here and leaves the lists null, so the empty-result branch
        // below reports onError.
        try {
            OilPriceDatabase oilPriceDatabase = OilPriceDatabase.PROVIDER.getDatabase(localRequestValues.context);
            OilPriceDao oilPriceDao = oilPriceDatabase.getOilPriceDao();
            oilPriceBeanList = oilPriceDao.getAll();
            featuredList = oilPriceDao.getShortcuts();
        } catch (Exception ignored) {
        }

        // The featured list is passed on as read and may be null or empty; only the main list
        // decides success.
        if (oilPriceBeanList != null && !oilPriceBeanList.isEmpty()) {
            UseCase.UseCaseCallback<LocalResponseValue> useCaseCallback = this.callback;
            if (useCaseCallback != null) {
                useCaseCallback.onSuccess(new LocalResponseValue(oilPriceBeanList, featuredList));
            }
            return;
        } else {
            UseCase.UseCaseCallback<LocalResponseValue> useCaseCallback = this.callback;
            if (useCaseCallback != null) {
                useCaseCallback.onError();
            }
            return;
        }
    }

    /**
     * Carries the Context used to open the database; a null context is rejected at construction.
     */
    public static final class LocalRequestValues implements UseCase.RequestValues {
        final Context context;

        public LocalRequestValues(Context param) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(param, "context");
            this.context = param;
        }
    }

    public static final class LocalResponseValue implements UseCase.ResponseValue {
        final List<OilPriceBean> featuredList;
        final List<OilPriceBean> oilPriceList;

        /**
         * A null main list is rejected, while a null featured list is allowed.
         */
        public LocalResponseValue(List<OilPriceBean> oilPriceList, List<OilPriceBean> featuredList) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(oilPriceList, "mOilPriceBeanList");
            this.oilPriceList = oilPriceList;
            this.featuredList = featuredList;
        }
    }
}
