package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for the web-view wrapper library's web-view holder (scrambled name {@code au}, not served
 * by any registry): gives the WebView that {@link d} built.
 */
public final class au {
    private final WebView webView;

    au(WebView webView) {
        this.webView = webView;
    }

    public WebView a() {
        return webView;
    }
}
