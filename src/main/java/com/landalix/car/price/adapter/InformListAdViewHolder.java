/*
 * Binds an ad item into a view with a title, two drawable thumbnails, a phone text block and a
 * relative update time, and dials a phone number when the row is tapped. The constructor sizes the
 * thumbnail strip from the screen width and reads the phone number once from AdConfig. bind fills
 * the views, falling back to string arrays in resources when the item lacks a title or image
 * names. dialPhone opens the dialer and logs the ad click with the item's informCode.
 */
package com.landalix.car.price.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.model.InformContent;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.util.StatusBarUtils;

import org.jetbrains.annotations.NotNull;

public final class InformListAdViewHolder extends InformContentAdapter.InformViewHolder {
    private static final boolean DEBUG = false;
    public static final Companion Companion = new Companion();

    public InformListAdViewHolder(Context mContext, View itemView) {
        super(itemView);
        context = mContext;
        View findViewById = itemView.findViewById(R.id.inform_list_ad_thumbnails_view);
        thumbnailsLayout = (LinearLayout) findViewById;
        findViewById = itemView.findViewById(R.id.inform_list_ad_update_time);
        updateTimeView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.inform_list_ad_title_view);
        titleView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.inform_list_ad_thumbnails01);
        thumbnail01 = (ImageView) findViewById;
        findViewById = itemView.findViewById(R.id.inform_list_ad_thumbnails02);
        thumbnail02 = (ImageView) findViewById;
        findViewById = itemView.findViewById(R.id.inform_list_ad_phone_number);
        phoneView = (TextView) findViewById;
        // Each picture is half of the screen width minus 44dp, and the strip height is three
        // quarters of that. On a 1080 px screen where 44dp is 132 px: (1080 - 132) / 2 = 474, and
        // 474 * 0.75 = 355.5, cut to 355.
        int pictureWidthPx = (StatusBarUtils.getScreenWidth(context) - this.context.getResources().getDimensionPixelOffset(R.dimen.dimen_44dp)) / 2;
        ViewGroup.LayoutParams layoutParams = thumbnailsLayout.getLayoutParams();
        layoutParams.height = (int)((double)pictureWidthPx * 0.75);

        // Read once per holder, so a later change in AdConfig reaches only holders created after
        // it.
        phoneNumber = AdConfig.getCustomSplashPhoneNumber();
    }

    /**
     * Static and given the holder so the click listener can call it. It uses the holder's stored
     * context to start an ACTION_DIAL intent, which opens the dialer with the number filled in
     * rather than placing the call.
     */
    public static final void dialPhone(InformListAdViewHolder holder, String phoneNumber, String resId) {
        if (DEBUG) {
            Log.d("InformListAdViewHolder", "gotoCallPhone() [phoneNumber]== " + phoneNumber + ", [resId]== " + resId);
        }
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:".concat(String.valueOf(phoneNumber))));
        holder.context.startActivity(intent);
        AnalyticsLogger.logClickCustomAd("inform_list", resId);
    }

    @Override
    public final void bind(@NotNull InformContent informContentBean, int position) {
        if (DEBUG) {
            StringBuilder stringBuilder;
            stringBuilder = new StringBuilder();
            stringBuilder.append("onBindViewHolder() [position]== ");
            stringBuilder.append(position);
            Log.d("InformListAdViewHolder", stringBuilder.toString());
        }
        Resources resources = context.getResources();
        // An empty or null title falls back to the first entry of the inform_list_ad_title string
        // array.
        if (TextUtils.isEmpty(informContentBean.title)) {
            String[] adText = resources.getStringArray(R.array.inform_list_ad_title);
            titleView.setText(adText[0]);
        } else {
            titleView.setText(informContentBean.title);
        }

        // Here sourceUrl and thumbnails hold drawable resource names, not URLs. Both must be
        // present; otherwise the first two names in inform_ad_array01 are used for the two
        // pictures.
        if (TextUtils.isEmpty(informContentBean.sourceUrl) || TextUtils.isEmpty(informContentBean.thumbnails)) {
            String[] pictureNameArray = resources.getStringArray(R.array.inform_ad_array01);
            // getIdentifier looks the name up among this app package's drawables and returns 0
            // when there is no such resource.
            int index = resources.getIdentifier(pictureNameArray[0], "drawable", context.getPackageName());
            thumbnail01.setImageResource(index);
            index = resources.getIdentifier(pictureNameArray[1], "drawable", context.getPackageName());
            thumbnail02.setImageResource(index);
        } else {
            int index = resources.getIdentifier(informContentBean.sourceUrl, "drawable", context.getPackageName());
            thumbnail01.setImageResource(index);
            index = resources.getIdentifier(informContentBean.thumbnails, "drawable", context.getPackageName());
            thumbnail02.setImageResource(index);
        }

        // Three lines: the fixed label, the number read in the constructor, and the service number
        // from AdConfig.
        phoneView.setText(context.getResources().getString(R.string.custom_ad_phone_number) + "\n" + phoneNumber + "\n" + AdConfig.getServicePhone());
        long intervalTimeMs = System.currentTimeMillis() - informContentBean.updateTimeMs;
        if (DEBUG) {
            StringBuilder stringBuilder;
            stringBuilder = new StringBuilder();
            stringBuilder.append("onBindViewHolder() intervalTimeMs== ");
            stringBuilder.append(intervalTimeMs);
            Log.d("InformListAdViewHolder", stringBuilder.toString());
        }
        String updateText = "0";
        StringBuilder stringBuilder;
        // Same rule as the article holder: over a day shows whole days, over an hour whole hours,
        // up to a minute the just-now string, and otherwise whole minutes. For example, 7,200,000
        // ms shows 2 plus the hour unit.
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
        // The listener is set again on each bind, so the logged informCode is that of the item now
        // shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialPhone(InformListAdViewHolder.this, phoneNumber, informContentBean.informCode);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private String phoneNumber;
    private final ImageView thumbnail01;
    private final ImageView thumbnail02;
    private final LinearLayout thumbnailsLayout;
    private final TextView phoneView;
    private final TextView titleView;
    private final TextView updateTimeView;
    private final Context context;

}
