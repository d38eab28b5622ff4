/*
 * Sends a tap on a shortcut row to the adapter's ViewHolderCallback as onViewClick, with the item
 * bound at that time and the row's circular text icon view.
 */
package com.landalix.car.price.adapter;

import android.view.View;

import com.landalix.car.price.listener.ViewHolderCallback;

final class ShortcutClickListener implements View.OnClickListener {

  final ShortcutAdapter.ShortcutViewHolder viewHolder;
  final Object shortcut;
  final ShortcutAdapter adapter;

  ShortcutClickListener(ShortcutAdapter shortcutAdapter, Object obj,
                        ShortcutAdapter.ShortcutViewHolder shortcutViewHolder) {
    adapter = shortcutAdapter;
    shortcut = obj;
    viewHolder = shortcutViewHolder;
  }

  @Override
  public final void onClick(View view) {
    // Read at tap time, so a callback set after binding still receives taps.
    ViewHolderCallback viewHolderCallback = adapter.listener;
    if (viewHolderCallback != null) {
      viewHolderCallback.onViewClick(shortcut, viewHolder.iconTextView);
    }
  }
}
