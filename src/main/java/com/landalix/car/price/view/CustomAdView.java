/*
 * Ad view that shows a contact text block and an image with rounded corners. The constructor
 * inflates the layout and fills the phone text with three lines: a label from resources, the
 * splash phone number and the service phone, both from AdConfig. setContentDrawableRes loads a
 * drawable resource into the content image through Glide with StoreRoundCornerTransform applied.
 */
package com.landalix.car.price.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds.ViewIds;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.util.StoreRoundCornerTransform;

import java.util.HashMap;

public final class CustomAdView extends FrameLayout {

  private HashMap<Integer, View> viewCache;

  // Looks a view up by id once and reuses it afterwards
  private View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  public final void setContentDrawableRes(int resId) {
    Context context = this.getContext();
    Context appContext = context.getApplicationContext();
    // Glide is given the application context, so the load follows the application's lifecycle
    // rather than this view's screen.
    RequestBuilder request = Glide.with(appContext)
        .load(Integer.valueOf(resId));
    context = this.getContext();
    Context applicationContext = context.getApplicationContext();
    StoreRoundCornerTransform transformAdvertImage = new StoreRoundCornerTransform(applicationContext);
    ((RequestBuilder) request.transform(transformAdvertImage)).into((ImageView) this.findCachedView(ViewIds.custom_ad_content_view));
  }

  public CustomAdView(Context context) {
    super(context, null, 0);
    LayoutInflater.from(context).inflate(R.layout.custom_ad_view, this);
    TextView phoneView = (TextView) this.findCachedView(ViewIds.custom_ad_phone_number);
    StringBuilder text = (new StringBuilder()).append(
        context.getResources().getString(R.string.custom_ad_phone_number)).append("\n");
    // Each part but the last ends in a newline, giving label, splash number and service phone on
    // separate lines.
    text = text.append(AdConfig.getCustomSplashPhoneNumber()).append("\n");
    phoneView.setText(text.append(AdConfig.getServicePhone()).toString());
  }
}
