/*
 * Shows one news detail page in an AgentWeb browser, with a ScenePromptView laid over it for
 * loading and error states. The page URL comes from the launching intent's "key_inform_detail_url"
 * extra. getCustomView builds the root FrameLayout and the overlay, and initView then attaches the
 * web view and stacks the overlay on top. The WebViewClient shows the overlay when a page starts;
 * the UI controller switches it to a failure or no-network state on a main-frame error, hides it
 * once the page shows, and lets it call onReload to retry. Pause, resume and destroy go to
 * AgentWeb's lifecycle, and the title bar's right button opens a report dialog.
 */
package com.landalix.car.price.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.WebCreator;
import com.just.agentweb.WebLifeCycle;
import com.landalix.car.price.R;
import com.landalix.car.price.analytics.AnalyticsLogger;
import com.landalix.car.price.model.InformContent;
import com.landalix.car.price.util.NetworkUtils;
import com.landalix.car.price.widget.ReportDialog;
import com.landalix.car.price.widget.ScenePromptView;
import com.landalix.car.price.widget.TitleBarView;

/**
 * Inform detail page
 */
public final class InformDetailActivity extends BaseActivity implements ScenePromptView.ReloadCallback, TitleBarView.OnClickCallback {
    private static final String TAG = "InformDetailActivity";
    private static final boolean DEBUG = false;

    /**
     * Root container returned by getCustomView; it holds the web view and, added after it, the
     * prompt overlay.
     */
    private FrameLayout contentFrame;

    /**
     * Overlay for the loading, failure and no-network states; created lazily in getCustomView and
     * shown or hidden by the two web callbacks below.
     */
    private ScenePromptView scenePromptView = null;
    /**
     * webView + 进度条
     */
    private AgentWeb agentWeb;
    /**
     * 资讯详情地址
     */
    private String detailUrl;

    public static final Companion Companion = new Companion();

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Reached from the overlay only while a main-frame error is shown, because onMainFrameError
     * registers this activity as its reload callback and onShowMainFrame clears it. Each link is
     * null-checked, so a call before initView has created agentWeb does nothing.
     */
    @Override
    public void onReload() {
        if (DEBUG) {
            Log.d(TAG, "onReload() ");
        }
        if (agentWeb != null) {
            WebCreator controller = agentWeb.getWebCreator();
            if (controller != null) {
                WebView webView = controller.getWebView();
                if (webView != null) {
                    webView.reload();
                }
            }
        }
    }

    /**
     * Supplies no layout resource id; this activity provides its content through getCustomView.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Creates the root frame and the overlay once each and reuses them on later calls, so initView
     * fills the same objects that were returned here. Both are sized to match their parent.
     */
    @Override
    public View getCustomView() {
        if (contentFrame == null) {
            contentFrame = new FrameLayout(this);
            ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout frameLayout = contentFrame;
            if (frameLayout != null) {
                frameLayout.setLayoutParams(ll);
            }
        }
        if (scenePromptView == null) {
            scenePromptView = new ScenePromptView(this, null, 6);
            ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ScenePromptView scenePromptView1 = scenePromptView;
            if (scenePromptView1 != null) {
                scenePromptView1.setLayoutParams(ll);
            }
            ScenePromptView scenePromptView2 = scenePromptView;
            if (scenePromptView2 != null) {
                scenePromptView2.setBackgroundColor(getResources().getColor(R.color.color_ffe0e0e0));
            }
        }
        return contentFrame;
    }

