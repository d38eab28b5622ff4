/*
 * Forwards a tap on a channel label to the adapter's ViewBinder as bindItem, with the captured
 * item.
 */
package com.landalix.car.price.adapter;

import android.view.View;

import com.landalix.car.price.listener.ViewBinder;
import com.landalix.car.price.model.CarInfo;

/**
 Class: 点击频道事件
 */
final class ChannelClickListener implements View.OnClickListener {
    ChannelClickListener(ChannelAdapter adapter, CarInfo carInfo) {
        this.adapter = adapter;
        this.carInfo = carInfo;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so a listener set or cleared after binding still
        // applies.
        final ViewBinder listener = this.adapter.listener;
        if (listener != null) {
            listener.bindItem(this.carInfo);
        }
    }

    private final ChannelAdapter adapter;
    private final CarInfo carInfo;

}
