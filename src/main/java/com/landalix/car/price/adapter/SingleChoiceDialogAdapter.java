/*
 * Lists text options for a single-choice dialog. The option at selectedIndex gets the primary
 * color and a tinted check icon; every other option gets grey text and an untinted uncheck icon.
 * Taps go through SingleChoiceClickListener to OnItemSelectedListener, which receives the dialog
 * field and the tapped position. The adapter never moves the mark itself, since selectedIndex is
 * final.
 */
package com.landalix.car.price.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalix.car.price.R;

public final class SingleChoiceDialogAdapter extends RecyclerView.Adapter<SingleChoiceDialogAdapter.SingleChoiceViewHolder> {

  /**
   * Assigned from outside and passed unchanged to the listener; it is null until set.
   */
  public Dialog dialog;
  public OnItemSelectedListener listener;
  private final String[] itemSummaries;
  /**
   * An index outside 0 to length-1, such as -1, leaves every row unmarked.
   */
  private final int selectedIndex;

  public SingleChoiceDialogAdapter(String[] strArr, int i) {
    itemSummaries = strArr;
    selectedIndex = i;
  }

  @Override
  public final int getItemCount() {
    return itemSummaries.length;
  }

  @Override
  public final SingleChoiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
        .single_dialog_item_view, viewGroup, false);
    Context context = viewGroup.getContext();
    return new SingleChoiceViewHolder(inflate, context);
  }

  @Override
  public final void onBindViewHolder(SingleChoiceViewHolder holder, int position) {
    holder.summaryView.setText(itemSummaries[position]);
    if (selectedIndex == position) {
      holder.summaryView.setTextColor(holder.context.getResources
          ().getColor(R.color.colorPrimary));
      holder.iconView.setImageResource(R.drawable.single_check_icon);
      ColorStateList colorStateList = AppCompatResources
          .getColorStateList(holder.context, R.color.colorPrimary);
      ImageViewCompat.setImageTintList(holder.iconView, colorStateList);
    } else {
      holder.summaryView.setTextColor(holder.context
          .getResources().getColor(R.color.color_ff999999));
      holder.iconView.setImageResource(R.drawable.single_uncheck_icon);
      // Clearing the tint is needed because holders are recycled; a view that showed the tinted
      // check would otherwise keep that tint.
      ImageViewCompat.setImageTintList(holder.iconView, null);
    }
    // The position is the bind-time index; items never move in this adapter, so it stays valid.
    holder.rootView.setOnClickListener(new SingleChoiceClickListener(this, position));
  }

  public final class SingleChoiceViewHolder extends RecyclerView.ViewHolder {

    final Context context;
    final ImageView iconView;
    final TextView summaryView;
    final View rootView;

    public SingleChoiceViewHolder(View view, Context context) {
      super(view);
      rootView = view;
      this.context = context;
      view = itemView.findViewById(R.id.single_item_summary);
      summaryView = (TextView) view;
      view = itemView.findViewById(R.id.single_item_icon);
      iconView = (ImageView) view;
    }
  }

  public interface OnItemSelectedListener {
    void onItemSelected(Dialog dialog, int position);
  }
}
