/*
 * Shows shortcuts in a five-column grid backed by a ShortcutAdapter that the view creates itself.
 * setShortcuts and setBrandClickCallback pass their arguments straight on to that adapter.
 */
package com.landalix.car.price.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.landalix.car.price.adapter.ShortcutAdapter;
import com.landalix.car.price.listener.ViewHolderCallback;

import java.util.List;

public final class HotShortcutView extends RecyclerView {
    private ShortcutAdapter adapter;

    public HotShortcutView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, (byte) 0);
    }

    private HotShortcutView(Context context, AttributeSet attributeSet, byte b) {
        this(context, attributeSet, (char) 0);
    }

    private HotShortcutView(Context context, AttributeSet attributeSet, char c) {
        super(context, attributeSet, 0);
        setBackgroundColor(Color.WHITE);
        this.adapter = new ShortcutAdapter();
        setAdapter(this.adapter);
        setLayoutManager(new GridLayoutManager(context, 5));
        // With nested scrolling off, the grid moves with its scrolling parent instead of scrolling
        // alone. Fixed size lets adapter updates skip re-measuring the view.
        setNestedScrollingEnabled(false);
        setHasFixedSize(true);
        setFocusable(false);
    }

    public final void setShortcuts(List<? extends Object> shortcutInfoList) {
        ShortcutAdapter shortcutAdapter = this.adapter;
        if (shortcutAdapter != null) {
            shortcutAdapter.updateShortcuts(shortcutInfoList);
        }
    }

    public final void setBrandClickCallback(ViewHolderCallback listener) {
        ShortcutAdapter shortcutAdapter = this.adapter;
        if (shortcutAdapter != null) {
            // Written straight to the adapter's field, replacing any earlier listener; null is
            // accepted.
            shortcutAdapter.listener = listener;
        }
    }
}
