/*
 * Shows the title, creation time and content of one message passed as a Serializable "message"
 * extra, which FSWMessageActivity sets on item click.
 */
package com.ixtevio.fwl_shop.activity.message;

import android.widget.TextView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.entity.fsw_message.FSWMessageListBean;

/**
 * 消息详情
 */
public class FSWMessageDetailActivity extends BaseAppActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        setTopBar("消息详情", true);
        // Opening this screen requires the "message" extra; the three fields below are read from
        // it directly.
        FSWMessageListBean listBean = (FSWMessageListBean) getIntent().getSerializableExtra("message");
        ((TextView) findViewById(R.id.title_text)).setText(listBean.getTitle());
        ((TextView) findViewById(R.id.time_text)).setText(listBean.getCreate_time());
        ((TextView) findViewById(R.id.info_text)).setText(listBean.getContent());
    }
}
