/*
 * Window-level helpers for the status bar. One draws the content behind it in a chosen colour, one
 * sets the translucent flag, one pads a view down by the bar height, and one reads the screen
 * width. The colour and translucent helpers work against each other: from API 21,
 * setWindowStatusBarColor clears the flag that enableTranslucentStatus adds, so the call made last
 * wins. applyStatusBarPadding pairs with the colour helper, because the content now starts at the
 * top of the screen.
 */
package com.landalix.car.price.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public final class StatusBarUtils {

    public static final StatusBarUtils INSTANCE;

    private StatusBarUtils() {
    }

    public static void setActivityStatusBarColor(Activity activity, int color) {
        // Works on the activity's own window, so it applies only to that activity.
        setWindowStatusBarColor(activity.getWindow(), color);
    }

    /**
     * From API 21 the content is laid out behind the status bar, which takes the given colour, so
     * 0 leaves it transparent. Older systems keep the status bar as the theme draws it.
     */
    public static void setWindowStatusBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared because, while it is set, the system draws its own
            // scrim and ignores setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // This replaces every system UI flag on the decor view, so flags set earlier by other
            // code are dropped.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
        }
    }

    public static void enableTranslucentStatus(Window window) {
        // Unlike the colour helper, this has no version check. On API 21 and up, a later
        // setWindowStatusBarColor removes the flag again.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Adds the status bar height to the view's top padding, so that its content starts below the
     * status bar the window now draws over it.
     */
    public static void applyStatusBarPadding(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Looks up the framework's status_bar_height dimension by name. If it is not found,
            // resId is 0, the height is 0 and the padding stays as it was.
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
            // The height is added to the current padding, so each call adds it again: a 72 px bar
            // gives a top padding of 72 after one call and 144 after two.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Reads the current display metrics in pixels, so the value changes when the screen rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static {
        INSTANCE = new StatusBarUtils();
    }
}
