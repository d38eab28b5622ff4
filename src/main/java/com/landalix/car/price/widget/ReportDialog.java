/*
 * Shows a bottom-anchored dialog where the user picks one reason from a two-column grid and
 * confirms. The item, the reason text and any typed detail then go to a ReportResultCallback. The
 * constructor's fromSource picks one of two modes in onCreate. List mode offers LIST_REASON_RES
 * and confirms even with nothing picked, sending the "not interested" text. Detail mode offers
 * DETAIL_REASON_RES and will not confirm until a reason is picked. ReasonAdapter's click handler
 * keeps at most one cell picked and calls selectReason or cancelSelectReason, which keep
 * selectedReason, hasSelectedReason and the confirm label in step; the last reason in either array
 * also shows or hides the free-text box.
 */
package com.landalix.car.price.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.model.InformContent;

import java.util.Objects;

public final class ReportDialog extends Dialog {
    private static final boolean DEBUG = false;

    private static final String TAG = "ReportDialog";

    /**
     * Passed unchanged to ReportResultCallback.onReport on confirm; the dialog itself never reads
     * it, so the caller sets it before the user taps confirm.
     */
    public InformContent reportItem;

    /**
     * Must be non-null and one of the two mode strings matched in onCreate and the confirm
     * handler, since a switch on a null String throws NullPointerException; any other value leaves
     * reasonAdapter null, so the grid is empty and a confirm tap matches no case.
     */
    private final String fromSource;
    private ReasonAdapter reasonAdapter;
    private ReportResultCallback resultCallback;

    /**
     * Set in onCreate to "list" or "detail" and appended to the StatService page name, giving for
     * example "ReportDialog/list".
     */
    private String sourceTag = "";
    /**
     * Reason text sent on confirm; in list mode it falls back to the "not interested" string
     * whenever no cell is picked, set by onCreate and cancelSelectReason.
     */
    private String selectedReason = "";
    /**
     * True only while a cell is picked; only the detail-mode confirm branch checks it.
     */
    private boolean hasSelectedReason;

    public ReportDialog(Context context, String fromSource) {
        super(context, R.style.CustomDialog);
        this.fromSource = fromSource;
    }

    public void setResultCallback(ReportResultCallback reportResultCallback) {
        resultCallback = reportResultCallback;
    }

    @Override
    public void dismiss() {
        // A picked cell is tapped off here, as the user would, so the dialog shown again starts as
        // onCreate left it: no highlighted cell, no text box, and in list mode the "not
        // interested" reason.
        super.dismiss();
        if (DEBUG) {
            Log.d(TAG, "dismiss() ");
        }
        // selectedHolder keeps pointing at the last cell tapped even after that cell was unpicked,
        // so the selected flag is checked first; clicking an unpicked cell would pick it instead.
        if (reasonAdapter != null && reasonAdapter.selectedHolder != null && reasonAdapter.selectedHolder.selected) {
            reasonAdapter.selectedHolder.reasonView.performClick();
        }
        // Closes the page opened in show(); the names match because sourceTag does not change
        // after onCreate.
        StatService.onPageEnd(AppContextHolder.getContext(), "ReportDialog" + "/" + sourceTag);
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_dialog_view);


        switch (fromSource) {
            case "from_source_inform_list":
                sourceTag = "list";
                // Five list reasons; the last one (index 4) is the cell whose tap opens the text
                // box.
                reasonAdapter = new ReasonAdapter(LIST_REASON_RES);
                ((TextView) findViewById(ResourceIds.ViewIds.report_confirm_view)).setText(R.string.inform_not_interest);
                // Default reason, so a confirm with no cell picked still reports "not interested".
                selectedReason = getContext().getResources().getString(R.string.inform_not_interest);
                break;
            case "from_source_inform_detail":
                sourceTag = "detail";
                // Eight detail reasons, the last one (index 7) opening the text box;
                // selectedReason stays "" until a pick.
                reasonAdapter = new ReasonAdapter(DETAIL_REASON_RES);
                ((TextView) findViewById(ResourceIds.ViewIds.report_confirm_view)).setText(R.string.inform_detail_report_text);
                break;
        }

