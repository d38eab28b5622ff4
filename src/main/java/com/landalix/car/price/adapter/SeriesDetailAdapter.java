/*
 * Lists car series from seriesList, each row with a name, a guide price and an image loaded by
 * Glide, and passes row taps to listener. Each bind attaches a new SeriesItemClickListener that
 * holds this adapter and the row's CarDetail. That listener reads the adapter's current listener
 * at tap time, so listener may be set or replaced after rows are bound.
 */
package com.landalix.car.price.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landalix.car.price.R;
import com.landalix.car.price.model.CarDetail;

import java.util.ArrayList;

public final class SeriesDetailAdapter extends RecyclerView.Adapter<SeriesDetailAdapter.SeriesDetailViewHolder> {
    private final Context context;

    public interface OnSeriesClickListener {
        void onSeriesClick(CarDetail detail);
    }

    @Override
    public final int getItemCount() {
        return seriesList.size();
    }

    @Override
    public final void onBindViewHolder(SeriesDetailViewHolder viewHolder, int position) {
        CarDetail detail = seriesList.get(position);

        viewHolder.nameView.setText(detail.seriesName);
        viewHolder.priceView.setText(detail.guidePrice);

        // With an empty image URL no load is started, and a recycled icon view is cleared of
        // the image it held before.
        if (!TextUtils.isEmpty(detail.imageUrl)) {
            Glide.with(context)
                    .load(detail.imageUrl)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.iconView);
        } else {
            Glide.with(context).clear(viewHolder.iconView);
        }
        // A new click listener on each bind ties the tap to the detail bound now, so a recycled
        // view reports its current row.
        viewHolder.itemView.setOnClickListener(new SeriesItemClickListener(this, detail));
    }

    @Override
    public final SeriesDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.car_series_detail_item_view, viewGroup, false);
        return new SeriesDetailViewHolder(itemView);
    }
    /**
     * Public and mutable; callers fill or replace it and must notify the adapter for the rows to
     * follow.
     */
    public ArrayList<CarDetail> seriesList;
    public OnSeriesClickListener listener;

    public final class SeriesDetailViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView priceView;
        final ImageView iconView;

        public SeriesDetailViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.series_detail_item_name);
            priceView = (TextView) itemView.findViewById(R.id.series_detail_item_price);
            iconView = (ImageView) itemView.findViewById(R.id.series_detail_item_icon);
        }
    }

    /**
     * The list starts empty, so the adapter shows no rows until seriesList is filled.
     */
    public SeriesDetailAdapter(Context mContext) {
        context = mContext;
        seriesList = new ArrayList<>();
    }

    /**
     * SeriesItemClickListener reads listener through this static accessor at click time.
     */
    public static final OnSeriesClickListener getListener(SeriesDetailAdapter adapter) {
        return adapter.listener;
    }
}
