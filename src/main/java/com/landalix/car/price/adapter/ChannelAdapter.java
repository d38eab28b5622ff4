/*
 * Shows CarInfo items as plain centered TextViews built in code, one per channel, each labeled
 * with the item's categoryName. The optional ViewBinder gets two hooks: bindTitle on each newly
 * created TextView, and bindItem through ChannelClickListener when a label is tapped. Each add,
 * set and remove call refreshes the whole list.
 */
package com.landalix.car.price.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.listener.ViewBinder;
import com.landalix.car.price.model.CarInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 Class: 频道的Adapter       <br>
 ChannelAdapter          <br>
 */
@SuppressWarnings("WeakerAccess")
public final class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    /**
     * Public and mutable. Changing it directly does not notify the view, unlike the three methods
     * below.
     */
    public final ArrayList<CarInfo> channelList = new ArrayList<>();

    /**
     * Duplicates are allowed, so adding the same item twice shows two labels.
     */
    public final void addChannel(@NotNull CarInfo channelItem) {
        channelList.add(channelItem);
        notifyDataSetChanged();
    }

    public final void setChannels(@NotNull List<CarInfo> channelList) {
        ChannelAdapter.this.channelList.clear();
        ChannelAdapter.this.channelList.addAll(channelList);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element that equals channelItem. With no match the list is unchanged, but
     * the view is still refreshed.
     */
    public final void removeChannel(@NotNull CarInfo channelItem) {
        channelList.remove(channelItem);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return channelList.size();
    }

    @Override
    public final void onBindViewHolder(ChannelViewHolder viewHolder, int position) {
        Object item = channelList.get(position);
        CarInfo carInfo = (CarInfo)item;
        // The label shows the categoryName field of the item.
        viewHolder.nameView.setText(carInfo.categoryName);
        // A new click listener is made on each bind, so it carries the item now at this position.
        viewHolder.nameView.setOnClickListener(new ChannelClickListener(this, carInfo));
    }

    @Override
    public final ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context mContext = parent.getContext();
        Resources resources = mContext.getResources();
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(14F);
        textView.setGravity(Gravity.CENTER);
        int padding = resources.getDimensionPixelOffset(R.dimen.dimen_8dp);
        textView.setPadding(0, padding, 0, padding);
        textView.setTextColor(resources.getColor(R.color.color_ff444444));
        // bindTitle runs only when a holder is created, so views made before listener is set never
        // pass through it.
        if (listener != null) {
            listener.bindTitle(textView);
        }

        return new ChannelViewHolder(textView);
    }

    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        public ChannelViewHolder(@NotNull TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }

    @Nullable
    public ViewBinder listener;

}
