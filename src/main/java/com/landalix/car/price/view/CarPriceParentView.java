/*
 * Frame layout that can take over rightward, mostly horizontal swipes before its children see
 * them. dispatchTouchEvent records where each gesture goes down. On each move within 45 degrees of
 * horizontal to the right, it asks the registered callback whether to claim the move.
 */
package com.landalix.car.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class CarPriceParentView extends FrameLayout {

  private static final boolean DEBUG = false;

  public static final Companion Companion = new Companion();

  public static final class Companion {

    private Companion() {
    }
  }

  public interface TouchSlideCallback {

    boolean shouldInterceptSlide();
  }

  private float downX;
  private float downY;

  private CarPriceParentView.TouchSlideCallback touchSlideCallback;

  @Override
  public final boolean dispatchTouchEvent(MotionEvent event) {
    boolean result = false;
    float x = event != null ? event.getX() : 0.0F;
    float y = event != null ? event.getY() : 0.0F;
    if (DEBUG) {
      Log.d("CarPriceParentView", "dispatchTouchEvent() x== " + x + "  y== " + y);
    }

    Integer action = event != null ? event.getAction() : null;

    if (action == null || action != MotionEvent.ACTION_DOWN) {
      if (action != null && action == MotionEvent.ACTION_MOVE) {
        // A rightward move within 45 degrees of horizontal may be claimed by the callback
        float deltaDownX = x - this.downX;
        float deltaDownY = y - this.downY;
        // When deltaDownX is 0 the slope is infinite or NaN, but the deltaDownX > 0 check excludes
        // that case. For example, down at (100,200) and move to (160,230) gives a slope of 0.5, so
        // the callback is asked.
        float slope = deltaDownY / deltaDownX;
        if (slope <= 1.0F
            && slope >= -1.0F
            && deltaDownX > 0.0F) {
          CarPriceParentView.TouchSlideCallback callback = this.touchSlideCallback;
          if (callback != null) {
            result = callback.shouldInterceptSlide();
          }
        }
      }
    } else {
      this.downX = x;
      this.downY = y;
    }

    // The || short-circuits. A claimed move returns true without calling super, so the children
    // never get it. Down, up, cancel and unclaimed moves always reach super.
    return result || super.dispatchTouchEvent(event);
  }

  public final void setTouchSlideCallback(TouchSlideCallback touchSlideCallback) {
    this.touchSlideCallback = touchSlideCallback;
  }

  public CarPriceParentView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }
}
