/*
 * Declares a view that receives CarInfo categories and a presenter that is only a Trigger with no
 * extra methods.
 */
package com.landalix.car.price.inform;

import com.landalix.car.price.brand.LoadView;
import com.landalix.car.price.brand.Trigger;
import com.landalix.car.price.model.CarInfo;

import java.util.List;

public interface InformCategoryContract {

    interface InformCategoryView extends LoadView {

        void showCategories(List<CarInfo> list);
    }

    interface InformCategoryPresenter extends Trigger {
    }
}
