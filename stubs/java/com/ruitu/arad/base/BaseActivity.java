// Stand-in for the com.ruitu.arad library: base Activity with a toolbar (hidden until setHeadTitle), a content frame and a progress dialog.
package com.ruitu.arad.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixtevio.fwl.R;
import com.ruitu.arad.support.widget.dialog.ProgressHUD;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvRight;
    private ProgressHUD progressHUD;

    protected abstract int getLayoutRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题栏由本布局的 toolbar 提供，不用主题的 ActionBar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.arad_activity_base);
        toolbar = findViewById(R.id.arad_toolbar);
        tvTitle = findViewById(R.id.arad_tv_title);
        tvRight = findViewById(R.id.arad_tv_right);
        toolbar.setNavigationOnClickListener(v -> finish());
        tvRight.setOnClickListener(v -> onRightTextClick());
        getLayoutInflater().inflate(getLayoutRes(), (ViewGroup) findViewById(R.id.arad_content), true);
    }

    /** 显示标题栏（带返回箭头）并设置标题 */
    public void setHeadTitle(String title) {
        tvTitle.setText(title);
        toolbar.setVisibility(View.VISIBLE);
    }

    public void setNoNavigationIcon() {
        toolbar.setNavigationIcon(null);
    }

    /** 标题栏右侧文字按钮，点击回调 onRightTextClick */
    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    protected void onRightTextClick() {
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void showProgress() {
        if (progressHUD == null || !progressHUD.isShowing()) {
            progressHUD = ProgressHUD.show(this, "加载中...", null);
        }
    }

    public void hideProgress() {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    public boolean isDataEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
