/*
 * Handles native-ad events for CarSeriesDetailActivity through the activity's static accessors. d_
 * marks the ad ready and, if the series list has already loaded, reveals the ad frame and its
 * title; otherwise showSeriesDetails reveals them when the data arrives. a(int) clears the ready
 * flag, both outcomes and clicks are logged under native-ad keys, and c_ does nothing.
 */
package com.landalix.car.price.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cdc.sed.yff.b.b.b_2;
import com.landalix.car.price.ResourceIds;
import com.landalix.car.price.analytics.AnalyticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesAdListener implements b_2 {
   private final CarSeriesDetailActivity activity;

   SeriesAdListener(CarSeriesDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void d_() {
      // The flag is set before the check, so a list that arrives later still reveals the ad in
      // showSeriesDetails.
      CarSeriesDetailActivity.setAdReady(this.activity, true);
      FrameLayout adView;
      TextView adTitleView;
      if(CarSeriesDetailActivity.isSeriesLoaded(this.activity)) {
         adView = (FrameLayout) this.activity.findCachedView(ResourceIds.ViewIds.car_series_detail_ad_view);
         Intrinsics.checkExpressionValueIsNotNull(adView, "car_series_detail_ad_view");
         adView.setVisibility(View.VISIBLE);
         adTitleView = (TextView) this.activity.findCachedView(ResourceIds.ViewIds.car_series_detail_ad_title_view);
         Intrinsics.checkExpressionValueIsNotNull(adTitleView, "car_series_detail_ad_title_view");
         adTitleView.setVisibility(View.VISIBLE);
      }

      AnalyticsLogger.logAdShowEvent("carSeriesNativeAdShow", "car_series_native_ad", "success");
   }

   @Override
   public void a(boolean isWebPage) {
      AnalyticsLogger.logAdClickEvent("car_series_native_ad");
   }

   @Override
   public void a(int errorCode) {
      // Only the flag is cleared; an ad frame that is already visible is not hidden here.
      CarSeriesDetailActivity.setAdReady(this.activity, false);
      AnalyticsLogger.logAdShowEvent("carSeriesNativeAdShow", "car_series_native_ad", "failed");
   }

   @Override
   public void c_() {
   }
}
