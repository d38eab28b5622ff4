/*
 * Single-method callback that implementers use to carry out a refresh when asked.
 */
package com.landalix.car.price.listener;

public interface RefreshListener {
    /**
     * 刷新回调
     */
    void onRefresh();
}
