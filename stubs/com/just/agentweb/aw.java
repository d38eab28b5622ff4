package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for the web-view wrapper library's life-cycle helper (scrambled name {@code aw}, not
 * served by any registry): forwards the activity's resume, pause and destroy to the WebView.
 */
public final class aw {
    private final WebView webView;

    aw(WebView webView) {
        this.webView = webView;
    }

    /** onResume */
    public void a() {
        webView.onResume();
    }

    /** onPause */
    public void b() {
        webView.onPause();
    }

    /** onDestroy: takes the web view out of its parent and destroys it. */
    public void c() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
