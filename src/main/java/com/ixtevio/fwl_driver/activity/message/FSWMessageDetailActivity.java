/*
 * Shows one message in detail: the bean passed under the "message" extra is read in beforeViewLoad
 * and written into the title, time and content text views in initView.
 */
package com.ixtevio.fwl_driver.activity.message;

import android.os.Bundle;
import android.widget.TextView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_shop.entity.fsw_message.FSWMessageListBean;

/**
 * 消息详情
 */
public class FSWMessageDetailActivity extends BaseAppCompatActivity {

    private FSWMessageListBean listBean;                       //留言对象

    private TextView title_text;
    private TextView time_text;
    private TextView info_text;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_message_detail_driver;
    }

    @Override
    protected void beforeViewLoad() {
        Bundle bundle = getIntent().getExtras();
        // initView dereferences listBean, so this extra has to be present and read before the
        // views are filled.
        listBean = (FSWMessageListBean) bundle.getSerializable("message");
    }


    @Override
    protected void initView() {
        setTopBar("消息详情", true);
        title_text = (TextView) findViewById(R.id.upimage_text);
        time_text = (TextView)findViewById(R.id.time_text);
        info_text = (TextView) findViewById(R.id.info_text);

        String title = listBean.getTitle();
        // An empty title leaves whatever text the layout gives upimage_text. Time and content are
        // always set.
        if ((title.length()) > 0) {
            title_text.setText(title);
        }
        time_text.setText(listBean.getCreate_time());
        info_text.setText(listBean.getContent());
    }

}
