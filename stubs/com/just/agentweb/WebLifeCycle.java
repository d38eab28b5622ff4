package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for the web-view wrapper library's life-cycle helper (not served by any registry):
 * forwards the activity's resume, pause and destroy to the WebView.
 */
public final class WebLifeCycle {
    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onResume() {
        webView.onResume();
    }

    /**
     * This pauses only this view, whereas the library's version also pauses the timers of every
     * WebView.
     */
    public void onPause() {
        webView.onPause();
    }

    /** Takes the web view out of its parent and destroys it. */
    public void onDestroy() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
