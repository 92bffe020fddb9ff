// Stand-in for the com.ruitu.router_module library: shows the "url" extra in a WebView under the "title" extra.
package com.ruitu.router_module.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtevio.fwl.R;
import com.ruitu.arad.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.router_activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.router_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
