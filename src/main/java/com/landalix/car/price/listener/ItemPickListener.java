package com.landalix.car.price.listener;

import com.landalix.car.price.model.CarInfo;

/**
 * 选取车系回调
 */
public interface ItemPickListener {

    /**
     * Receives the CarInfo of the car series the user picked.
     */
    void onItemPicked(CarInfo carInfo);
}
