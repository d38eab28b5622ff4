/*
 * Handles a choice in the oil show type dialog of SettingsActivity: it closes the dialog, stores
 * the index in the activity, updates its label and sets the activity result, so the caller learns
 * whether the type differs from the saved one.
 */
package com.landalix.car.price.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.adapter.SingleChoiceDialogAdapter;
import com.landalix.car.price.analytics.AnalyticsLogger;

public final class OilTypeListener implements SingleChoiceDialogAdapter.OnItemSelectedListener {
    final SettingsActivity activity;

    OilTypeListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    /**
     * position indexes the activity's show type array and must lie within it; prefs are not
     * written here but in SettingsActivity.onDestroy.
     */
    @Override
    public final void onItemSelected(Dialog dialog, int position) {
        if (SettingsActivity.isDebug()) {
            Log.d("SettingsActivity", "onClickItem() position== ".concat(String.valueOf(position)));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        SettingsActivity.setShowTypeIndex(this.activity, position);
        TextView textView = (TextView) this.activity.findCachedView(R.id.settings_oil_show_type_tv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "settings_oil_show_type_tv");
        textView.setText(SettingsActivity.getOilShowTypes(this.activity)[position]);
        // changed stays false when the choice equals savedShowType, e.g. picking 1 when 1 was
        // loaded, and then no position extra is added.
        boolean changed = false;
        SettingsActivity settingsActivity = this.activity;
        // Report the chosen position to the caller only when it differs from the saved one
        if (settingsActivity.showTypeIndex != this.activity.savedShowType) {
            settingsActivity.getIntent().putExtra("result_key_show_type_position", this.activity.showTypeIndex);
            changed = true;
        }
        settingsActivity.getIntent().putExtra("result_key_show_type_changed", changed);
        // The result goes back with the activity's own launch intent.
        this.activity.setResult(Activity.RESULT_OK, this.activity.getIntent());
        AnalyticsLogger.logSelectOilType(String.valueOf(position));
    }
}
