/*
 * Callback pair for SortChildAdapter rows: bind an untyped item to a holder and report a selected
 * item.
 */
package com.landalix.car.price.listener;

import com.landalix.car.price.adapter.SortChildAdapter;

public interface DataCallback {

    void onBind(SortChildAdapter.SortChildViewHolder holder, Object param);

    void onSelected(Object param);
}
