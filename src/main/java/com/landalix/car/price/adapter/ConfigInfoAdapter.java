/*
 * Renders collapsible config sections: each entry of items becomes a row with a SectionData title
 * and a nested list whose rows ConfigItemAdapter draws from the section's entries.
 * onBindViewHolder copies the entries into the holder's own nested adapter and stores the title on
 * the holder. A tap on the title row flips the holder's expanded flag, shows or hides the nested
 * list, turns the sign icon and logs the click with the title and a "1" or "0" flag.
 */
package com.landalix.car.price.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.model.SectionData;

import java.util.ArrayList;
import java.util.List;

public final class ConfigInfoAdapter extends RecyclerView.Adapter<ConfigInfoAdapter.ConfigInfoViewHolder> {
    @Override
    public final int getItemCount() {
        // The count reads the public items list directly, so a caller that changes items must
        // notify this adapter for the rows to follow.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ConfigInfoViewHolder viewHolder, int position) {
        SectionData bean = items.get(position);
        // The title is kept on the holder because the click listener is created once in the
        // constructor; reading it at tap time logs the section bound now, not the first one.
        viewHolder.title = bean.title;
        viewHolder.titleView.setText(bean.title);
        // The list is raw, so the compiler does not check its elements; ConfigItemAdapter reads
        // each one as a map of String to String when it binds.
        List entries = bean.entries;

        ConfigItemAdapter itemAdapter = viewHolder.itemAdapter;
        // The nested list's rows are replaced and redrawn; null or empty entries leave it empty.
        itemAdapter.items.clear();
        if (!(entries == null || entries.isEmpty())) {
            itemAdapter.items.addAll(entries);
        }
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public final ConfigInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.car_config_info_view, viewGroup, false);
        // The parent's context is handed on so the holder can build its nested adapter and layout
        // manager with it.
        return new ConfigInfoViewHolder(viewGroup.getContext(), itemView);
    }

    /**
     * Holds one section row; expanded starts true, so a newly created holder shows its content
     * list and its sign at rotation 0.
     */
    public static final class ConfigInfoViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout titleLayout;
        private final ImageView expandSign;
        private final RecyclerView contentView;
        final TextView titleView;
        final ConfigItemAdapter itemAdapter;
        String title;
        private boolean expanded;

        public ConfigInfoViewHolder(Context context, View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.car_config_child_title);
            contentView = (RecyclerView) itemView.findViewById(R.id.car_config_child_content_view);
            itemAdapter = new ConfigItemAdapter(context);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.car_config_child_title_layout);
            expandSign = (ImageView) itemView.findViewById(R.id.car_config_child_expand_sign_iv);
            expanded = true;
            titleLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ConfigInfoViewHolder holder = ConfigInfoViewHolder.this;
                    // The flag is flipped first and every later step reads the new value: from
                    // expanded true, a tap gives false, the list goes GONE, the sign turns to 180
                    // and "0" is logged.
                    ConfigInfoViewHolder.setExpanded(holder, !ConfigInfoViewHolder.isExpanded(ConfigInfoViewHolder.this));
                    holder = ConfigInfoViewHolder.this;
                    ConfigInfoViewHolder.updateContentVisibility(holder, ConfigInfoViewHolder.isExpanded(ConfigInfoViewHolder.this));
                    ImageView expandIcon = ConfigInfoViewHolder.getExpandSign(ConfigInfoViewHolder.this);
                    float rotation = ConfigInfoViewHolder.isExpanded(ConfigInfoViewHolder.this) ? 0.0F : 180.0F;
                    expandIcon.setRotation(rotation);

                    String exposedFlag = !ConfigInfoViewHolder.isExpanded(ConfigInfoViewHolder.this) ? "0" : "1";
                    AnalyticsLogger.logClickCarConfig(ConfigInfoViewHolder.getTitle(ConfigInfoViewHolder.this), exposedFlag);
                }
            }); contentView.setAdapter((RecyclerView.Adapter) itemAdapter);
            // The nested list does not scroll by itself or take focus, leaving scrolling to the
            // outer list; fixed size tells RecyclerView that content changes do not alter its own
            // size.
            contentView.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(context));
            contentView.setNestedScrollingEnabled(false);
            contentView.setHasFixedSize(true);
            contentView.setFocusable(false);
        }

        /**
         * These static accessors let the anonymous click listener reach the holder's private
         * fields.
         */
        public static final void setExpanded(ConfigInfoAdapter.ConfigInfoViewHolder viewHolder, boolean expanded) {
            viewHolder.expanded = expanded;
        }

        public static final boolean isExpanded(ConfigInfoAdapter.ConfigInfoViewHolder vh) {
            return vh.expanded;
        }

        public static final ImageView getExpandSign(ConfigInfoAdapter.ConfigInfoViewHolder vh) {
            return vh.expandSign;
        }

        // Shows the content list when expanded, hides it otherwise; only touches it when the state differs
        public static final void updateContentVisibility(ConfigInfoAdapter.ConfigInfoViewHolder vh, boolean expanded) {
            // The XOR is true only when the shown state
            // differs from expanded. For example, a visible list with expanded false becomes GONE,
            // while a visible list with expanded true is left alone.
            if (vh.contentView.getVisibility() == View.VISIBLE ^ expanded) {
                vh.contentView.setVisibility(!expanded ? View.GONE : View.VISIBLE);
            }
        }

        public static final String getTitle(ConfigInfoAdapter.ConfigInfoViewHolder vh) {
            return vh.title;
        }
    }

    /**
     * Sections shown by this adapter, one row each, filled by the caller.
     */
    public final ArrayList<SectionData> items = new ArrayList();
}
