package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for the pull-to-refresh library's layout (not served by any registry). A working
 * replacement: it hosts the content inflated into it and, when the user drags down by at least
 * 60 dp where the content under the finger can't scroll further up, calls the listener's
 * {@code onRefresh}; when load-more is enabled and the user drags up by as much where it can't
 * scroll further down, {@code onLoadMore}. A refresh or load-more runs until {@code finishRefresh()} or
 * {@code finishLoadMore()} finishes it. It shows nothing extra: no header, footer or animation.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int TRIGGER_DP = 60;

    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshLoadMoreListener listener;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private float downX;
    private float downY;
    /** 1 while dragging down for a refresh, -1 while dragging up for load-more, else 0. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * Load-more stays off here until setEnableLoadMore(true) is called, whereas the library's
     * setOnRefreshLoadMoreListener also turns it on when the listener is not null and
     * setEnableLoadMore was never called.
     */
    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackDrag(event);
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackDrag(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float distance = (event.getY() - downY) * dragDirection;
            if (action == MotionEvent.ACTION_UP && dragDirection != 0 && distance >= triggerDistance) {
                if (dragDirection > 0) {
                    refreshing = true;
                    listener.onRefresh(this);
                } else {
                    loadingMore = true;
                    listener.onLoadMore(this);
                }
            }
            dragDirection = 0;
        }
        return true;
    }

    private void trackDrag(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragDirection = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0 && listener != null) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && !refreshing && !canScroll(this, downX, downY, -1)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && loadMoreEnabled && !loadingMore && !canScroll(this, downX, downY, 1)) {
                dragDirection = -1;
            }
        }
    }

    /** Whether the view at (x, y) or one under it there can still scroll in the direction. */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = group.getChildCount() - 1; k >= 0; k--) {
                View child = group.getChildAt(k);
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childY >= 0
                        && childX < child.getWidth() && childY < child.getHeight()
                        && canScroll(child, childX, childY, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
