/*
 * Shows a list of titled groups, each row holding its own vertical RecyclerView driven by a
 * SortChildAdapter. setSortList copies the groups in and refreshes the list. onBindViewHolder sets
 * the group title, reloads the row's child adapter with that group's items and hands it
 * itemListener. Each holder builds its child adapter once, so a recycled row reuses it with new
 * contents.
 */
package com.landalix.car.price.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.listener.DataCallback;
import com.landalix.car.price.model.ListHolder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class AllBrandSortAdapter extends RecyclerView.Adapter<AllBrandSortAdapter.BrandSortViewHolder> {
    /**
     * Owned copy of the groups. setSortList replaces its contents rather than keeping the caller's
     * list, so later edits to that list show only after another setSortList call.
     */
    private final ArrayList<ListHolder> sortList = new ArrayList<>();
    public final void setSortList(@NotNull ArrayList<ListHolder> globalSortList) {
        sortList.clear();
        sortList.addAll(globalSortList);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return sortList.size();
    }

    @Override
    public final void onBindViewHolder(BrandSortViewHolder viewHolder, int position) {
        TextView nameView = viewHolder.nameView;
        ListHolder listHolder = sortList.get(position);
        nameView.setText(listHolder.title);

        SortChildAdapter adapter = viewHolder.adapter;
        List childList = sortList.get(position).items;
        // The child adapter's contents are replaced; a null or empty items list leaves it empty.
        adapter.childList.clear();
        if (childList != null && !childList.isEmpty()) {
            adapter.childList.addAll(childList);
        }
        adapter.notifyDataSetChanged();
        // The listener is handed over on every bind, so a change to itemListener reaches a row
        // only when that row is bound again.
        adapter.listener = itemListener;
    }

    @Override
    public final BrandSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_brand_sort_view, parent, false);
        Context mContext = parent.getContext();
        return new BrandSortViewHolder(mContext, itemView);
    }

    public final class BrandSortViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        final SortChildAdapter adapter;
        TextView nameView;

        public BrandSortViewHolder(Context context, View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.all_brand_item_rv);
            this.adapter = new SortChildAdapter();
            this.nameView = (TextView) itemView.findViewById(R.id.all_brand_sort_name);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(this.adapter);
            // With nested scrolling off, the inner list moves with the outer one instead of
            // scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
        }
    }

    /**
     * Read at bind time by onBindViewHolder; a null value is passed to the child adapters as it
     * is.
     */
    public DataCallback itemListener;

}
