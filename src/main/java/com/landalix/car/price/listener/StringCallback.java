/*
 * Single-method callback that delivers one String result to its implementer.
 */
package com.landalix.car.price.listener;

/**
 * 字符串回调
 */
public interface StringCallback {

    void onResult(String param);
}
