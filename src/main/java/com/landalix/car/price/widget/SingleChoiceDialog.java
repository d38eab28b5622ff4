/*
 * Shows a titled single-choice list dialog, 80% of the screen width, and reports its open and
 * close to StatService under "SingleChoiceDialog/" plus fromSource. The constructor only stores
 * the items, starting index, listener and source. onCreate, which runs on the first show(), builds
 * the SingleChoiceDialogAdapter from them and hands it the listener and this dialog before
 * attaching it to the list. The negative button only dismisses.
 */
package com.landalix.car.price.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.adapter.SingleChoiceDialogAdapter;

public final class SingleChoiceDialog extends Dialog {

    private static final boolean DEBUG = false;

    /**
     * Read once in onCreate, so it must be set before the first show(); later changes do not reach
     * the title.
     */
    public int titleResId;
    private SingleChoiceDialogAdapter adapter;
    private final String[] items;
    private final SingleChoiceDialogAdapter.OnItemSelectedListener listener;
    private final String fromSource;
    private final int initialSelection;

    public SingleChoiceDialog(Context context, String[] itemSummaryArray, int selectedIndex, SingleChoiceDialogAdapter.OnItemSelectedListener listener, String fromSource) {
        super(context, R.style.CustomDialog);
        this.items = itemSummaryArray;
        this.initialSelection = selectedIndex;
        this.listener = listener;
        this.fromSource = fromSource;

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (DEBUG) {
            Log.d("SingleChoiceDialog", "dismiss() ");
        }
        // Pairs with onPageStart in show(); both build the same page name from fromSource.
        StatService.onPageEnd(AppContextHolder.getContext(), "SingleChoiceDialog" + "/" + fromSource);

    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.single_choice_dialog_view);
        ((TextView) findViewById(ResourceIds.ViewIds.dialog_title_view)).setText(titleResId);
        // initialSelection is passed as given; the dialog does not check it against the length of
        // items.
        adapter = new SingleChoiceDialogAdapter(items, initialSelection);
        if (adapter != null) {
            adapter.listener = listener;
        }
        if (adapter != null) {
            adapter.dialog = this;
        }
        ((RecyclerView) findViewById(ResourceIds.ViewIds.dialog_list_view)).setAdapter(adapter);
        ((RecyclerView) findViewById(ResourceIds.ViewIds.dialog_list_view)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((TextView) findViewById(ResourceIds.ViewIds.dialog_negative_tv)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dismiss();
            }
        });

        // Display width in pixels times 0.8, cut to an int: a 1080 px wide screen gives 864.
        int defaultWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);

        WindowManager.LayoutParams lp = getWindow() != null ? getWindow().getAttributes() : null;
        if (lp != null) {
            lp.width = defaultWidth;
        }

        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        Window window = getWindow();
        if (window != null) {
            // Applies the edited width and height to the window; the height follows the content.
            window.setAttributes(lp);
        }
    }

    @Override
    public void show() {
        super.show();
        if (DEBUG) {
            Log.d("SingleChoiceDialog", "show() ");
        }
        // super.show() has already run onCreate by this point on the first show.
        StatService.onPageStart(AppContextHolder.getContext(), "SingleChoiceDialog" + "/" + fromSource);
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
