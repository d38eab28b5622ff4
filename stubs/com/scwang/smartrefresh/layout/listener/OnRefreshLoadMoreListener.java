package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for the pull-to-refresh library's refresh / load-more listener (not served by any
 * registry).
 */
public interface OnRefreshLoadMoreListener {

    /** Refresh: the user pulled down at the top. */
    void onRefresh(RefreshLayout refreshLayout);

    /** Load more: the user pulled up at the bottom, with load-more enabled. */
    void onLoadMore(RefreshLayout refreshLayout);
}
