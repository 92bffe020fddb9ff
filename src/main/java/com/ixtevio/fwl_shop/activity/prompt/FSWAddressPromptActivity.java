/*
 * Shows an address picker as a full-screen popup over this page and closes the page once the user
 * confirms a choice. initView finds back_view and calls getCarType to build the popup. The confirm
 * callback dismisses the popup and finishes with RESULT_CANCELED, without sending back the chosen
 * province, city, area or address id.
 */
package com.ixtevio.fwl_shop.activity.prompt;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.cusview.fsw_adderss.AddressPickerView;

public class FSWAddressPromptActivity extends BaseAppActivity {

    private ConstraintLayout backView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_address_prompt;
    }

    @Override
    protected void initView() {
        backView = findViewById(R.id.back_view);
        getCarType();
    }

    @Override
    protected void initListener() {


    }

    private void getCarType() {
        // The popup is inflated from pop_address_picker and set to MATCH_PARENT in both
        // directions, so it covers the whole screen.
        final PopupWindow popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_address_picker, null, false);
        AddressPickerView addressPickerView = view.findViewById(R.id.apvAddress);
        addressPickerView.setOnAddressPickerSure(
                new AddressPickerView.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String province, String city, String
                            area, String addressID) {
                        // The popup is dismissed before finish so it is not left attached to a
                        // window that is going away.
                        popupWindow.dismiss();

                        setResult(RESULT_CANCELED);
                        finish();

                    }

                    // Cancel does nothing, so the popup and the page stay open.
                    @Override
                    public void onCancelClick() {

                    }
                });
        popupWindow.setContentView(view);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // The window has no token before the page is attached, so the popup shows once it is.
        backView.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(backView, Gravity.CENTER, 0, 0);
            }
        });

    }
}
