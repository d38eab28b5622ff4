/*
 * Receives an integer min/max range, both while it changes and once it is committed.
 */
package com.landalix.car.price.listener;

/**
 * 区间range刻度监听
 */
public interface IntRangeListener {

    void onRangeChanged(int minProcess, int maxProcess);

    void onRangeCommitted(int minProcess, int maxProcess);
}
