/*
 * Forwards a tap on an oil price row to the adapter's ItemClickListener, passing the bound bean
 * and the row's circular badge view.
 */
package com.landalix.car.price.adapter;

import android.view.View;

import com.landalix.car.price.listener.ItemClickListener;
import com.landalix.car.price.model.OilPriceBean;

final class OilPriceClickListener implements View.OnClickListener {

  final OilPriceAdapter.OilPriceViewHolder viewHolder;
  final OilPriceBean oilPrice;
  final OilPriceAdapter adapter;

  OilPriceClickListener(OilPriceAdapter oilPriceAdapter,
                        OilPriceBean oilPriceBean, OilPriceAdapter.OilPriceViewHolder oilPriceViewHolder) {
    adapter = oilPriceAdapter;
    oilPrice = oilPriceBean;
    viewHolder = oilPriceViewHolder;
  }

  @Override
  public final void onClick(View view) {
    // Read from the adapter at tap time rather than captured, so a listener set after binding
    // still applies; when it is null, the tap is ignored.
    ItemClickListener itemClickListener = adapter.listener;
    if (itemClickListener != null) {
      itemClickListener.onItemClick(oilPrice, viewHolder.iconView);
    }
  }
}
