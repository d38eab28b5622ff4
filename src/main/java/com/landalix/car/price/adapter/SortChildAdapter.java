/*
 * Lists items of any type in inflated rows with an icon and a name. Each holder and item is handed
 * to a DataCallback for binding, and taps are reported as onSelected with the item.
 */
package com.landalix.car.price.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.listener.DataCallback;

import java.util.ArrayList;

public final class SortChildAdapter extends RecyclerView.Adapter<SortChildAdapter.SortChildViewHolder> {

  /**
   * Package-private with no setter here, so only code in this package can fill it. Nothing here
   * calls notify, so whoever changes it must notify the adapter.
   */
  final ArrayList<Object> childList = new ArrayList<>();
  DataCallback listener;

  @Override
  public final int getItemCount() {
    return childList.size();
  }

  @Override
  public final SortChildViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
        .sort_child_item_view, viewGroup, false);
    Context context = viewGroup.getContext();
    return new SortChildViewHolder(context, inflate);
  }

  @Override
  public final void onBindViewHolder(SortChildViewHolder sortChildViewHolder, int position) {
    Object item = childList.get(position);
    DataCallback dataCallback = listener;
    if (dataCallback != null) {
      dataCallback.onBind(sortChildViewHolder, item);
    }
    sortChildViewHolder.itemView.setOnClickListener(new SortChildClickListener(this, item));
  }

  public final class SortChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept from the parent view group so the bind callback has a Context for this row.
     */
    public final Context context;
    public final ImageView iconView;
    private final TextView nameView;

    public SortChildViewHolder(Context context, View view) {
      super(view);
      this.context = context;
      iconView = (ImageView) itemView.findViewById(R.id.sort_child_item_icon_iv);
      nameView = (TextView) itemView.findViewById(R.id.sort_child_item_name_tv);
    }

    /**
     * The name view is private, so binders set the text through this method.
     */
    public final void setName(String name) {
      nameView.setText(name);
    }
  }
}
