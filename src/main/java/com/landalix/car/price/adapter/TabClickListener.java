/*
 * Passes a tapped tab's bind-time position to the adapter's OnTabClickListener, which is read at
 * tap time; with no listener set, the tap is ignored.
 */
package com.landalix.car.price.adapter;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

  final CategoryTabAdapter adapter;
  final int position;

  TabClickListener(CategoryTabAdapter categoryTabAdapter, int i) {
    adapter = categoryTabAdapter;
    position = i;
  }

  @Override
  public final void onClick(View view) {
    CategoryTabAdapter.OnTabClickListener onTabClickListener = adapter.listener;
    if (onTabClickListener != null) {
      onTabClickListener.onTabSelected(position);
    }
  }
}
