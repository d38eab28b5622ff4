package com.landalix.car.price.view;

import android.view.View;

/**
 * Lucky-rotate handler in mode 1. It closes the dialog without calling the callback.
 */
final class PointsNormalDialog$DismissClickListener implements View.OnClickListener {
    final PointsNormalDialog dialog;

    PointsNormalDialog$DismissClickListener(PointsNormalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
