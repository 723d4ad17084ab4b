/*
 * Shows a web page in a WebView, taking the address from the "url" extra and optional title bar
 * text from "title".
 */
package com.renronix.youcarjg.ui;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity;

/**
 * 网页界面（企业主页等），extras "title"、"url"
 */
public class CusWebViewActivity extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_cus_webview;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title leaves the title bar text as the layout set it.
        if (!TextUtils.isEmpty(title)) myTitleBar.setTitle(title);
        WebView webView = findViewById(R.id.web_view);
        // JavaScript is switched on before loading so script-driven pages run.
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在当前 WebView 内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
