/*
 * Shows one config section as rows of name and value, each row taken from a map in items under the
 * keys "name" and "value". ConfigInfoAdapter fills items and then calls notifyDataSetChanged. A
 * value of exactly "1" is shown as a string resource instead of the raw text.
 */
package com.landalix.car.price.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalix.car.price.R;

import java.util.ArrayList;
import java.util.Map;

public final class ConfigItemAdapter extends RecyclerView.Adapter<ConfigItemAdapter.ConfigItemViewHolder> {
    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ConfigItemViewHolder viewHolder, int position) {
        viewHolder.nameView.setText(items.get(position).get("name"));

        String value = items.get(position).get("value");
        // TextUtils.equals accepts null, so a missing value does not throw and the field shows
        // empty text. Only the exact string "1" is replaced: "1" shows the resource text, while
        // "10" is shown as it is.
        String temp = TextUtils.equals(value, "1") ? context.getResources().getString(R.string.car_config_item_exist_sign) : value;
        viewHolder.valueView.setText(temp);
    }

    @Override
    public final ConfigItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.car_config_item_view, viewGroup, false);
        return new ConfigItemViewHolder(itemView);
    }

    private final Context context;
    /**
     * Package-private so ConfigInfoAdapter can clear and refill it on each bind.
     */
    final ArrayList<Map<String, String>> items;

    public final class ConfigItemViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView valueView;

        public ConfigItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.config_item_name);
            valueView = (TextView) itemView.findViewById(R.id.config_item_value);
        }
    }

    public ConfigItemAdapter(Context mContext) {
        context = mContext;
        items = new ArrayList<>();
    }
}
