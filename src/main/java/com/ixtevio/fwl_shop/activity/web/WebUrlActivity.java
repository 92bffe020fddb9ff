/*
 * Sets the top bar from the intent, resolves one address and loads it into the layout's WebView;
 * an explicit "url" extra always wins over the "page_tpye" choice.
 */
package com.ixtevio.fwl_shop.activity.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.BaseAppActivity;

/**
 * 网页：标题 "title"，地址 "url"；没给地址的页面按 "page_tpye" 取（1 关于、2 功能介绍、5 下单协议）
 */
public class WebUrlActivity extends BaseAppActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_web_url;
    }

    @Override
    protected void initView() {
        setTopBar(getIntent().getStringExtra("title"), true);
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            // Any page_tpye other than 1 or 2, including a missing extra read as 0, falls to the
            // default page, so 5 is never tested directly.
            switch (getIntent().getIntExtra("page_tpye", 0)) {
                case 1:
                    url = "https://api.shop.example/pages/about.html";
                    break;
                case 2:
                    url = "https://api.shop.example/pages/introduction.html";
                    break;
                default: // 5 下单协议
                    url = "https://api.shop.example/xieyi/xiadan.html";
                    break;
            }
        }
        WebView webView = findViewById(R.id.web_view);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
