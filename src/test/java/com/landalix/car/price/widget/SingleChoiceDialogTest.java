/*
 * Builds a real Activity, shows a SingleChoiceDialog with three rows and row 0 preselected, and
 * checks that the title resource set after construction reaches the title view. It then clicks row
 * 2 and expects exactly one listener call, carrying the dialog itself and position 2.
 */
package com.landalix.car.price.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.adapter.SingleChoiceDialogAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleChoiceDialogTest {

    @Test
    public void pickedRowReachesTheListenerWithTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.init(activity);
        final List<Object> picks = new ArrayList<>();
        SingleChoiceDialog dialog = new SingleChoiceDialog(activity, new String[]{"A", "B", "C"}, 0,
                new SingleChoiceDialogAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Dialog d, int position) {
                        picks.add(d);
                        picks.add(position);
                    }
                }, "test");
        // Set after the constructor and before show, so the test expects the title to be read when
        // the dialog is shown.
        dialog.titleResId = R.string.settings_oil_show_type_text;
        dialog.show();
        // Idling lets the RecyclerView lay out its rows; before that
        // findViewHolderForAdapterPosition can return null and the click would throw.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.settings_oil_show_type_text),
                ((TextView) dialog.findViewById(R.id.dialog_title_view)).getText().toString());
        RecyclerView list = dialog.findViewById(R.id.dialog_list_view);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Two entries mean exactly one listener call; assertSame checks that the listener gets
        // this dialog instance, not a copy.
        assertEquals(2, picks.size());
        assertSame(dialog, picks.get(0));
        assertEquals(2, picks.get(1));
    }
}