    @Override
    public void initView() {
        getTitleBarView().setBackImgVisibility(true);
        getTitleBarView().setRightImgRes(R.drawable.report_icon);
        getTitleBarView().setOnClickCallback(this);
        // The URL is null if the extra is absent; it is passed unchanged to go() and later to the
        // report log.
        detailUrl = getIntent().getStringExtra("key_inform_detail_url");

        if (DEBUG) {
            Log.d(TAG, "onCreateView() detailUrl== " + detailUrl);
        }

        // The web view is built only when getCustomView has already created contentFrame;
        // otherwise agentWeb stays null and every later null check on it skips the work. Strict
        // security checking is turned on, and the two callbacks defined below are installed before
        // the URL loads.
        if (contentFrame != null) {
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(contentFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(getResources().getColor(R.color.colorPrimary))
                    .b()
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setWebViewClient(webViewClient)
                    .setAgentWebUIController(agentWebCallback)
                    .createAgentWeb()
                    .ready()
                    .go(detailUrl);
        }
        // Added after the web view, so as the later FrameLayout child it is drawn on top of the
        // page.
        if (scenePromptView != null && contentFrame != null) {
            contentFrame.addView(scenePromptView);
        }
    }

    /**
     * Each lifecycle override forwards to AgentWeb's WebLifeCycle before calling super, and does
     * nothing extra when the browser was never created.
     */
    @Override
    public void onDestroy() {
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onDestroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onPause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onResume();
            }
        }
        super.onResume();
    }

    /**
     * A new dialog is built on every click, tagged with the same source string that the confirm
     * log uses. The report callback ignores its content argument and logs the page URL with the
     * chosen reason and its description; the click itself is logged separately after show().
     */
    @Override
    public void onRightClick() {
        ReportDialog reportDialog = new ReportDialog(this, "from_source_inform_detail");
        reportDialog.setResultCallback(new ReportDialog.ReportResultCallback() {
            @Override
            public void onReport(InformContent newsContent, String reportReason, String reasonDes) {
                AnalyticsLogger.logReportConfirm("from_source_inform_detail", detailUrl, reportReason, reasonDes);
            }
        });
        if (reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
        reportDialog.show();

        AnalyticsLogger.logClickEvent("click_inform_detail_report");
    }

    /**
     * Puts the overlay into its loading state whenever a page load starts, including reloads
     * started from the error screen.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (DEBUG) {
                Log.d(TAG, "onPageStarted() ");
            }
            if (scenePromptView == null || scenePromptView.getVisibility() != View.VISIBLE) {
                if (scenePromptView != null) {
                    scenePromptView.setVisibility(View.VISIBLE);
                }
            }
            if (scenePromptView != null) {
                scenePromptView.showLoading();
            }
        }
    };

    /**
     * Switches the overlay to an error state when the main frame fails and hides it when the main
     * frame appears.
     */
    private final AgentWebUIControllerImplBase agentWebCallback = new AgentWebUIControllerImplBase() {
        @Override
        public void onMainFrameError(WebView webView, int errorCode, String description, String failingUrl) {
            if (DEBUG) {
                Log.d(TAG, "onMainFrameError() ");
            }
            // Picks the message by current connectivity: with a network the load is reported as
            // failed, without one the no-network state is shown.
            if (NetworkUtils.isNetworkAvailable(InformDetailActivity.this)) {
                if (scenePromptView != null) {
                    scenePromptView.showLoadFailed();
                }
            } else {
                if (scenePromptView != null) {
                    scenePromptView.showInvalidNetwork();
                }
            }

            if (scenePromptView == null || scenePromptView.getVisibility() != View.VISIBLE) {
                if (scenePromptView != null) {
                    scenePromptView.setVisibility(View.VISIBLE);
                }
            }

            // Registering this activity enables retry from the error screen; onShowMainFrame
            // clears it again.
            if (scenePromptView != null) {
                scenePromptView.setReloadCallback(InformDetailActivity.this);
            }
        }

        @Override
        public void onShowMainFrame() {
            super.onShowMainFrame();
            if (DEBUG) {
                Log.d(TAG, "onShowMainFrame() ");
            }
            // Ends the loading state and hides the overlay so the page shows through; dropping the
            // reload callback stops the overlay from calling onReload.
            if (scenePromptView != null) {
                scenePromptView.stopLoading();
            }
            if (scenePromptView != null && scenePromptView.getVisibility() == View.VISIBLE) {
                if (scenePromptView != null) {
                    scenePromptView.setVisibility(View.GONE);
                }
            }
            if (scenePromptView != null) {
                scenePromptView.setReloadCallback(null);
            }
        }
    };

    /**
     * Empty holder with a private constructor; its only instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
