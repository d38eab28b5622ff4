/*
 * Reports a fixed result string to the dialog's callback through the static getCallback accessor,
 * then dismisses. The callback runs first, while the dialog is still showing. If the callback
 * throws, the dialog stays open.
 */
package com.landalix.car.price.view;

import android.view.View;

final class PointsNormalDialogEarnPointsClickListener implements View.OnClickListener {
    final PointsNormalDialog dialog;

    PointsNormalDialogEarnPointsClickListener(PointsNormalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Reports the points-wall request first, then closes. The callback must not be null here.
        PointsNormalDialog.getCallback(this.dialog).onResult("normal_dialog_open_points_wall");
        this.dialog.dismiss();
    }
}
