/*
 * Lists shortcut items of any type and leaves all content binding to an external
 * ViewHolderCallback. The adapter only inflates the row, finds its icon, badge and title views,
 * and hands the holder and item to onBind. Taps are routed through ShortcutClickListener back to
 * the same callback's onViewClick.
 */
package com.landalix.car.price.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.listener.ViewHolderCallback;
import com.landalix.car.price.widget.CircularTextView;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder> {

  /**
   * Holds items as plain Objects, so the callback must know their real type.
   */
  private ArrayList<Object> shortcutList = new ArrayList<>();
  public ViewHolderCallback listener;

  /**
   * Replaces the whole list with a copy of the given one and redraws every row.
   */
  public final void updateShortcuts(List<? extends Object> list) {
    shortcutList.clear();
    shortcutList.addAll(list);
    notifyDataSetChanged();
  }

  @Override
  public final int getItemCount() {
    return shortcutList.size();
  }

  @Override
  public final ShortcutViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shortcut_child_view,
        viewGroup, false);
    return new ShortcutViewHolder(inflate);
  }

  @Override
  public final void onBindViewHolder(ShortcutViewHolder shortcutViewHolder, int position) {
    Object item = shortcutList.get(position);
    ViewHolderCallback viewHolderCallback = listener;
    // With no callback set, the row stays as inflated with no data filled in, but it still gets
    // its click listener.
    if (viewHolderCallback != null) {
      viewHolderCallback.onBind(shortcutViewHolder, item);
    }
    shortcutViewHolder.itemView.setOnClickListener(new ShortcutClickListener(this, item, shortcutViewHolder));
  }

  public final class ShortcutViewHolder extends RecyclerView.ViewHolder {

    public final CircularTextView iconTextView;
    public final ImageView iconView;
    public final TextView titleView;

    public ShortcutViewHolder(View view) {
      super(view);
      view = itemView.findViewById(R.id.shortcut_icon);
      iconView = (ImageView) view;
      view = itemView.findViewById(R.id.shortcut_icon_view);
      iconTextView = (CircularTextView) view;
      view = itemView.findViewById(R.id.shortcut_title);
      titleView = (TextView) view;
    }
  }
}
