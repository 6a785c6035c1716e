package com.galvavan.movie.view.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages a link opens inside the WebView it was clicked in.
 */
public class BridgeWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link is loaded in this same view. Returning true stops the system from handing the
        // URL to another app.
        view.loadUrl(url);
        return true;
    }
}
