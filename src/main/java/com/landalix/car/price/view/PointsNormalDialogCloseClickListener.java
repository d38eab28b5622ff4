/*
 * Holds the dialog it was built for. A click only calls dismiss on that dialog, so the outcome
 * reaches no callback.
 */
package com.landalix.car.price.view;

import android.view.View;

/**
 * Cancel-icon handler. It dismisses without reporting anything to the callback.
 */
final class PointsNormalDialogCloseClickListener implements View.OnClickListener {
    final PointsNormalDialog dialog;

    PointsNormalDialogCloseClickListener(PointsNormalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
