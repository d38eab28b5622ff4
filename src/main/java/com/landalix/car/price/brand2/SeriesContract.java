/*
 * Defines the series screen view, which adds a series-detail list to the loading and error states.
 */
package com.landalix.car.price.brand2;

import com.landalix.car.price.brand.LoadView;
import com.landalix.car.price.model.CarDetail;

import java.util.List;

public interface SeriesContract {
  interface SeriesView extends LoadView {

    /**
     * 展示品牌所有车系列表
     */
    void showSeriesDetails(List<CarDetail> seriesList);
  }


}
