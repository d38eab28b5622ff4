package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for the web-view wrapper library's UI controller (scrambled name {@code i}, not served by
 * any registry). {@link d} calls {@code a(...)} on a main-frame error and {@code b()} when a page
 * finished loading without one; callers subclass it and override both.
 */
public class i {

    /** A main-frame error. */
    public void a(WebView webView, int errorCode, String description, String failingUrl) {
    }

    /** The page is shown. */
    public void b() {
    }
}
