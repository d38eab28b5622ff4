/*
 * Pairs the brand-list presenter, which loads or refreshes brand data by request type and sorts a
 * car list, with the view that shows brands, series, cars, banner ads and a refresh indicator.
 */
package com.landalix.car.price.brand2;

import com.landalix.car.price.brand.LoadView;
import com.landalix.car.price.brand.Trigger;
import com.landalix.car.price.model.ListHolder;
import com.landalix.car.price.model.ListResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 契约类定义与品牌数据有关的*契约*
 */
public interface BrandContract {

  interface BrandListPresenter extends Trigger {

    void refreshCarBrandData(String requestType);

    void filterCarList(ArrayList<HashMap<String, String>> carList);
  }

  interface BrandListView extends LoadView {

    void showBrandList(ArrayList<ListResult> brandList);

    void showSeriesList(ArrayList<ListHolder> carList);

    void showCarList(ArrayList<ListHolder> carList);

    void showBannerAds(List<String> adList);

    void hideRefreshIndicator();
  }
}
