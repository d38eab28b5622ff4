/*
 * Shows a dialog whose title, summary and lucky-rotate button depend on an integer mode given at
 * construction, using the CustomDialog style and the points_normal_dialog layout. onCreate reads
 * the mode once to fill the texts and decide whether the lucky-rotate button shows. It then wires
 * the close and earn-points buttons, which every mode gets. The callback passed to the constructor
 * is stored but not called here; getCallback hands it to any code that holds the dialog.
 */
package com.landalix.car.price.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds.ViewIds;
import com.landalix.car.price.listener.StringCallback;

public final class PointsNormalDialog extends Dialog {
    public static final Companion companion = new Companion((byte) 0);
    private static final boolean DEBUG = false;
    private final StringCallback callback;
    /**
     * Fixed at construction, so one instance always shows the same variant.
     */
    private final int mode;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public static final StringCallback getCallback(PointsNormalDialog dialog) {
        return dialog.callback;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_normal_dialog);
        if (DEBUG) {
            Log.d("PointsNormalDialog", "initView() [fromSource]== " + this.mode);
        }
        // Mode 2 hides the lucky-rotate button and gives it no listener, and mode 1 keeps it and
        // attaches one. Any other mode matches no case, so the layout's own title and summary stay
        // and the button shows with no listener.
        switch (this.mode) {
            case 2:
                // Not enough points: the lucky-rotate button is hidden
                ((TextView) findViewById(ViewIds.points_normal_title)).setText(R.string.points_inadequate_dialog_title);
                ((TextView) findViewById(ViewIds.points_normal_summary)).setText(R.string.points_inadequate_dialog_summary);
                TextView points_normal_luck_rotate_btn = (TextView) findViewById(ViewIds.points_normal_luck_rotate_btn);
                // Hidden as GONE, so the button also gives up its layout space.
                points_normal_luck_rotate_btn.setVisibility(View.GONE);
                break;
            case 1:
                ((TextView) findViewById(ViewIds.points_normal_title)).setText(R.string.no_awards_dialog_title);
                ((TextView) findViewById(ViewIds.points_normal_summary)).setText(R.string.no_awards_dialog_summary);
                ((TextView) findViewById(ViewIds.points_normal_luck_rotate_btn)).setOnClickListener(new PointsNormalDialogDismissClickListener(this));
                break;
        }
        ((ImageView) findViewById(ViewIds.points_normal_cancel_iv)).setOnClickListener(new PointsNormalDialogCloseClickListener(this));
        ((TextView) findViewById(ViewIds.points_normal_earn_points_btn)).setOnClickListener(new PointsNormalDialogEarnPointsClickListener(this));
    }

    /**
     * The style is applied through the super call. Nothing is inflated until the dialog is first
     * shown and onCreate runs.
     */
    public PointsNormalDialog(Context context, int mode, StringCallback callback) {
        super(context, R.style.CustomDialog);
        this.mode = mode;
        this.callback = callback;
    }
}
