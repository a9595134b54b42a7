package com.mivonor.brinodor.web;

import android.webkit.WebView;

/**
 * The hooks default to doing nothing (onPageLoaded passes on to onPageFinished), so subclasses
 * override only what they need.
 */
public abstract class WebViewListener {

    public void reset() {

    }

    public void onPageLoaded(WebView view, String url) {
        onPageFinished();
    }

    public void onPageFinished() {

    }

    public void onContentHeightChanged() {

    }

}
