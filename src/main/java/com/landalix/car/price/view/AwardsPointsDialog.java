/*
 * Full-screen dialog that shows a tip containing a points value and offers three controls: cancel,
 * earn points and luck rotate. onCreate inflates the layout and makes the status bar transparent.
 * It stretches the window to fill the screen over a solid color background, then posts tasks that
 * set view heights from their measured widths. Only the earn-points button reports back: it sends
 * a fixed string to the callback and then dismisses. The other two controls only dismiss.
 */
package com.landalix.car.price.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds.ViewIds;
import com.landalix.car.price.listener.StringCallback;
import com.landalix.car.price.util.StatusBarUtils;

public final class AwardsPointsDialog extends Dialog {

  /**
   * The value is inserted into the tip text. As a float it prints with a decimal part, so 10 shows
   * as "10.0".
   */
  private final float points;

  /**
   * Receives "awards_dialog_open_points_wall" when the earn-points button is tapped.
   */
  private final StringCallback callback;

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.awards_points_dialog);
    Context context = this.getContext();
    Resources r = context.getResources();
    Window window = this.getWindow();
    // Both status bar calls need the window, so they are skipped when there is none.
    if (window != null) {
      StatusBarUtils.setWindowStatusBarColor(window, 0);
      Context dialogContext = this.getContext();
      RelativeLayout rootView = (RelativeLayout) this
          .findViewById(ViewIds.awards_points_root_view);
      StatusBarUtils.applyStatusBarPadding(dialogContext, rootView);
    }

    window = this.getWindow();
    WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
    if (layoutParams != null) {
      // MATCH_PARENT, so the dialog fills the screen. The change takes effect only once it
      // is written back with setAttributes.
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    if (layoutParams != null) {
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    Window attributesWindow = this.getWindow();
    if (attributesWindow != null) {
      attributesWindow.setAttributes(layoutParams);
    }

    // The default window background is replaced with a ColorDrawable of this color resource, drawn
    // behind the full-screen content.
    int mScreenBg = r.getColor(R.color.color_7f000000);
    Window backgroundWindow = this.getWindow();
    if (backgroundWindow != null) {
      backgroundWindow.setBackgroundDrawable(new ColorDrawable(mScreenBg));
    }

    // The sizing below runs in posted runnables because measured widths are still 0 during
    // onCreate. They have values only after the first layout pass.
    context = this.getContext();
    Resources resources = context.getResources();
    ((ImageView) this.findViewById(ViewIds.awards_points_title_iv)).post(new Runnable() {
      @Override
      public final void run() {
        ImageView titleView = (ImageView) AwardsPointsDialog.this
            .findViewById(ViewIds.awards_points_title_iv);
        ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
        ImageView measuredView = (ImageView) AwardsPointsDialog.this
            .findViewById(ViewIds.awards_points_title_iv);
        int width = measuredView.getMeasuredWidth();
        // The height is 57% of the width, so a 300px wide image gets (int) 171.0 = 171.
        titleParams.height = (int) ((float) width * 0.57F);
      }
    });
    ((TextView) this.findViewById(ViewIds.awards_points_earn_points_btn))
        .post(new Runnable() {
          @Override
          public final void run() {
            TextView buttonView = (TextView) AwardsPointsDialog.this
                .findViewById(ViewIds.awards_points_earn_points_btn);
            TextView measuredView = (TextView) AwardsPointsDialog.this
                .findViewById(ViewIds.awards_points_earn_points_btn);
            int width = measuredView.getMeasuredWidth();
            // The height follows the width at a ratio of 0.227, so a 300px wide button gets (int)
            // 68.1 = 68px.
            buttonView.setHeight((int) ((float) width * 0.227F));
          }
        });
    ((TextView) this.findViewById(ViewIds.awards_points_luck_rotate_btn))
        .post(new Runnable() {
          @Override
          public final void run() {
            TextView buttonView = (TextView) AwardsPointsDialog.this
                .findViewById(ViewIds.awards_points_luck_rotate_btn);
            TextView measuredView = (TextView) AwardsPointsDialog.this
                .findViewById(ViewIds.awards_points_luck_rotate_btn);
            int width = measuredView.getMeasuredWidth();
            // This is the same ratio as the earn-points button, so equally wide buttons end up
            // equally tall.
            buttonView.setHeight((int) ((float) width * 0.227F));
          }
        });
    // The tip is the prefix string, the points value and the suffix string, with no separators
    // added between them.
    String rotatePointsText = resources.getString(R.string.awards_points_tip_content)
        + this.points + resources.getString(R.string.luck_rotate_points_text);
    TextView tipView = (TextView) this.findViewById(ViewIds.awards_points_tip_tv);
    tipView.setText(rotatePointsText);
    ((ImageView) this.findViewById(ViewIds.awards_points_cancel_iv)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            AwardsPointsDialog.this.dismiss();
          }
        });
    ((TextView) this.findViewById(ViewIds.awards_points_earn_points_btn)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            // The callback runs before dismiss, so it is notified while the dialog is still
            // showing.
            AwardsPointsDialog.this.callback.onResult("awards_dialog_open_points_wall");
            AwardsPointsDialog.this.dismiss();
          }
        });
    ((TextView) this.findViewById(ViewIds.awards_points_luck_rotate_btn)).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            // This only closes the dialog; the callback is not told.
            AwardsPointsDialog.this.dismiss();
          }
        });
  }

  public AwardsPointsDialog(Context context, float points,
      StringCallback callback) {
    super(context, R.style.CustomDialog);
    // Both values are kept for onCreate, which reads them when the dialog is first shown.
    this.points = points;
    this.callback = callback;
  }
}
