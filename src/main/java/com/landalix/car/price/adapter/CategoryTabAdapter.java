/*
 * Renders a row of text tabs, one per CarInfo, coloring each by a parallel list of checked flags.
 * updateCategories replaces both lists and triggers a full rebind. Each bound tab gets a
 * TabClickListener carrying its position, which forwards that position to the OnTabClickListener
 * if one is set. Tapping a tab changes no state in this adapter.
 */
package com.landalix.car.price.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.model.CarInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class CategoryTabAdapter extends RecyclerView.Adapter<CategoryTabAdapter.TabViewHolder> {

  /**
   * Compile-time switch; while it is false, the bind-time log call is skipped.
   */
  private static final boolean DEBUG = false;
  public final ArrayList<CarInfo> categoryNames = new ArrayList<>();
  /**
   * Indexed by the same position as categoryNames; onBindViewHolder reads the flag at each bound
   * position to choose the text color.
   */
  public final Vector<Boolean> checkedStates = new Vector<>();
  public OnTabClickListener listener;

  /**
   * The argument is copied into categoryNames, so later edits to the caller's list are not seen
   * until the next call.
   */
  public final void updateCategories(List<CarInfo> list) {
    categoryNames.clear();
    categoryNames.addAll(list);
    checkedStates.clear();
    int size = list.size();
    // The first tab starts out checked
    for (int i = 0; i < size; i++) {
      if (i == 0) {
        checkedStates.addElement(Boolean.valueOf(true));
      }
      checkedStates.addElement(Boolean.valueOf(false));
    }
    notifyDataSetChanged();
  }

  @Override
  public final int getItemCount() {
    return categoryNames.size();
  }

  @Override
  public final TabViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Tab views are built in code rather than inflated: grey 14sp centered text, with 8dp padding
    // resolved to pixels on every side.
    TextView textView = new TextView(viewGroup.getContext());
    Context context = viewGroup.getContext();
    textView.setTextColor(context.getResources().getColor(R.color.color_ff606060));
    textView.setTextSize(14.0f);
    int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.dimen_8dp);
    textView.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset,
        dimensionPixelOffset);
    textView.setGravity(Gravity.CENTER);
    return new TabViewHolder(context, textView);
  }

  @Override
  public final void onBindViewHolder(TabViewHolder tabViewHolder, int i) {
    if (DEBUG) {
      Log.d("TabLayoutAdapter", "onBindViewHolder() position== ".concat(String.valueOf(i)));
    }
    Object obj = categoryNames.get(i);
    CarInfo carInfo = (CarInfo) obj;
    // The tab label comes from CarInfo.categoryName.
    tabViewHolder.textView.setText(carInfo.categoryName);
    obj = checkedStates.get(i);
    TextView textView;
    Resources resources;
    int colorRes;
    // A true flag gets the primary color and anything else the grey default, so a recycled view
    // never keeps a stale color.
    if (((Boolean) obj).booleanValue()) {
      textView = tabViewHolder.textView;
      resources = tabViewHolder.context.getResources();
      colorRes = R.color.colorPrimary;
    } else {
      textView = tabViewHolder.textView;
      resources = tabViewHolder.context.getResources();
      colorRes = R.color.color_ff606060;
    }
    textView.setTextColor(resources.getColor(colorRes));
    tabViewHolder.textView.setOnClickListener(new TabClickListener(this, i));
  }

  public final class TabViewHolder extends RecyclerView.ViewHolder {

    final TextView textView;
    final Context context;

    public TabViewHolder(Context context, TextView textView) {
      super(textView);
      this.context = context;
      this.textView = textView;
    }
  }

  public interface OnTabClickListener {

    void onTabSelected(int i);
  }

  public static final class Companion {

  }

  public static final Companion Companion = new Companion();
}
