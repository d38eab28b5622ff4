/*
 * Bound to one dialog at construction. Its click does nothing but dismiss that dialog, so the
 * callback receives no result.
 */
package com.landalix.car.price.view;

import android.view.View;

/**
 * Lucky-rotate handler in mode 1. It closes the dialog without calling the callback.
 */
final class PointsNormalDialogDismissClickListener implements View.OnClickListener {
    final PointsNormalDialog dialog;

    PointsNormalDialogDismissClickListener(PointsNormalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
