/*
 * Passes the item bound to a tapped row to the adapter's DataCallback.onSelected, reading the
 * callback at tap time and skipping the call when it is null.
 */
package com.landalix.car.price.adapter;

import android.view.View;

import com.landalix.car.price.listener.DataCallback;

final class SortChildClickListener implements View.OnClickListener {

  final Object child;
  final SortChildAdapter adapter;

  SortChildClickListener(SortChildAdapter sortChildAdapter, Object item) {
    adapter = sortChildAdapter;
    child = item;
  }

  @Override
  public final void onClick(View view) {
    DataCallback dataCallback = adapter.listener;
    if (dataCallback != null) {
      dataCallback.onSelected(child);
    }
  }
}
