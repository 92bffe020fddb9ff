package com.ixtevio.fwl_shop.activity.mine.setting;

import com.ixtevio.fwl_shop.activity.web.WebUrlActivity;

/**
 * 关于（网页，page_tpye 1）
 */
public class FSWAboutWebViewActivity extends WebUrlActivity {
}
