/*
 * A full-screen splash made of one CustomAdView showing the custom_ad_banner1 image. The target
 * activity is set through the static setTargetClass. show then posts a runnable that, 3 seconds
 * later, starts that class from the view's context and finishes the context if it is an activity.
 * targetClass is read only when the runnable runs, so it must be set before the delay ends.
 * Builder only holds values: nothing in this class reads it.
 */
package com.landalix.car.price.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.landalix.car.price.R;

/**
 * 自定义开屏广告：全屏显示自营广告图和咨询电话，3秒后打开目标页面并关闭开屏页
 */
public final class CustomSplashAdView extends FrameLayout {
    private static final boolean DEBUG = false;

    /**
     * Stays null until setTargetClass is called, and is read only inside the delayed runnable.
     */
    private Class targetClass;

    public CustomSplashAdView(Context context) {
        super(context);
        // 广告内容与车价页横幅相同：图片加咨询电话
        CustomAdView adView = new CustomAdView(context);
        adView.setContentDrawableRes(R.drawable.custom_ad_banner1);
        // MATCH_PARENT in both directions makes the ad cover the whole frame.
        addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void setTargetClass(CustomSplashAdView splashAdView, Class targetClass) {
        splashAdView.targetClass = targetClass;
    }

    public static void show(final CustomSplashAdView splashAdView) {
        if (DEBUG) {
            Log.d("CustomSplashAdView", "show() [targetClass]== " + splashAdView.targetClass);
        }
        // The delay is measured on the view's message queue. Nothing here removes the runnable, so
        // once posted it runs even if the screen is left.
        splashAdView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Context context = splashAdView.getContext();
                context.startActivity(new Intent(context, splashAdView.targetClass));
                // Only an Activity context is finished. With a wrapped context the new activity
                // starts but the splash stays open.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }, 3000L);
    }

    /**
     * Its fields are public and mutable, apart from context. It builds no view itself.
     */
    public static final class Builder {
        public final Context context;
        public Class targetClass;
        public ViewGroup containerView;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
