package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for the web-view wrapper library's UI controller (not served by any registry).
 * {@link AgentWeb} calls {@code onMainFrameError(...)} on a main-frame error and {@code onShowMainFrame()}
 * when a page finished loading without one; callers subclass it and override both.
 */
public class AgentWebUIControllerImplBase {

    /** A main-frame error. */
    public void onMainFrameError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    /** The page is shown. */
    public void onShowMainFrame() {
    }
}
