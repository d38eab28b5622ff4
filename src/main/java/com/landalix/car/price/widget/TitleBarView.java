/*
 * Title bar built from an inflated layout with a back image, a title, a right-hand image and
 * right-hand text. Clicks on the two images go to an optional OnClickCallback. The callback is
 * read at click time, so it can be set or replaced after construction, and with no callback a
 * click does nothing. The content setters change what is shown and make the changed child visible,
 * while the visibility setters switch the images between VISIBLE and GONE.
 */
package com.landalix.car.price.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalix.car.price.ResourceIds.ViewIds;
import com.landalix.car.price.R;

import java.util.HashMap;

public final class TitleBarView extends LinearLayout {
    /**
     * Map from id to view, filled on first use by findCachedViewById.
     */
    private HashMap viewCache;
    private OnClickCallback onClickCallback;

    /**
     * Implements both callbacks as no-ops so a caller can override only the one it needs.
     */
    public static abstract class SimpleClickCallback implements OnClickCallback {
        @Override
        public void onBackClick() {
        }

        @Override
        public void onRightClick() {
        }
    }

    public interface OnClickCallback {
        void onBackClick();

        void onRightClick();
    }

    public TitleBarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, (byte) 0);
    }

    private TitleBarView(Context context, AttributeSet attributeSet, byte b) {
        this(context, attributeSet, '\0');
    }

    private TitleBarView(Context context, AttributeSet attributeSet, char c) {
        super(context, attributeSet, 0);
        // Inflation must come before the listeners are attached, since the image views come from
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.title_bar_view, this);
        ((ImageView) findCachedViewById(ViewIds.title_bar_back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OnClickCallback callback = TitleBarView.getOnClickCallback(TitleBarView.this);
                if (callback != null) {
                    callback.onBackClick();
                }
            }
        });
        ((ImageView) findCachedViewById(ViewIds.title_bar_right_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OnClickCallback callback = TitleBarView.getOnClickCallback(TitleBarView.this);
                if (callback != null) {
                    callback.onRightClick();
                }
            }
        });
    }

    /**
     * Static accessor the click listeners use to read the current callback.
     */
    public static final OnClickCallback getOnClickCallback(TitleBarView titleBarView) {
        return titleBarView.onClickCallback;
    }

    /**
     * Looks each id up once and then returns the stored view; a null result causes a fresh lookup
     * on the next call.
     */
    private View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void setBackImgVisibility(boolean visible) {
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.title_bar_back_iv);
        int visibility = imageView.getVisibility();
        boolean shown = true;
        if (visibility != View.VISIBLE) {
            shown = false;
        }
        // The view changes only when its shown state differs from the request; for example, a back
        // image that is INVISIBLE with visible false gives false XOR false, so it stays INVISIBLE
        // rather than turning GONE.
        if (shown ^ visible) {
            ImageView imageView2 = (ImageView) findCachedViewById(ViewIds.title_bar_back_iv);
            // Hiding uses GONE, so the image no longer takes up space in the bar.
            imageView2.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Passing null removes the callback, after which clicks do nothing.
     */
    public final void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /**
     * Setting an image also makes the right image visible if it was not.
     */
    public final void setRightImgRes(int resId) {
        ((ImageView) findCachedViewById(ViewIds.title_bar_right_iv)).setImageResource(resId);
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.title_bar_right_iv);
        if (imageView.getVisibility() != View.VISIBLE) {
            ImageView imageView2 = (ImageView) findCachedViewById(ViewIds.title_bar_right_iv);
            imageView2.setVisibility(View.VISIBLE);
        }
    }

    public final void setRightImgVisibility(boolean visible) {
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.title_bar_right_iv);
        int visibility = imageView.getVisibility();
        boolean shown = true;
        if (visibility != View.VISIBLE) {
            shown = false;
        }
        // Same XOR check as setBackImgVisibility, applied to the right image.
        if (shown ^ visible) {
            ImageView imageView2 = (ImageView) findCachedViewById(ViewIds.title_bar_right_iv);
            imageView2.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Setting text forces the right text view visible; no setter in this class hides it again.
     */
    public final void setRightText(String text) {
        TextView textView = (TextView) findCachedViewById(ViewIds.title_bar_right_tv);
        textView.setText(text);
        TextView textView2 = (TextView) findCachedViewById(ViewIds.title_bar_right_tv);
        if (textView2.getVisibility() != View.VISIBLE) {
            TextView textView3 = (TextView) findCachedViewById(ViewIds.title_bar_right_tv);
            textView3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern for the title: set the text, then make the view visible if it was hidden or
     * gone.
     */
    public final void setTitleText(String text) {
        TextView textView = (TextView) findCachedViewById(ViewIds.title_bar_title_tv);
        textView.setText(text);
        TextView textView2 = (TextView) findCachedViewById(ViewIds.title_bar_title_tv);
        if (textView2.getVisibility() != View.VISIBLE) {
            TextView textView3 = (TextView) findCachedViewById(ViewIds.title_bar_title_tv);
            textView3.setVisibility(View.VISIBLE);
        }
    }
}
