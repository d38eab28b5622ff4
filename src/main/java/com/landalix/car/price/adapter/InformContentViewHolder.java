/*
 * Binds an article item into a view with a thumbnail, title, subtitle, hit count and relative
 * update time, and handles two taps. bind stores the item and its position in fields that both
 * click handlers read later, so a tap acts on the last bound item. A tap on the row opens
 * InformDetailActivity with the item's sourceUrl. A tap on the delete label opens a ReportDialog,
 * whose confirmation goes to the ItemListener set by setListener and is logged through
 * AnalyticsLogger.
 */
package com.landalix.car.price.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landalix.car.price.R;
import com.landalix.car.price.activity.InformDetailActivity;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.model.InformContent;
import com.landalix.car.price.widget.ReportDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InformContentViewHolder extends InformContentAdapter.InformViewHolder {
    public InformContentViewHolder(Context mContext, View itemView) {
        super(itemView);
        context = mContext;
        View findViewById = itemView.findViewById(R.id.inform_item_title_view);
        titleView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.inform_item_thumbnails_view);
        thumbnailView = (ImageView) findViewById;
        findViewById = itemView.findViewById(R.id.inform_item_sub_title_view);
        subTitleView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.inform_item_hit_count_view);
        hitCountView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.inform_item_update_time_view);
        updateTimeView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.inform_item_delete_view);
        deleteView = (TextView) findViewById;
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ReportDialog reportDialog;
                // A fresh dialog is built on each tap, tagged with the same source name that is
                // sent in the confirm log.
                reportDialog = new ReportDialog(context, "from_source_inform_list");
                // contentBean is null if no bind has run yet. The callback below then skips the
                // listener but still logs.
                reportDialog.reportItem = contentBean;
                reportDialog.setResultCallback(new ReportDialog.ReportResultCallback() {
                    @Override
                    public final void onReport(@Nullable InformContent reportItem, @NotNull String reportReason, @NotNull String reasonDes) {
                        if (reportItem != null) {
                            ItemListener listener = InformContentViewHolder.this.listener;
                            if (listener != null) {
                                // The listener receives the position stored by the latest bind
                                // together with the item the dialog returned.
                                listener.onItemAction(InformContentViewHolder.this.position, reportItem);
                            }
                        }
                        // The confirm event is logged whether or not an item was attached, with a
                        // null url when none was.
                        AnalyticsLogger.logReportConfirm("from_source_inform_list", reportItem != null ? reportItem.sourceUrl : null, reportReason, reasonDes);
                    }
                });

                if (reportDialog.isShowing()) {
                    reportDialog.dismiss();
                }

                reportDialog.show();
                AnalyticsLogger.logClickEvent("click_inform_list_report");
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // With no bound item the extra is null; the activity still starts when context is
                // non-null.
                String detailUrl = contentBean != null ? contentBean.sourceUrl : null;
                Intent intent = new Intent(context, InformDetailActivity.class);
                intent.putExtra("key_inform_detail_url", detailUrl);
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public final void bind(@NotNull InformContent informContentBean, int position) {
        this.position = position;
        contentBean = informContentBean;
        // With an empty thumbnail nothing is loaded, and a recycled view is cleared of the image
        // it showed for its last item.
        if (!TextUtils.isEmpty(informContentBean.thumbnails)) {
            // Glide is given the application context, so the load follows the application's
            // lifecycle rather than one screen's.
            Glide.with(context.getApplicationContext())
                    .load(informContentBean.thumbnails)
                    .centerCrop()
                    .dontAnimate()
                    .into(thumbnailView);
        } else {
            Glide.with(context.getApplicationContext()).clear(thumbnailView);
        }
        titleView.setText(informContentBean.title);
        subTitleView.setText(informContentBean.subtitle);
        // hitCount is a string. Null counts as 0; any other value must be a plain integer, or
        // Integer.parseInt throws NumberFormatException.
        int hitCount = informContentBean.hitCount != null ? Integer.parseInt(informContentBean.hitCount) : 0;
        String hitCountStr = informContentBean.hitCount != null ? informContentBean.hitCount : "0";
        // Counts above 10000 are shown in tens of thousands to one decimal. For 12345: 1.2345
        // times 10 is 12.345, which rounds to 12, and 12 divided by 10 is 1.2, followed by the
        // ten-thousand unit string. Exactly 10000 stays as 10000.
        if (hitCount > 10000) {
            float hitCountFloat = Math.round((float)hitCount / 10000 * 10) / 10F;
            hitCountStr = String.valueOf(hitCountFloat) + context.getResources().getString(R.string.inform_content_item_ten_thousand);
        }

        String hitCountText = hitCountStr + context.getResources().getString(R.string.inform_content_item_hit_count_text);
        hitCountView.setText(hitCountText);

        // updateTimeMs is taken as epoch milliseconds, to match System.currentTimeMillis.
        long intervalTimeMs = System.currentTimeMillis() - informContentBean.updateTimeMs;
        if (DEBUG) {
            StringBuilder stringBuilder;
            stringBuilder = new StringBuilder();
            stringBuilder.append("onBindViewHolder() intervalTimeMs== ");
            stringBuilder.append(intervalTimeMs);
            Log.d("InformContentViewHolder", stringBuilder.toString());
        }

        String updateText = "0";
        StringBuilder stringBuilder;
        // Larger units are checked first, and each count is cut down by integer division.
        // 90,000,000 ms is over a day and shows 1 plus the day unit. 10,800,000 ms shows 3 plus
        // the hour unit. 150,000 ms falls to the minute branch and shows 2. Exactly 3,600,000 ms
        // also lands there and shows 60 minutes.
        if (intervalTimeMs > 24 * 60 * 60 * 1000) {
            updateText = String.valueOf(intervalTimeMs / (24 * 60 * 60 * 1000));
            stringBuilder = new StringBuilder();
            stringBuilder.append(updateText);
            stringBuilder.append(context.getResources().getString(R.string.inform_content_item_update_time_day));
            updateText = stringBuilder.toString();
        } else if (intervalTimeMs > 60 * 60 * 1000) {
            updateText = String.valueOf(intervalTimeMs / (60 * 60 * 1000));
            stringBuilder = new StringBuilder();
            stringBuilder.append(updateText);
            stringBuilder.append(context.getResources().getString(R.string.inform_content_item_update_time_hour));
            updateText = stringBuilder.toString();
        } else if (intervalTimeMs <= 60 * 1000) {
            updateText = context.getResources().getString(R.string.inform_content_item_update_time_just_now);
        } else {
            updateText = String.valueOf(intervalTimeMs / (60 * 1000));
            stringBuilder = new StringBuilder();
            stringBuilder.append(updateText);
            stringBuilder.append(context.getResources().getString(R.string.inform_content_item_update_time_minute));
            updateText = stringBuilder.toString();
        }

        updateTimeView.setText(updateText);
    }

    /**
     * Called by the adapter after bind. The stored listener is the one the report callback
     * notifies.
     */
    @Override
    public final void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    private static final boolean DEBUG = false;
    /**
     * Set by bind and read by the report callback.
     */
    int position;
    private InformContent contentBean;

    public interface ItemListener {
        public void onItemAction(int position, @NotNull InformContent deleteItem);
    }

    private ItemListener listener;
    private final TextView deleteView;
    private final TextView hitCountView;
    private final ImageView thumbnailView;
    private final TextView subTitleView;
    private final TextView titleView;
    private final TextView updateTimeView;
    private final Context context;

}
