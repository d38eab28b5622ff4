/*
 * Callback for ShortcutAdapter holders: bind an untyped item to a ShortcutViewHolder, and handle a
 * click on a view along with its item.
 */
package com.landalix.car.price.listener;

import android.view.View;

import com.landalix.car.price.adapter.ShortcutAdapter;

public interface ViewHolderCallback {

    void onBind(ShortcutAdapter.ShortcutViewHolder holder, Object param);

    void onViewClick(Object param, View view);

}
