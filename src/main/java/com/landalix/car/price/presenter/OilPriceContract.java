/*
 * Declares the view and presenter contracts for the price screen; the loading and error calls the
 * presenter makes on the view, and its start method, come from the extended types.
 */
package com.landalix.car.price.presenter;

import com.landalix.car.price.brand.LoadView;
import com.landalix.car.price.brand.Trigger;
import com.landalix.car.price.model.OilPriceBean;

import java.util.List;

public interface OilPriceContract {

    interface OilPriceView extends LoadView {

        void showOilPrice(List<OilPriceBean> list);

        void showCityPrice(List<OilPriceBean> cityOilPriceBeans);

        void finishRefresh();
    }

    interface OilPricePresenter extends Trigger {
        void refreshOilPriceData(String requestType);
    }
}
