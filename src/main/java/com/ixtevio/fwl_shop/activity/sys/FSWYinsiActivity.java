/*
 * Shows the privacy policy page in a WebView below a top bar. The agree button stores the flag,
 * posts an event on Arad.bus and closes the screen.
 */
package com.ixtevio.fwl_shop.activity.sys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ruitu.arad.Arad;
import com.ruitu.router_module.bean.EventModel;

/**
 * 隐私政策：点“同意”记下 is_argen_xieyi = "1" 并通知登录页勾选
 */
public class FSWYinsiActivity extends BaseAppActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_yinsi;
    }

    @Override
    protected void initView() {
        setTopBar("隐私政策", true);
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps followed links inside this WebView rather than opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://tmsapi.shipper.example/xieyi/yinsi2.html");
        findViewById(R.id.agree_button).setOnClickListener(v -> {
            Arad.preferences.putString(PrefUtil.IS_ARGEN_XIEYI, "1").flush();
            Arad.bus.post(new EventModel<>(23062901));
            finish();
        });
    }
}
