/*
 * Spins the whole layout with a 4-second decelerating rotation animation so that a chosen sector
 * ends up under the pointer, then reports that sector. rotateTo works out the end angle from
 * LuckRotatePan.SECTOR_COUNT. The listener is read when the animation ends, so replacing it
 * mid-spin changes who gets the result.
 */
package com.landalix.car.price.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * 抽奖转盘（盘面图片为背景）：rotateTo转动盘面，停在指定扇区后回调一次OnRotateEndListener
 */
public final class LuckPanLayout extends FrameLayout {
    private static final boolean DEBUG = false;

    /**
     * May be null, in which case a finished spin reports nothing.
     */
    private LuckRotatePan.OnRotateEndListener rotateEndListener;

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setRotateEndListener(LuckRotatePan.OnRotateEndListener listener) {
        this.rotateEndListener = listener;
    }

    /**
     * 先转5整圈，再减速停到position扇区的中心对准指针
     */
    public final void rotateTo(final int position) {
        if (DEBUG) {
            Log.d("LuckPanLayout", "rotateTo() [position]== " + position);
        }
        // With 8 sectors, each one spans 45 degrees.
        float sectorAngle = 360f / LuckRotatePan.SECTOR_COUNT;
        // Taking the current angle mod 360 restarts each spin inside one turn without a visible
        // jump, because 2025 and 225 degrees look the same.
        float start = getRotation() % 360f;
        // Example: position 3 gives (360 - 135) % 360 = 225, so the end angle is 1800 + 225 =
        // 2025. Position 0 gives 0 and ends at exactly 1800.
        float end = 360f * 5 + (360f - position * sectorAngle) % 360f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, start, end);
        animator.setDuration(4000L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs when the animator is cancelled, so a cancelled spin still
            // reports position.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotateEndListener != null) {
                    rotateEndListener.onRotateEnd(position);
                }
            }
        });
        animator.start();
    }
}
