/*
 * Shows one of three states over a page: a spinning loading image, an invalid-network message or a
 * load-failed message. showLoading starts the endless rotation and turns off taps.
 * showInvalidNetwork and showLoadFailed stop the rotation, swap the image for the description text
 * and its icon, and make the root tappable. A tap on the root asks the reload callback to retry,
 * but only while the description is showing. Child views are found through a lazily built id
 * cache.
 */
package com.landalix.car.price.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds.ViewIds;

import java.util.HashMap;

public final class ScenePromptView extends RelativeLayout implements View.OnClickListener {
    private HashMap _$_findViewCache;
    /**
     * Edge length in pixels of both prompt icons, taken from dimen_100dp.
     */
    public final int iconSize;
    private final Drawable invalidNetworkIcon;
    private final ObjectAnimator loadingAnimator;
    private final Drawable loadFailureIcon;
    /**
     * Null until setReloadCallback runs; onClick skips the reload while it is null.
     */
    public ReloadCallback reloadCallback;

    public interface ReloadCallback {
        void onReload();
    }

    /**
     * Creates the map on first use and returns a cached view when there is one. Otherwise it calls
     * findViewById and stores the result; a stored null is looked up again on the next call.
     */
    public final View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this._$_findViewCache.put(i, view);
        return view;
    }

    public ScenePromptView(Context context, AttributeSet attributeSet) {
        // Mask 4 has bit 2 clear (4 & 2 == 0), so the given attribute set is kept.
        this(context, attributeSet, 4);
    }

    private ScenePromptView(Context context, AttributeSet attributeSet, byte b) {
        super(context, attributeSet, 0);
        this.iconSize = context.getResources().getDimensionPixelOffset(R.dimen.dimen_100dp);
        this.invalidNetworkIcon = context.getResources().getDrawable(R.drawable.invalid_network_icon);
        this.loadFailureIcon = context.getResources().getDrawable(R.drawable.load_failure_icon);
        LayoutInflater.from(context).inflate(R.layout.scene_prompt_view, this);
        // Rotates the loading image from 0 to 360 degrees. The animator is built once here and
        // only started and cancelled afterwards.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat((ImageView) _$_findCachedViewById(ViewIds.scene_prompt_loading), View.ROTATION, new float[]{0.0f, 360.0f});
        this.loadingAnimator = ofFloat;
        // Linear interpolation keeps the spin at a steady speed across turns. Each turn takes 800
        // ms, and it repeats without end.
        this.loadingAnimator.setInterpolator(new LinearInterpolator());
        this.loadingAnimator.setDuration(800);
        this.loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        int i = this.iconSize;
        // setCompoundDrawables draws each drawable within its own bounds, so each icon gets an
        // iconSize square here before a show method attaches it.
        this.invalidNetworkIcon.setBounds(0, 0, i, i);
        i = this.iconSize;
        this.loadFailureIcon.setBounds(0, 0, i, i);
    }

    // Bit 2 of the mask means the attribute set falls back to null.
    public ScenePromptView(Context context, AttributeSet attributeSet, int i) {
        this(context, (i & 2) != 0 ? null : attributeSet, (byte) 0);
    }

    public static void setVisible(View view, boolean visible) {
        // Parsed as (visibility != VISIBLE) == visible, so the view changes only when its current
        // state differs. Hiding uses GONE. A view that is INVISIBLE counts as hidden and is
        // left unchanged.
        if (view.getVisibility() != View.VISIBLE == visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clearing the root's click listener means taps during loading cannot trigger a reload.
     */
    public final void showLoading() {
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.scene_prompt_loading);
        setVisible(imageView, true);
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.scene_prompt_des_view);
        setVisible(textView, false);
        // The isRunning check keeps a repeated call from restarting the rotation.
        if (!this.loadingAnimator.isRunning()) {
            this.loadingAnimator.start();
        }
        ((FrameLayout) _$_findCachedViewById(ViewIds.scene_prompt_rootView)).setOnClickListener(null);
    }

    public final void stopLoading() {
        if (this.loadingAnimator.isRunning()) {
            // Cancelling leaves the image at its current angle. This method does not hide it;
            // showInvalidNetwork and showLoadFailed do that after calling it.
            this.loadingAnimator.cancel();
        }
        ((FrameLayout) _$_findCachedViewById(ViewIds.scene_prompt_rootView)).setOnClickListener(null);
    }

    public final void showInvalidNetwork() {
        // stopLoading clears the root's listener, so it must run before the last line sets the
        // listener again.
        stopLoading();
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.scene_prompt_loading);
        setVisible(imageView, false);
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.scene_prompt_des_view);
        setVisible(textView, true);
        ((TextView) _$_findCachedViewById(ViewIds.scene_prompt_des_view)).setCompoundDrawables(null, this.invalidNetworkIcon, null, null);
        ((TextView) _$_findCachedViewById(ViewIds.scene_prompt_des_view)).setText(R.string.scene_prompt_invalid_network);
        ((FrameLayout) _$_findCachedViewById(ViewIds.scene_prompt_rootView)).setOnClickListener(this);
    }

    public final void showLoadFailed() {
        stopLoading();
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.scene_prompt_loading);
        setVisible(imageView, false);
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.scene_prompt_des_view);
        setVisible(textView, true);
        ((TextView) _$_findCachedViewById(ViewIds.scene_prompt_des_view)).setCompoundDrawables(null, this.loadFailureIcon, null, null);
        ((TextView) _$_findCachedViewById(ViewIds.scene_prompt_des_view)).setText(R.string.scene_prompt_load_failed);
        ((FrameLayout) _$_findCachedViewById(ViewIds.scene_prompt_rootView)).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;
        if (valueOf == null) {
            return;
        }
        // Only the root is given this listener, so any other id falls through with no action.
        if (valueOf.intValue() == R.id.scene_prompt_rootView) {
            TextView textView = (TextView) _$_findCachedViewById(ViewIds.scene_prompt_des_view);
            // The description is visible only after showInvalidNetwork or showLoadFailed.
            if (textView.getVisibility() == View.VISIBLE) {
                ReloadCallback reloadCallback = this.reloadCallback;
                if (reloadCallback != null) {
                    reloadCallback.onReload();
                }
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null makes taps do nothing.
     */
    public final void setReloadCallback(ReloadCallback callback) {
        this.reloadCallback = callback;
    }
}
