/*
 * Runs a prize wheel screen: tapping the node image spins a LuckPanLayout to a chosen slot, and
 * when the spin ends the slot is mapped to an award that is passed to g.a(this).a(award) and shown
 * in a dialog. The number of the next spin is kept in luckRotateTime and persisted between
 * sessions, so the first three spins land on fixed slots and later ones are drawn at random. The
 * title bar's right text shows the value of g.a(this).a() and is refreshed through the e callback
 * a(float), which is registered in initView and released in onDestroy. Dialogs get this activity
 * as their StringCallback, and its onResult starts a timed "ymPointWallShow" event that a() ends.
 */
package com.landalix.car.price.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.player.d;
import app.player.e;
import app.player.g;

import com.baidu.mobstat.StatService;
import com.landalix.car.price.R;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.listener.StringCallback;
import com.landalix.car.price.util.PrefsStore;
import com.landalix.car.price.util.StatusBarUtils;
import com.landalix.car.price.view.AwardsPointsDialog;
import com.landalix.car.price.view.LuckPanLayout;
import com.landalix.car.price.view.LuckRotatePan;
import com.landalix.car.price.view.PointsNormalDialog;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LuckRotateActivity extends BaseActivity implements app.events.a, e, StringCallback {
    private static final boolean DEBUG;
    public static final Companion Companion;
    /**
     * Snapshot of g.a(this).a() taken in onResult and reported as the "points" attribute when a()
     * ends the event; a(float) does not update it.
     */
    private float pointsBalance;
    /**
     * True from startRotate until the spin end handler runs; while true, taps on the node are
     * ignored and onDestroy marks the spin as interrupted.
     */
    private boolean rotating;
    /**
     * Number of the next spin, starting at 1; startRotate picks the slot from it and then
     * increments it, so after the first spin it holds 2.
     */
    private int luckRotateTime = 1;
    /**
     * Set in onDestroy when a spin is still running, so the end handler awards nothing once the
     * screen is gone.
     */
    private boolean interruptRotate;
    private String fromSource = "";
    /**
     * True when initView advanced the hit-user text; only then does onDestroy store the current
     * time as the new reference.
     */
    private boolean timeExpired;
    /**
     * Lazily created cache of views found by findCachedView, keyed by view id.
     */
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        /**
         * Launches this activity with an explicit intent; a null context makes the Kotlin
         * intrinsic check throw.
         */
        public static void start(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, LuckRotateActivity.class));
        }
    }

    static {
        DEBUG = false;
        Companion = new Companion((byte) 0);
    }

    /**
     * Ends the "ymPointWallShow" event that onResult started, using the same fromSource label and
     * attaching the balance snapshot taken there.
     */
    @Override
    public final void a() {
        if (DEBUG) {
            Log.d("LuckRotateActivity", "onActivityDestroy() 积分墙关闭了 mPointsBalance== " + this.pointsBalance + "  mFromSource== " + this.fromSource);
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("points", String.valueOf(this.pointsBalance));
        StatService.onEventEnd(AppContextHolder.getContext(), "ymPointWallShow", this.fromSource, hashMap);
    }

    /**
     * Callback registered with g.a(this) in initView: rewrites the title bar right text as the new
     * value plus the points label, e.g. 120.0 becomes "120.0 " followed by the label.
     */
    @Override
    public final void a(float f) {
        if (DEBUG) {
            Log.d("LuckRotateActivity", "onPointBalanceChange() [pointsBalance]== ".concat(String.valueOf(f)));
        }
        getTitleBarView().setRightText(f + " " + getResources().getString(R.string.luck_rotate_points_text));
    }

    /**
     * StringCallback result for the dialogs created in this class: it passes the primary color to
     * OffersBrowserConfig, registers this activity for d.a(this) events, then records the source
     * and the current balance before starting the timed event with that source as label.
     */
    @Override
    public final void onResult(String fromSource) {
        Intrinsics.checkParameterIsNotNull(fromSource, "fromSource");
        if (DEBUG) {
            Log.d("LuckRotateActivity", "openPointsWall() [fromSource]== ".concat(String.valueOf(fromSource)));
        }
        Context context = (Context) this;
        app.player.OffersBrowserConfig browserConfig = app.player.OffersBrowserConfig.getInstance(context);
        Intrinsics.checkExpressionValueIsNotNull(browserConfig, "OffersBrowserConfig.getInstance(this)");
        browserConfig.a(getResources().getColor(R.color.colorPrimary));
        d.a(context).a((app.events.a) this);
        this.fromSource = fromSource;
        this.pointsBalance = g.a(context).a();
        StatService.onEventStart(AppContextHolder.getContext(), "ymPointWallShow", fromSource);
    }

    /**
     * Memoizes findViewById per id; a null lookup is stored too, but since get then returns null,
     * the next call looks the view up again.
     */
    @Override
    public final View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_luck_rotate;
    }

    @Override
    public final void initView() {
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        StatusBarUtils.enableTranslucentStatus(window);
        Context context = (Context) this;
        float level = g.a(context).a();
        if (DEBUG) {
            Log.d("LuckRotateActivity", "onCreateView() [pointsBalance]== ".concat(String.valueOf(level)));
        }
        getTitleBarView().setBackgroundResource(R.color.color_ffbc3613);
        getTitleBarView().setRightText(level + " " + getResources().getString(R.string.luck_rotate_points_text));
        initTitleBar();
        // Both keys default to 0, so on a first run the elapsed time exceeds ten minutes, the
        // index becomes 1 and the user1 text is shown.
        int textIndex = PrefsStore.getInt("sp_key_luck_hit_user_text_id", 0);
        long savedTime = PrefsStore.getLong("sp_key_luck_rotate_time", 0);
        // Move on to the next hit-user text once more than ten minutes passed since the saved time
        if (System.currentTimeMillis() - savedTime > 600000) {
            this.timeExpired = true;
            // Cycles 0, 1, 2 and back: for example index 2 becomes 3, and 3 % 3 = 0 selects the
            // user0 string.
            textIndex++;
            textIndex %= 3;
            PrefsStore.saveInt("sp_key_luck_hit_user_text_id", textIndex);
        }
        int textId = textIndex == 1 ? R.string.luck_rotate_virtual_hit_user1 : textIndex == 2 ? R.string.luck_rotate_virtual_hit_user2 : R.string.luck_rotate_virtual_hit_user0;
        ((TextView) findCachedView(R.id.hit_user_tv)).setText(textId);
        // Restores the spin counter; a missing key gives 1, so a fresh install starts with the
        // first fixed spin.
        this.luckRotateTime = PrefsStore.getInt("sp_key_run_luck_rotate_time", 1);
        if (DEBUG) {
            Log.d("LuckRotateActivity", "onCreateView() [mLuckRotateTime]== " + this.luckRotateTime);
        }
        ((ImageView) findCachedView(R.id.luck_rotate_node_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Taps during a spin do nothing. When g.a(this).b() is false, PointsNormalDialog
                // mode 2 opens instead of a spin; the click is logged in both cases with the
                // current g.a(this).a() value.
                if (!LuckRotateActivity.this.rotating) {
                    if (g.a((Context) LuckRotateActivity.this).b()) {
                        LuckRotateActivity.startRotate(LuckRotateActivity.this);
                    } else {
                        Context context2 = (Context) LuckRotateActivity.this;
                        new PointsNormalDialog(context2, 2, (StringCallback) LuckRotateActivity.this).show();
                    }
                    AnalyticsLogger.logClickRotateLuck(String.valueOf(g.a((Context) LuckRotateActivity.this).a()));
                }
            }
        });
        ((LuckPanLayout) findCachedView(R.id.luck_rotate_view)).setRotateEndListener(new LuckRotatePan.OnRotateEndListener() {
            @Override
            public final void onRotateEnd(int position) {
                String result;
                if (LuckRotateActivity.DEBUG) {
                    Log.d("LuckRotateActivity", "animationEndListener() [position]== " + position + "  mInterruptRotate== " + LuckRotateActivity.this.interruptRotate);
                }
                // An interrupted spin skips the award, the dialog, the counter save and the result
                // log.
                if (!LuckRotateActivity.this.interruptRotate) {
                    float award;
                    // Slot to award: 0 gives 100, 3 gives 50, 6 gives 20, 5 gives nothing labeled
                    // no_awards, and any other slot gives nothing labeled other_awards.
                    switch (position) {
                        case 0:
                            award = 100.0f;
                            result = "100_points";
                            break;
                        case 3:
                            award = 50.0f;
                            result = "50_points";
                            break;
                        case 5:
                            award = 0.0f;
                            result = "no_awards";
                            break;
                        case 6:
                            award = 20.0f;
                            result = "20_points";
                            break;
                        default:
                            award = 0.0f;
                            result = "other_awards";
                            break;
                    }
                    // Only a positive amount goes to g.a(this).a(award) and the award dialog. Zero
                    // opens dialog mode 1.
                    if (award > 0.0f) {
                        g.a((Context) LuckRotateActivity.this).a(award);
                        LuckRotateActivity.showPointsDialog(LuckRotateActivity.this, award);
                    } else {
                        Context context2 = (Context) LuckRotateActivity.this;
                        new PointsNormalDialog(context2, 1, (StringCallback) LuckRotateActivity.this).show();
                    }
                    // rotating is cleared only here, and the counter already holds the number of
                    // the next spin.
                    LuckRotateActivity.finishRotating(LuckRotateActivity.this);
                    // Only counters below 5 are saved, so the stored value stops at 4: after the
                    // fourth spin the counter is 5 and is not saved, and each later session
                    // restarts at 4, in the random branch.
                    if (LuckRotateActivity.getRotateTime(LuckRotateActivity.this) < 5) {
                        PrefsStore.saveInt("sp_key_run_luck_rotate_time", LuckRotateActivity.getRotateTime(LuckRotateActivity.this));
                    }
                    AnalyticsLogger.logRotateResult(String.valueOf(g.a((Context) LuckRotateActivity.this).a()), result);
                }
            }
        });
        // Released by g.a(this).b(this) in onDestroy.
        g.a(context).a((e) this);
    }

    @Override
    public final void onDestroy() {
        if (DEBUG) {
            Log.d("LuckRotateActivity", "onDestroy()");
        }
        // Flags a spin that is still running so a later end callback awards nothing; the e
        // callback is then removed.
        if (this.rotating) {
            this.interruptRotate = true;
        }
        g.a((Context) this).b((e) this);
        // Stores the reference time only when this session advanced the text, so the next advance
        // needs ten minutes after this screen closes.
        if (this.timeExpired) {
            PrefsStore.saveLong("sp_key_luck_rotate_time", System.currentTimeMillis());
        }
        super.onDestroy();
    }

    /**
     * Shows the award dialog for the given amount, with this activity as its callback.
     */
    public static final void showPointsDialog(LuckRotateActivity luckRotateActivity, float f) {
        new AwardsPointsDialog((Context) luckRotateActivity, f, (StringCallback) luckRotateActivity).show();
    }

    /**
     * Static accessors let the anonymous listeners reach the private state.
     */
    public static final boolean isRotating(LuckRotateActivity luckRotateActivity) {
        return luckRotateActivity.rotating;
    }

    public static final void finishRotating(LuckRotateActivity luckRotateActivity) {
        luckRotateActivity.rotating = false;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    // The first two spins land on fixed positions, the third on position 6, later ones at random
    public static final void startRotate(LuckRotateActivity luckRotateActivity) {
        if (DEBUG) {
            Log.d("LuckRotateActivity", "startRotate() [mLuckRotateTime]== " + luckRotateActivity.luckRotateTime);
        }
        // Marks the spin as running before the pan starts, so repeated taps are ignored.
        luckRotateActivity.rotating = true;
        int position = 6;
        // Spins 1, 2 and 3 go to slots 0, 5 and 6, which the end handler maps to 100 points,
        // nothing and 20 points.
        switch (luckRotateActivity.luckRotateTime) {
            case 1:
                ((LuckPanLayout) luckRotateActivity.findCachedView(R.id.luck_rotate_view)).rotateTo(0);
                break;
            case 2:
                ((LuckPanLayout) luckRotateActivity.findCachedView(R.id.luck_rotate_view)).rotateTo(5);
                break;
            case 3:
                ((LuckPanLayout) luckRotateActivity.findCachedView(R.id.luck_rotate_view)).rotateTo(position);
                break;
            default:
                // From the fourth spin on: a draw below 0.2 lands on 3 (50 points), one from 0.2
                // up to 0.6 keeps 6 (20 points), and the rest land on 5 (no award); e.g. 0.45
                // lands on 6.
                double random = Math.random();
                if (random < 0.2f) {
                    position = 3;
                } else if (!(random < 0.6f)) {
                    position = 5;
                }
                if (DEBUG) {
                    Log.d("LuckRotateActivity", "startRotate() [finalPosition]== ".concat(String.valueOf(position)));
                }
                ((LuckPanLayout) luckRotateActivity.findCachedView(R.id.luck_rotate_view)).rotateTo(position);
                break;
        }
        // Advanced here, before the spin ends, so the end handler sees the number of the next
        // spin.
        luckRotateActivity.luckRotateTime++;
    }

    public static final boolean isInterrupted(LuckRotateActivity luckRotateActivity) {
        return luckRotateActivity.interruptRotate;
    }

    public static final int getRotateTime(LuckRotateActivity luckRotateActivity) {
        return luckRotateActivity.luckRotateTime;
    }
}
