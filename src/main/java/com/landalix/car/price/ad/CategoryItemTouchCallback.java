/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper, with drag in all four
 * directions and swiping off. When a drag starts, onSelectedChanged records the start position and
 * scales the item to 110%. Each onMove reports from/to positions to onRangeChanged. On release,
 * clearView restores the scale and reports the start and final position to onRangeCommitted, so
 * selectedPosition links start and end.
 */
package com.landalix.car.price.ad;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchHelper.Callback;
import android.util.Log;
import android.view.View;

import com.landalix.car.price.listener.IntRangeListener;

/**
 * RecyclerView的拖拽管理工具
 */
public final class CategoryItemTouchCallback extends Callback {
	
	private static final boolean DEBUG = false;
	
	private final IntRangeListener moveCallback;
	
	/**
	 * Set only when a drag starts; it starts at 0 and otherwise keeps the previous drag's value.
	 */
	private int selectedPosition;
	
	public CategoryItemTouchCallback(IntRangeListener mMoveCallback) {
		this.moveCallback = mMoveCallback;
	}

	@Override
	public final void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		if (DEBUG) {
			Log.d("CategoryItemTouchHelper", "clearView()");
		}
		viewHolder.itemView.setScaleX(1f);
		viewHolder.itemView.setScaleY(1f);
		// Example: dragging from position 2 to 5 gives onRangeChanged(2,3), (3,4), (4,5) and then
		// onRangeCommitted(2,5).
		moveCallback.onRangeCommitted(selectedPosition, viewHolder.getAdapterPosition());
	}

	@Override
	public final int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
		int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		// Swipe flags are 0, so only dragging is possible.
		return makeMovementFlags(dragFlags, 0);
	}

	@Override
	public final boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public final boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder1, ViewHolder viewHolder2) {
		moveCallback.onRangeChanged(viewHolder1.getAdapterPosition(), viewHolder2.getAdapterPosition());
		// Returning true tells ItemTouchHelper the move happened, so it keeps dragging from the
		// target position.
		return true;
	}

	@Override
	public final void onSelectedChanged(ViewHolder holder, int actionState) {
		super.onSelectedChanged(holder, actionState);
		if (DEBUG) {
			Log.d("CategoryItemTouchHelper", "onSelectedChanged()");
		}
		if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
			// Falls back to 0 when there is no holder.
			selectedPosition = holder != null ? holder.getAdapterPosition() : 0;
			if (holder != null) {
				View itemView = holder.itemView;
				if (itemView != null) {
					itemView.setScaleX(1.1f);
				}
			}
			if (holder != null) {
				View itemView2 = holder.itemView;
				if (itemView2 != null) {
					itemView2.setScaleY(1.1f);
				}
			}
		}

	}

	@Override
	public final void onSwiped(ViewHolder viewHolder, int direction) {
	}

	static {
		Companion = new Companion();
	}

	public static final class Companion {
		private Companion() {
		}
	}

	public static final Companion Companion;
}
