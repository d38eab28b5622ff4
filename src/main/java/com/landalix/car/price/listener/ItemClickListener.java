/*
 * Callback for a click on a list item, given its OilPriceBean and View.
 */
package com.landalix.car.price.listener;

import android.view.View;

import com.landalix.car.price.model.OilPriceBean;

public interface ItemClickListener {
    /**
     * 列表项Click回调
     */
    void onItemClick(OilPriceBean oilPriceBean, View view);
}
