/*
 * Provides a shared fragment frame with a title bar, a prompt view for loading, error and
 * no-network states, and a root layout filled from getLayoutId(). Data loads and page statistics
 * start only when the view has been created and the user-visible hint is true, whichever of
 * onCreateView or setUserVisibleHint comes last. The LoadView methods switch the prompt view
 * between states and track whether a load is running, so a page made visible again can show its
 * loading state once more. Error states register this fragment as the prompt's reload callback, so
 * a tap reaches reload().
 */
package com.landalix.car.price.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.landalix.car.price.R;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.brand.LoadView;
import com.landalix.car.price.util.StatusBarUtils;
import com.landalix.car.price.widget.ScenePromptView;
import com.landalix.car.price.widget.TitleBarView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment implements LoadView, ScenePromptView.ReloadCallback {
    private static final boolean DEBUG = false;

    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Cached views, emptied by clearViewCache when the view is destroyed.
     */
    private HashMap _$_findViewCache;

    /**
     * Bound in onCreateView; any prompt method called before that throws an uninitialized-property
     * exception.
     */
    private ScenePromptView mScenePromptView;

    /**
     * True from the end of onCreateView until onDestroyView.
     */
    private boolean mViewCreated;

    /**
     * Last value passed to setUserVisibleHint; false until the first hint arrives.
     */
    private boolean mUserVisible;

    /**
     * Set by showLoading, cleared by hideLoading and both error states, and read when the page
     * becomes visible again.
     */
    private boolean mIsLoading;

    protected TitleBarView mTitleBarView;

    // Starts page statistics and loading once the view exists and the page is visible.
    private final void tryLoadData() {
        if (DEBUG) {
            Log.d("BaseFragment", "tryLoadData() " + "mViewCreated== " + this.mViewCreated + "  mUserVisibleHint== " + this.mUserVisible);
        }
        // Both flags must be true. For example, hint true then onCreateView loads once from
        // onCreateView. A later hint false then true loads again, so loadData can run each time
        // the page is shown.
        if (this.mViewCreated && this.mUserVisible) {
            StatService.onPageStart(AppContextHolder.getContext(), getPageName());
            loadData();
        }
    }

    public abstract void initView(View view);

    /**
     * Called from setUserVisibleHint only while the view exists. Becoming visible restores the
     * loading indicator if a load is still marked as running. Becoming hidden stops the indicator,
     * leaves mIsLoading unchanged and ends page statistics.
     */
    public void onVisibilityChanged(boolean visible) {
        if (DEBUG) {
            Log.d("BaseFragment", "onVisibilityChanged() " + "[visible]== " + visible + "  mIsLoading== " + this.mIsLoading);
        }
        if (visible) {
            if (this.mIsLoading) {
                showLoading();
            }
        } else if (!visible) {
            stopLoading();
            StatService.onPageEnd(AppContextHolder.getContext(), getPageName());
        }
    }

    protected final TitleBarView getTitleBarView() {
        TitleBarView titleBarView = this.mTitleBarView;
        if (titleBarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBarView");
        }

        return titleBarView;
    }

    public abstract int getLayoutId();

    /**
     * Default does nothing; subclasses fetch here, and it may run again each time the page becomes
     * visible.
     */
    public void loadData() {
    }

    public boolean onBackPressed() {
        return false;
    }

    // A tap on the error or no-network prompt reaches the subclass's reload.
    @Override
    public void onReload() {
        reload();
    }

    /**
     * Default does nothing; it is reached through onReload after showError or showNetworkError has
     * set this fragment as reload target.
     */
    public void reload() {
    }

    /**
     * Stops the prompt animation, hides the prompt and detaches the reload callback without
     * touching mIsLoading, which lets a hidden page resume its indicator later. hideLoading clears
     * the flag before calling this.
     */
    private final void stopLoading() {
        if (DEBUG) {
            Log.d("BaseFragment", "stopLoading() ");
        }
        ScenePromptView scenePromptView = this.mScenePromptView;
        if (scenePromptView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        scenePromptView.stopLoading();
        ScenePromptView scenePromptView2 = this.mScenePromptView;
        if (scenePromptView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        if (scenePromptView2.getVisibility() == View.VISIBLE) {
            ScenePromptView scenePromptView3 = this.mScenePromptView;
            if (scenePromptView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
            }

            scenePromptView3.setVisibility(View.GONE);
        }
        ScenePromptView scenePromptView4 = this.mScenePromptView;
        if (scenePromptView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        scenePromptView4.setReloadCallback(null);
    }

    @Override
    public final void showLoading() {
        if (DEBUG) {
            Log.d("BaseFragment", "startLoading() ");
        }
        this.mIsLoading = true;
        ScenePromptView scenePromptView = this.mScenePromptView;
        if (scenePromptView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        scenePromptView.showLoading();
        ScenePromptView scenePromptView2 = this.mScenePromptView;
        if (scenePromptView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        if (scenePromptView2.getVisibility() != View.VISIBLE) {
            ScenePromptView scenePromptView3 = this.mScenePromptView;
            if (scenePromptView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
            }

            scenePromptView3.setVisibility(View.VISIBLE);
        }
        ScenePromptView scenePromptView4 = this.mScenePromptView;
        if (scenePromptView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        scenePromptView4.setReloadCallback(null);
    }

    @Override
    public final void hideLoading() {
        if (DEBUG) {
            Log.d("BaseFragment", "hideLoadingView() ");
        }
        this.mIsLoading = false;
        stopLoading();
    }

    @Override
    public final void showError() {
        if (DEBUG) {
            Log.d("BaseFragment", "showLoadFailureView() ");
        }
        this.mIsLoading = false;
        ScenePromptView scenePromptView = this.mScenePromptView;
        if (scenePromptView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        scenePromptView.showLoadFailed();
        ScenePromptView scenePromptView2 = this.mScenePromptView;
        if (scenePromptView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        if (scenePromptView2.getVisibility() != View.VISIBLE) {
            ScenePromptView scenePromptView3 = this.mScenePromptView;
            if (scenePromptView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
            }

            scenePromptView3.setVisibility(View.VISIBLE);
        }
        ScenePromptView scenePromptView4 = this.mScenePromptView;
        if (scenePromptView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        scenePromptView4.setReloadCallback(this);
    }

    @Override
    public final void showNetworkError() {
        if (DEBUG) {
            Log.d("BaseFragment", "showInvalidNetworkView() ");
        }
        this.mIsLoading = false;
        ScenePromptView scenePromptView = this.mScenePromptView;
        if (scenePromptView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        scenePromptView.showInvalidNetwork();
        ScenePromptView scenePromptView2 = this.mScenePromptView;
        if (scenePromptView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        if (scenePromptView2.getVisibility() != View.VISIBLE) {
            ScenePromptView scenePromptView3 = this.mScenePromptView;
            if (scenePromptView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
            }

            scenePromptView3.setVisibility(View.VISIBLE);
        }
        ScenePromptView scenePromptView4 = this.mScenePromptView;
        if (scenePromptView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        scenePromptView4.setReloadCallback(this);
    }

    /**
     * Name sent to page statistics; the default is the runtime class's simple name, so all
     * instances of one subclass report under the same name.
     */
    public String getPageName() {
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this.javaClass.simpleName");
        return simpleName;
    }

    public void clearViewCache() {
        HashMap _$_findViewCache = this._$_findViewCache;
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Returning false hides the title bar and skips status bar coloring and padding in
     * onCreateView.
     */
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Inflated without attaching, since the returned view is added to the container by the
        // fragment framework.
        View rootView = inflater.inflate(R.layout.base_fragment, container, false);
        View findViewById = rootView.findViewById(R.id.refresh_fragment_scene_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "rootView.findViewById(R.\u2026resh_fragment_scene_view)");
        this.mScenePromptView = (ScenePromptView) findViewById;
        findViewById = rootView.findViewById(R.id.base_fragment_title_bar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "rootView.findViewById(R.\u2026.base_fragment_title_bar)");
        this.mTitleBarView = (TitleBarView) findViewById;
        findViewById = rootView.findViewById(R.id.base_fragment_root_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "rootView.findViewById(R.\u2026.base_fragment_root_view)");
        LinearLayout rootLayoutView = (LinearLayout) findViewById;
        // The subclass layout is inflated into the base root layout, and initView receives that
        // root rather than rootView.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), rootLayoutView);
        if (hasTitleBar()) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                StatusBarUtils.setActivityStatusBarColor(fragmentActivity, 0);
            }
            Context context = getContext();
            if (context != null) {
                TitleBarView titleBarView = this.mTitleBarView;
                if (titleBarView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTitleBarView");
                }

                StatusBarUtils.applyStatusBarPadding(context, titleBarView);
            }
        } else {
            TitleBarView titleBarView2 = this.mTitleBarView;
            if (titleBarView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleBarView");
            }

            if (titleBarView2.getVisibility() == View.VISIBLE) {
                TitleBarView titleBarView3 = this.mTitleBarView;
                if (titleBarView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTitleBarView");
                }

                titleBarView3.setVisibility(View.GONE);
            }
        }
        // mViewCreated is set only after initView, so loadData never runs before the subclass has
        // bound its views.
        initView(rootLayoutView);
        this.mViewCreated = true;
        tryLoadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (DEBUG) {
            Log.d("BaseFragment", "onDestroyView() ");
        }
        ScenePromptView scenePromptView = this.mScenePromptView;
        if (scenePromptView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mScenePromptView");
        }

        scenePromptView.stopLoading();
        // Page statistics of a visible page are ended here as well, because a destroyed view may
        // never receive a hidden hint. A hidden page ended them already, or never started them.
        if (this.mUserVisible) {
            StatService.onPageEnd(AppContextHolder.getContext(), getPageName());
        }
        // Until the view is created again, a visibility hint must not load into the old views.
        this.mViewCreated = false;
        clearViewCache();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored before tryLoadData reads it. A hint that arrives before onCreateView
        // only records the flag.
        this.mUserVisible = isVisibleToUser;
        if (DEBUG) {
            Log.d("BaseFragment", "setUserVisibleHint() isVisibleToUser== " + isVisibleToUser);
        }
        tryLoadData();

        // onVisibilityChanged touches the prompt view, so it is skipped before the view is created
        // and after it is destroyed.
        if (this.mViewCreated) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    /**
     * Holds no members. The static instance is built through the byte constructor, which ignores
     * its argument.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
