/*
 * Shows a local HTML page in a WebView under a header whose text comes from the "title" intent
 * extra. initialized sets the header, hides the second header text and then calls initWebView,
 * which picks the asset page by comparing that same title against string resources. The caller's
 * title therefore both labels the screen and selects the page. The back image closes the screen
 * through the click method wired by the matching binding class.
 */
package com.galvavan.movie.view.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;

public class AccordingTextActicity extends BaseActivity {


    @BindView(R.id.main_title_textview)
    TextView main_title_textview;
    @BindView(R.id.main_other_textview)
    TextView main_other_textview;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.main_title_back)
    ImageView main_title_back;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;

    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.according_text_acticity;
    }

    @Override
    protected void initialized() {
        // The extra is read once and kept in the field, because initWebView compares against it
        // again.
        title = getIntent().getStringExtra("title");
        main_title_textview.setText(title);
        main_other_textview.setVisibility(View.GONE);
        initWebView();
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The checks run in order: about, then privacy, then service, and the first equal string
        // wins. The last branch catches every other title.
        if (title.equals(getResources().getString(R.string.main_tab_me_setting_about))) {
            webView.loadUrl("file:///android_asset/waterpaper.html");
        } else if (title.equals(getResources().getString(R.string.main_tab_me_setting_privacy_agreement))) {
            webView.loadUrl("file:///android_asset/privacyProtocol.html");
        } else if (title.equals(DeviceUtils.getStringRes(R.string.main_tab_me_setting_service_agreement))) {
            webView.loadUrl("file:///android_asset/disclaimer.html");
        } else {
            webView.loadUrl("file:///android_asset/returngoods.html");
        }

        // Returning true after loading the URL keeps each followed link inside this WebView
        // instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick(R.id.main_title_back)
    public void accordingTextOnclick(View view) {
        // Only the back image is routed here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.main_title_back:
                finish();
                break;
        }
    }
}
