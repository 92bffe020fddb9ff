/*
 * Shows one web page chosen by the page_tpye extra, with the title extra in the top bar. Types 1
 * and 2 fetch JSON from the server and render data.content as HTML. Type 3 loads a fixed agreement
 * page, and any other value loads the url extra directly. JavaScript is enabled.
 */
package com.ixtevio.fwl_driver.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.Utils.MToast;

import org.json.JSONObject;

/**
 * 网页：page_tpye 1 关于、2 功能介绍（接口返回的 data.content）、3 注册协议、7 合同（url）
 */
public class WebUrlActivity extends BaseAppCompatActivity {

    private WebView webView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_web_url_driver;
    }

    @Override
    protected void initView() {
        setTopBar(getIntent().getStringExtra("title"), true);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void getData() {
        // Defaults to 0 when the extra is absent, which falls to default and so needs a url extra.
        switch (getIntent().getIntExtra("page_tpye", 0)) {
            case 1:
                getPage("http://api.example/v1/utils/about");
                break;
            case 2:
                getPage("http://api.example/v1/drivers/introduction");
                break;
            case 3:
                webView.loadUrl("https://api.shop.example/xieyi/yinsi.html");
                break;
            default:
                webView.loadUrl(getIntent().getStringExtra("url"));
                break;
        }
    }

    private void getPage(String url) {
        myOkHttp.get()
                .url(url)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // optString turns a JSON boolean true into "true", so success may arrive
                        // as a boolean or a string. Any other value leaves the page blank.
                        if ("true".equals(response.optString("success"))) {
                            String content = response.optJSONObject("data").optString("content");
                            // With a null base URL, relative links in content have no origin to
                            // resolve against; the HTML is read as UTF-8.
                            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The error message is shown as a toast and the page stays empty.
                        MToast.show(WebUrlActivity.this, error_msg, 0);
                    }
                });
    }
}
