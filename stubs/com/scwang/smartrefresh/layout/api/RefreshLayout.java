package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for the pull-to-refresh library's layout interface (not served by any registry).
 * {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} implements it; the listener gets it.
 */
public interface RefreshLayout {

    /** Enables or disables load-more (pull up at the bottom). */
    void setEnableLoadMore(boolean enabled);

    /** Sets the refresh / load-more listener. */
    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Finishes the refresh. */
    void finishRefresh();

    /** Finishes the load-more. */
    void finishLoadMore();
}
