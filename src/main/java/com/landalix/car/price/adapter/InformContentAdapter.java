/*
 * Feeds a list of InformContent items to three holder kinds, chosen by each item's layoutType.
 * getItemViewType returns that number, onCreateViewHolder maps it to a layout and holder class,
 * and onBindViewHolder calls the holder's bind and then setListener. informList is public and
 * filled by callers, who must notify the adapter themselves.
 */
package com.landalix.car.price.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landalix.car.price.R;
import com.landalix.car.price.model.InformContent;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Picks the holder type from each item's layoutType.
 */
public final class InformContentAdapter extends RecyclerView.Adapter<InformContentAdapter.InformViewHolder> {
    public static final Companion Companion = new Companion();
    public final ArrayList<InformContent> informList = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return informList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The layoutType value becomes the view type, so RecyclerView recycles holders only among
        // items with equal layoutType.
        return informList.get(position).layoutType;
    }

    @Override
    public final void onBindViewHolder(InformViewHolder viewHolder, int position) {
        if (DEBUG) {
            StringBuilder stringBuilder;
            stringBuilder = new StringBuilder();
            stringBuilder.append("onBindViewHolder() [position]== ");
            stringBuilder.append(position);
            Log.d("InformContentAdapter", stringBuilder.toString());
        }
        InformContent informContent = informList.get(position);
        viewHolder.bind(informContent, position);
        // The listener is passed after bind; holders that keep the base setListener ignore it.
        viewHolder.setListener(listener);
    }

    @Override
    public final InformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (DEBUG) {
            StringBuilder stringBuilder;
            stringBuilder = new StringBuilder();
            stringBuilder.append("onCreateViewHolder() [viewType]== ");
            stringBuilder.append(viewType);
            Log.d("InformContentAdapter", stringBuilder.toString());
        }
        // Type 2 inflates the second article layout and type 3 the ad layout with
        // InformListAdViewHolder. Every other value, 1 included, falls to the first article
        // layout.
        switch(viewType) {
            default:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inform_content_item_view1, parent, false);
                Context mContext = this.context;
                // Holders get the context given to the constructor, while inflation uses the
                // parent's context.
                return new InformContentViewHolder(mContext, itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inform_content_item_view2, parent, false);
                mContext = this.context;
                return new InformContentViewHolder(mContext, itemView);
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inform_list_ad_view, parent, false);
                mContext = this.context;
                return new InformListAdViewHolder(mContext, itemView);
        }
    }

    public InformContentAdapter(@NotNull Context mContext) {
        super();
        context = mContext;
    }

    public static abstract class InformViewHolder extends RecyclerView.ViewHolder {
        public static final Companion Companion = new Companion();

        public abstract void bind(InformContent informContent, int position);

        /**
         * Empty class with a private constructor, so only the single static instance above exists.
         */
        public static final class Companion {
            private Companion() {
            }
        }

        public InformViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default, so a subclass that does not override it drops the listener.
         */
        public void setListener(InformContentViewHolder.ItemListener listener) {
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Constant false, so the Log.d blocks guarded by it never run.
     */
    public static final boolean DEBUG = false;
    public InformContentViewHolder.ItemListener listener;
    private final Context context;

}