        RecyclerView reasonListView = (RecyclerView) findViewById(ResourceIds.ViewIds.report_reason_view);
        reasonListView.setAdapter(reasonAdapter);
        // The offset is applied on every side of each cell, see SpacingDecoration.
        reasonListView.addItemDecoration(new SpacingDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_4dp)));
        // Two columns: the five list reasons fill three rows with a single cell in the last, the
        // eight detail reasons fill four rows.
        reasonListView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        reasonListView.setNestedScrollingEnabled(false);
        reasonListView.setHasFixedSize(true);
        reasonListView.setFocusable(false);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogRiseAnim);
        }

        WindowManager.LayoutParams lp = window != null ? window.getAttributes() : null;

        if (lp != null) {
            // Full screen width and content
            // height, pinned to the bottom.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        if (lp != null) {
            lp.gravity = Gravity.BOTTOM;
        }

        if (window != null) {
            // getAttributes hands back the window's params object; setAttributes makes the window
            // apply the edited width, height and gravity.
            window.setAttributes(lp);
        }

        ((TextView) findViewById(ResourceIds.ViewIds.report_confirm_view)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                String reason = "";
                // Typed text counts only while the box is visible, that is while the last reason
                // is picked; otherwise detail is sent as "", and text typed before another reason
                // hid the box is dropped.
                if (((EditText) findViewById(ResourceIds.ViewIds.report_reason_edit_view)).getVisibility() == View.VISIBLE &&
                        !TextUtils.isEmpty(((EditText) findViewById(ResourceIds.ViewIds.report_reason_edit_view)).getText())) {
                    reason = ((EditText) findViewById(ResourceIds.ViewIds.report_reason_edit_view)).getText().toString();
                }

                switch (fromSource) {
                    case "from_source_inform_list":
                        Toast.makeText(getContext(), R.string.inform_remove_success_tip, Toast.LENGTH_SHORT).show();
                        // The callback runs before dismiss(), which unpicks the chosen reason, so
                        // it still receives the chosen text.
                        if (resultCallback != null) {
                            resultCallback.onReport(reportItem, selectedReason, reason);
                        }
                        dismiss();
                        break;
                    case "from_source_inform_detail":
                        // Detail mode needs a picked reason; without one it only shows a hint
                        // toast and the dialog stays open.
                        if (hasSelectedReason) {
                            Toast.makeText(getContext(), R.string.inform_report_success_tip, Toast.LENGTH_SHORT).show();
                            if (resultCallback != null) {
                                resultCallback.onReport(reportItem, selectedReason, reason);
                            }
                            dismiss();
                            break;
                        } else {
                            Toast.makeText(getContext(), R.string.inform_report_select_reason_tip, Toast.LENGTH_SHORT).show();
                            break;
                        }
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (DEBUG) {
            Log.d(TAG, "show() ");
        }
        // super.show() runs onCreate on the first show, so sourceTag is already set when the page
        // name is built here.
        StatService.onPageStart(AppContextHolder.getContext(), "ReportDialog" + "/" + sourceTag);
    }

    /**
     * Holds the string ids of the reasons and the holder last tapped; its click handler drives the
     * dialog's select and cancel methods.
     */
    public final class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder> {
        private final int[] reasons;
        /**
         * Last holder tapped, or null before any tap; its selected flag, not this reference, tells
         * whether a cell is picked.
         */
        private ReasonViewHolder selectedHolder;

        public final class ReasonViewHolder extends RecyclerView.ViewHolder {
            final TextView reasonView;
            boolean selected;
            /**
             * Position at bind time, compared with reasons.length - 1 to spot the last reason.
             */
            int position;

            public ReasonViewHolder(TextView itemView) {
                super(itemView);
                this.reasonView = itemView;
            }
        }

        public ReasonAdapter(int[] reasonStrRes) {
            reasons = reasonStrRes;
        }

        public int getItemCount() {
            return reasons.length;
        }

        public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView reasonView = new TextView(parent.getContext());
            reasonView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_30dp)));
            reasonView.setTextSize(12.0f);
            reasonView.setGravity(Gravity.CENTER);
            reasonView.setBackgroundResource(R.drawable.gray_round_ractangle_frame);
            reasonView.setTextColor(parent.getContext().getResources().getColor(R.color.color_ff444444));
            return new ReasonViewHolder(reasonView);
        }

        public void onBindViewHolder(ReasonViewHolder viewHolder, int position) {
            ReasonViewHolder reasonHolder = viewHolder;

            reasonHolder.reasonView.setText(reasons[position]);
            // Binding starts every cell unpicked.
            reasonHolder.selected = false;
            reasonHolder.position = position;

            reasonHolder.reasonView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // A tap on a picked cell unpicks it, a tap on any other cell picks it. Example
                    // in list mode: tap index 4, it turns red, selectedReason becomes its text and
                    // the box shows; tap index 1, index 1 is picked, then the block below grays
                    // index 4 and, as 4 == 5 - 1, hides the box.
                    if (reasonHolder.selected) {
                        reasonHolder.reasonView.setBackgroundResource(R.drawable.gray_round_ractangle_frame);
                        reasonHolder.selected = false;
                        cancelSelectReason();

                        if (position == reasons.length - 1) {
                            cancelSelectOtherReason();
                        }
                    } else {
                        reasonHolder.reasonView.setBackgroundResource(R.drawable.red_round_ractangle_frame);
                        reasonHolder.selected = true;
                        selectReason(getContext().getResources().getString(reasons[position]));

                        if (position == reasons.length - 1) {
                            selectOtherReason();
                        }
                    }

                    // Runs when the tap lands on a different cell than last time: the previous
                    // cell loses its highlight and, if it was the last reason, the box it opened.
                    // cancelSelectReason is not needed because selectReason has just replaced the
                    // reason.
                    if (!Objects.equals(selectedHolder, reasonHolder)) {

                        if (!(selectedHolder == null || selectedHolder.reasonView == null)) {
                            selectedHolder.reasonView.setBackgroundResource(R.drawable.gray_round_ractangle_frame);
                        }

                        if (selectedHolder != null) {
                            selectedHolder.selected = false;
                        }

                        if (selectedHolder != null && selectedHolder.position == reasons.length - 1) {
                            cancelSelectOtherReason();
                        }

                        selectedHolder = reasonHolder;
                    }
                }
            });
        }
    }

    public final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Every side gets the same offset, so neighbouring cells sit 2 × spacing apart and outer
         * cells sit spacing from the grid edge.
         */
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }

    /**
     * Called when the last reason is picked; shows the free-text box.
     */
    private void selectOtherReason() {
        if (DEBUG) {
            Log.d(TAG, "selectOtherReason()");
        }

        if (((EditText) findViewById(ResourceIds.ViewIds.report_reason_edit_view)).getVisibility() != View.VISIBLE) {
            ((EditText) findViewById(ResourceIds.ViewIds.report_reason_edit_view)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the last reason is unpicked, directly or by picking another cell.
     */
    private void cancelSelectOtherReason() {
        if (DEBUG) {
            Log.d(TAG, "cancelSelectOtherReason()");
        }

        if (((EditText) findViewById(ResourceIds.ViewIds.report_reason_edit_view)).getVisibility() == View.VISIBLE) {
            ((EditText) findViewById(ResourceIds.ViewIds.report_reason_edit_view)).setVisibility(View.GONE);
        }
    }

    /**
     * Records a pick and its text; in list mode it also switches the confirm label from "not
     * interested" to the confirm text.
     */
    private void selectReason(String selectedReason) {
        if (DEBUG) {
            Log.d(TAG, "selectReason()");
        }

        this.hasSelectedReason = true;
        this.selectedReason = selectedReason;

        if (TextUtils.equals(fromSource, "from_source_inform_list")) {
            ((TextView) findViewById(ResourceIds.ViewIds.report_confirm_view)).setText(R.string.inform_confirm_text);
        }
    }

    /**
     * Undoes selectReason: detail mode returns to an empty reason, list mode to the "not
     * interested" label and reason.
     */
    private void cancelSelectReason() {
        if (DEBUG) {
            Log.d(TAG, "cancelSelectReason()");
        }

        this.hasSelectedReason = false;
        selectedReason = "";
        if (TextUtils.equals(fromSource, "from_source_inform_list")) {
            ((TextView) findViewById(ResourceIds.ViewIds.report_confirm_view)).setText(R.string.inform_not_interest);
            selectedReason = getContext().getResources().getString(R.string.inform_not_interest);
        }
    }

    /**
     * Detail reasons in grid order; the click handler treats the last entry as the one that opens
     * the text box.
     */
    private static final int[] DETAIL_REASON_RES = new int[]{
            R.string.inform_detail_report_tort,
            R.string.inform_detail_report_ad,
            R.string.inform_detail_report_outdate,
            R.string.inform_detail_report_erotic,
            R.string.inform_detail_report_not_fact,
            R.string.inform_detail_report_wrong_opinion,
            R.string.inform_detail_report_wrong_format,
            R.string.inform_detail_report_other
    };
    /**
     * List reasons; ends with the same "other" entry as DETAIL_REASON_RES, so it too opens the
     * text box.
     */
    private static final int[] LIST_REASON_RES = new int[]{
            R.string.inform_not_interest_overstate,
            R.string.inform_not_interest_repeat,
            R.string.inform_not_interest_seen,
            R.string.inform_not_interest_political,
            R.string.inform_detail_report_other
    };

    /**
     * Companion has no members, so this shared instance carries no state.
     */
    public static final Companion Companion = new Companion();

    /**
     * Receives the item, the reason text, and the typed detail or "" when the box was hidden or
     * empty.
     */
    public interface ReportResultCallback {
        void onReport(InformContent item, String selectReson, String detail);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
