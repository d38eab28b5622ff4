package com.refresh.g;

import com.refresh.a.i;

/**
 * Stand-in for the pull-to-refresh library's refresh / load-more listener (scrambled name {@code d},
 * not served by any registry).
 */
public interface d {

    /** Refresh: the user pulled down at the top. */
    void a(i refreshLayout);

    /** Load more: the user pulled up at the bottom, with load-more enabled. */
    void b(i refreshLayout);
}
