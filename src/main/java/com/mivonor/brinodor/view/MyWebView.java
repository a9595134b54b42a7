/*
 * A WebView with JavaScript, DOM storage, database and app cache turned on and zoom turned off,
 * which hands every link navigation to AppRouter.startWeb instead of loading it in place. loadHtml
 * wraps an HTML fragment with a bundled stylesheet and full-width images. A WebViewListener, if
 * set, is told when a page finishes and whenever the drawn content height changes. The view can
 * also re-measure itself after each page load.
 */
package com.mivonor.brinodor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.brinodor.common.util.AppRouter;
import com.mivonor.brinodor.web.WebViewListener;

/**
 * @description 自定义WebView
 */

public class MyWebView extends WebView {
    /**
     * Starts at 0, so the first draw with a nonzero content height notifies the listener.
     */
    private int lastContentHeight;
    private WebViewListener webViewListener;
    private boolean autoMeasure = true;//在onPageFinished时是否重新测量webview的高度

    public MyWebView(Context context) {
        super(context);
        initSettings();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        setWebViewClient(new PageWebViewClient());
        WebSettings settings = getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    public void loadHtml(String html) {
        // Every "<img" gets width 100% and auto height so images scale to the view width; the
        // stylesheet link points into the app's assets.
        String styledHtml = "<link href=\"file:///android_asset/css/body.css\" rel=\"stylesheet\" type=\"text/css\"/>" +
                html.replace("<img", "<img style=\"width:100%;height:auto;\"");
        loadDataWithBaseURL(null, styledHtml, "text/html", "utf-8", null);
    }

    public void setAutoMeasure(boolean autoMeasure) {
        this.autoMeasure = autoMeasure;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Checked on every draw, and the listener is called only when the height differs from the
        // previous draw.
        int contentHeight = getContentHeight();
        if (contentHeight != lastContentHeight) {
            lastContentHeight = contentHeight;
            if (webViewListener != null) {
                webViewListener.onContentHeightChanged();
            }
        }
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppRouter.startWeb(view.getContext(), null, url);
            // Returning true keeps the WebView from loading the url itself; the link opens through
            // AppRouter instead.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (MyWebView.this.webViewListener != null) {
                MyWebView.this.webViewListener.onPageLoaded(view, url);
            }
            if (autoMeasure) {
                // Both specs are UNSPECIFIED, so the view measures to the size of its content.
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            AppRouter.startWeb(view.getContext(), null, url);
            return true;
        }
    }
}
