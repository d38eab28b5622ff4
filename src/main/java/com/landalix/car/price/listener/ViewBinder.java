/*
 * Binding callback: one method fills a title TextView, the other binds a CarInfo list item.
 */
package com.landalix.car.price.listener;

import android.widget.TextView;

import com.landalix.car.price.model.CarInfo;

public interface ViewBinder {
    /**
     * 绑定title控件
     */
    void bindTitle(TextView textView);

    /**
     * 绑定ListItem控件
     */
    void bindItem(CarInfo carInfo);
}
