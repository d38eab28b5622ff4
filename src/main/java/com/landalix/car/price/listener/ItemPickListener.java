package com.landalix.car.price.listener;

import com.landalix.car.price.model.CarInfo;

/**
 * 资讯分类更新回调
 */
public interface ItemPickListener {

    /**
     * Receives a news category (as CarInfo) once a content page loaded and its page index was updated.
     */
    void onItemPicked(CarInfo carInfo);
}
