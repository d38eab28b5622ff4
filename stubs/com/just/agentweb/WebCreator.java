package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for the web-view wrapper library's web-view holder (not served by any registry): gives
 * the WebView that {@link AgentWeb} built.
 */
public final class WebCreator {
    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
