/*
 * Shows a web page inside the activity. It takes a URL from the launching intent, or builds one
 * from a news id, and loads it in an embedded WebView with JavaScript on. Links clicked in the
 * page load in the same view, and a page with a certificate error is not loaded. The back button
 * in the title bar closes the activity.
 */
package com.galvavan.movie.view.activity;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.config.ApiPaths;
import com.galvavan.movie.common.retrofitnetwork.RequestBase;
import com.galvavan.movie.common.view.BaseActivity;

public class WebH5Activity extends BaseActivity {
    @BindView(R.id.web_h5)
    WebView web_h5;
    @BindView(R.id.main_title_textview)
    TextView main_title_textview;
    @BindView(R.id.main_other_textview)
    TextView main_other_textview;
    @BindView(R.id.main_title_back)
    ImageView main_title_back;

    private String newsUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_h5;
    }

    @Override
    protected void initialized() {
        // The "newsUrl" extra takes priority, and the id is read only when it is absent.
        newsUrl = getIntent().getStringExtra("newsUrl");
        // If the "newsId" extra is also missing, string concatenation puts the text "null" after
        // "?id=".
        if (newsUrl == null) {
            // Callers that know only the news id open the server's page of that news.
            newsUrl = RequestBase.baseUrl() + ApiPaths.NEWS_INFO_PATH + "?id=" + getIntent().getStringExtra("newsId");
        }
        web_h5.getSettings().setJavaScriptEnabled(true);
        web_h5.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Setting a client makes WebView call back into the app for navigation and SSL errors
        // instead of using its default behaviour.
        web_h5.setWebViewClient(new WebViewClient() {
            //点击网页里面的链接还是在当前的WebView里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells WebView the app handled this URL, so it does not also hand
                // it to the default handling.
                return true;
            }
            //认证证书
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不继续加载页面
                handler.cancel();
            }
        });
        // Loading starts only after the client is set, so the first page already goes through
        // these callbacks.
        web_h5.loadUrl(newsUrl);

    }

    @OnClick({R.id.main_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_title_back:
                finish();
                break;
        }
    }
}
