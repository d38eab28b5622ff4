package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the web-view wrapper library's main class (not served by any registry). A working
 * replacement over android.webkit.WebView: the builder puts a WebView into the given parent with the
 * given layout params, hands page events to the caller's WebViewClient and to the UI controller
 * {@link AgentWebUIControllerImplBase}, and {@code go(String)} loads the URL. No progress indicator
 * is drawn.
 */
public final class AgentWeb {

    /** Security types; the callers pick {@code STRICT_CHECK}. Only held, nothing checks them. */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;
    private final WebCreator webCreator;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(Builder builder) {
        webView = new WebView(builder.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ClientBridge(builder.webViewClient, builder.uiController));
        builder.parent.addView(webView, builder.layoutParams);
        webCreator = new WebCreator(webView);
        webLifeCycle = new WebLifeCycle(webView);
    }

    /** Starts the builder chain for an activity. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** The web view's life cycle (resume, pause, destroy). */
    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** The holder of the web view. */
    public WebCreator getWebCreator() {
        return webCreator;
    }

    public static final class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient = new WebViewClient();
        private AgentWebUIControllerImplBase uiController = new AgentWebUIControllerImplBase();

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /** The parent the web view goes into, with its layout params. */
        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Indicator colour: accepted, no indicator is drawn. */
        public Builder useDefaultIndicator(int color) {
            return this;
        }

        /** A no-argument option: accepted, changes nothing. */
        public Builder b() {
            return this;
        }

        /** Security type: accepted, changes nothing. */
        public Builder setSecurityType(SecurityType securityType) {
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setAgentWebUIController(AgentWebUIControllerImplBase uiController) {
            this.uiController = uiController;
            return this;
        }

        /** The create step of the chain: nothing to do before the URL is given. */
        public Builder createAgentWeb() {
            return this;
        }

        /** The ready step of the chain: nothing to do before the URL is given. */
        public Builder ready() {
            return this;
        }

        /** Builds the web view into its parent and loads the URL (a null URL loads nothing). */
        public AgentWeb go(String url) {
            AgentWeb agentWeb = new AgentWeb(this);
            if (url != null) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    /**
     * Passes page events to the caller's client; tells the UI controller of a main-frame error, or
     * that the page is shown when it finished without one.
     */
    private static final class ClientBridge extends WebViewClient {
        private final WebViewClient client;
        private final AgentWebUIControllerImplBase uiController;
        private boolean mainFrameError;

        ClientBridge(WebViewClient client, AgentWebUIControllerImplBase uiController) {
            this.client = client;
            this.uiController = uiController;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mainFrameError = false;
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
            if (!mainFrameError) {
                uiController.onShowMainFrame();
            }
        }

        /** Called for main-frame errors (the newer overload hands those on to this one). */
        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mainFrameError = true;
            client.onReceivedError(view, errorCode, description, failingUrl);
            uiController.onMainFrameError(view, errorCode, description, failingUrl);
        }
    }
}
