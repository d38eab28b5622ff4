package com.refresh.a;

import com.refresh.g.d;

/**
 * Stand-in for the pull-to-refresh library's layout interface (scrambled name {@code i}, not served
 * by any registry). {@link com.refresh.SmartRefreshLayout} implements it; the listener gets it.
 */
public interface i {

    /** Enables or disables load-more (pull up at the bottom). */
    void b(boolean enabled);

    /** Sets the refresh / load-more listener. */
    void a(d listener);

    /** Finishes the refresh. */
    void d();

    /** Finishes the load-more. */
    void e();
}
