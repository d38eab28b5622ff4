/*
 * Provides a shared screen frame for activities. onCreate sets a base layout that holds a title
 * bar and a root LinearLayout. It fills the root with either the subclass's getCustomView() result
 * or an inflation of getLayoutId(), then calls initView() once that content is attached. Views are
 * looked up through a per-activity id cache. Opening and finishing play the same fade animations,
 * and resume and pause are reported to Baidu Mobile Statistics.
 */
package com.landalix.car.price.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds;
import com.landalix.car.price.util.StatusBarUtils;
import com.landalix.car.price.widget.TitleBarView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before initView runs; reading it through getTitleBarView or
     * initTitleBar before then throws an uninitialized-property exception.
     */
    protected TitleBarView titleBarView;

    /**
     * Maps a view id to the view found for it; created on the first lookup.
     */
    private HashMap _$_findViewCache;

    /**
     * Returns the cached view for an id, otherwise calls findViewById and stores the result. A
     * null result is stored too, but a null hit falls through to the lookup, so a missing view is
     * searched for again on the next call.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View cachedView = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (cachedView != null) {
            return cachedView;
        }

        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    protected final TitleBarView getTitleBarView() {
        TitleBarView titleBarView2 = this.titleBarView;
        if (titleBarView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarView");
        }

        return titleBarView2;
    }

    public abstract int getLayoutId();

    /**
     * Returning a non-null view makes onCreate add it to the root layout instead of inflating
     * getLayoutId().
     */
    public View getCustomView() {
        return null;
    }

    public abstract void initView();

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade pair replaces the default closing transition.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Shows the back image and makes a back tap finish the activity. It needs titleBarView, so
     * call it from initView or later.
     */
    protected final void initTitleBar() {
        TitleBarView titleBarView2 = this.titleBarView;
        if (titleBarView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarView");
        }

        titleBarView2.setBackImgVisibility(true);
        TitleBarView titleBarView3 = this.titleBarView;
        if (titleBarView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarView");
        }

        titleBarView3.setOnClickCallback(new TitleBarView.SimpleClickCallback() {
            @Override
            public final void onBackClick() {
                super.onBackClick();
                BaseActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        setContentView(R.layout.activity_base);
        // The title bar belongs to the base layout set just above, so this lookup must come after
        // setContentView.
        TitleBarView titleBarView2 = (TitleBarView) findCachedView(ResourceIds.ViewIds.base_activity_title_bar);
        Intrinsics.checkExpressionValueIsNotNull(titleBarView2, "base_activity_title_bar");
        this.titleBarView = titleBarView2;
        StatusBarUtils.setActivityStatusBarColor(this, 0);
        TitleBarView titleBarView3 = this.titleBarView;
        if (titleBarView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarView");
        }

        // The title bar is padded for the status bar before any subclass content is added to the
        // root below it.
        StatusBarUtils.applyStatusBarPadding(this, titleBarView3);
        View customView = getCustomView();
        if (customView != null) {
            ((LinearLayout) findCachedView(ResourceIds.ViewIds.base_activity_root_view)).addView(customView);
        } else {
            LayoutInflater.from(this).inflate(getLayoutId(), (LinearLayout) findCachedView(ResourceIds.ViewIds.base_activity_root_view));
        }
        // initView runs last, after the subclass content is attached, so its views can already be
        // found by id.
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported after the framework call in both methods.
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
