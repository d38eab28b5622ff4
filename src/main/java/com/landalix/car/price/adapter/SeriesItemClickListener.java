/*
 * Forwards a tap on a series row to the adapter's listener with the CarDetail bound to that row,
 * and does nothing when no listener is set.
 */
package com.landalix.car.price.adapter;

import android.view.View;

import com.landalix.car.price.model.CarDetail;

final class SeriesItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The listener is read at tap time, not when this object is built.
        SeriesDetailAdapter.OnSeriesClickListener listener = SeriesDetailAdapter.getListener(adapter);
        if (listener != null) {
            listener.onSeriesClick(detail);
        }
    }

    SeriesItemClickListener(SeriesDetailAdapter seriesDetailAdapter, CarDetail carDetail) {

        adapter = seriesDetailAdapter;
        detail = carDetail;
    }

    private final CarDetail detail;
    private final SeriesDetailAdapter adapter;
}
