/*
 * Reports a tap on a single-choice row as onItemSelected, with the adapter's dialog and the row
 * position captured at bind time. With no listener set, the tap does nothing.
 */
package com.landalix.car.price.adapter;

import android.view.View;

final class SingleChoiceClickListener implements View.OnClickListener {

  final int position;
  final SingleChoiceDialogAdapter adapter;

  SingleChoiceClickListener(SingleChoiceDialogAdapter singleChoiceDialogAdapter, int i) {
    adapter = singleChoiceDialogAdapter;
    position = i;
  }

  @Override
  public final void onClick(View view) {
    SingleChoiceDialogAdapter.OnItemSelectedListener onItemSelectedListener = adapter.listener;
    if (onItemSelectedListener != null) {
      onItemSelectedListener.onItemSelected(adapter.dialog, position);
    }
  }
}
