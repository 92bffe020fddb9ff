// Stand-in for the com.ruitu.arad library: base Fragment with click, progress, empty-list and start helpers.
package com.ruitu.arad.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ruitu.arad.support.widget.dialog.ProgressHUD;

import java.util.List;

public class BaseFragment extends Fragment implements View.OnClickListener {

    private ProgressHUD progressHUD;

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
            progressHUD = ProgressHUD.show(requireActivity(), "加载中...", null);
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

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(requireActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
