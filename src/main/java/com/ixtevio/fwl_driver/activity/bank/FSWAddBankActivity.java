/*
 * Lets a driver bind a bank card: it fills two picker lists (banks and certificate types) from the
 * server, checks the typed fields, and posts them to a save endpoint. getData starts both list
 * requests, and each response replaces its list in place. initListener points the one picker
 * dialog at either list and sets picker_type, which the select callback reads to know which list
 * and text view the chosen index belongs to. When the next button's checks pass, bingBank sends
 * the form, and on success the screen closes with a result so the calling screen can reload.
 */
package com.ixtevio.fwl_driver.activity.bank;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CheckUtil;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.entity.fsw_bank.FSWCollectionPickerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FSWAddBankActivity extends BaseAppCompatActivity {

    private  TextView bank_name_edit_text;
    private  EditText bank_noname_edit_text;
    private  EditText bank_no_edit_text;
    private TextView  bank_type_edit_text;
    private  EditText bank_cardno_edit_text;
    private  EditText bank_mobile_edit_text;
    private Button next_button;
    private ConstraintLayout bank_type_Layout;
    private ConstraintLayout bank_name_Layout;
    //0：银行选择，1：证件类型选择
    private int picker_type=0;
    /**
     * One dialog serves both lists, so every opening must first call setPicker with the right list
     * and set picker_type to match.
     */
    private OptionsPickerView safeCustomOptions;
    /**
     * Filled only by the getBankData response. Until that arrives the list is empty, so the bank
     * picker opens with nothing to choose.
     */
    private List<FSWCollectionPickerBean> pickerList = new ArrayList<>();
    private List<FSWCollectionPickerBean> noPickerList = new ArrayList<>();
    private FSWCollectionPickerBean selectBankPickerBean;
    private FSWCollectionPickerBean selectCardPickerBean;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_bank_driver;
    }

    @Override
    protected void initView() {
        setTopBar("添加银行卡",true);
        bank_name_edit_text=findViewById(R.id.bank_name_edit_text);
        bank_noname_edit_text=findViewById(R.id.bank_noname_edit_text);
        bank_no_edit_text=findViewById(R.id.bank_no_edit_text);
        bank_type_edit_text=findViewById(R.id.bank_type_edit_text);
        bank_cardno_edit_text=findViewById(R.id.bank_cardno_edit_text);
        bank_mobile_edit_text=findViewById(R.id.bank_mobile_edit_text);
        next_button=findViewById(R.id.next_button);
        bank_type_Layout=findViewById(R.id.bank_type_Layout);
        bank_name_Layout=findViewById(R.id.bank_name_Layout);
        initCustomOptionPicker();
    }

    @Override
    protected void initListener() {
        bank_name_edit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picker_type has to be set before show(), because the select callback runs later
                // and uses it to decide which list options1 indexes.
                picker_type=0;
                safeCustomOptions.setPicker(pickerList);
                safeCustomOptions.show();
            }
        });
        bank_type_edit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker_type=1;
                safeCustomOptions.setPicker(noPickerList);
                safeCustomOptions.show();
            }
        });

        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a toast, so only one
                // message shows per tap. Bank name and certificate type are not checked here; they
                // are sent as whatever text they show.
                if (bank_noname_edit_text.getText().toString().trim().length()<=0){
                    MToast.show(FSWAddBankActivity.this, "请输入用户名", 0);
                    return;
                }
                if (bank_no_edit_text.getText().toString().trim().length()<=0){
                    MToast.show(FSWAddBankActivity.this, "请输入银行卡号", 0);
                    return;
                }
                // The format check runs only after the empty check, so a blank card field gets the
                // "enter" message, not the format message.
                if (!CheckUtil.isBankCard(bank_no_edit_text.getText().toString().trim())) {
                    MToast.show(FSWAddBankActivity.this, "银行卡号格式错误", 0);
                    return;
                }
                if (bank_cardno_edit_text.getText().toString().trim().length()<=0){
                    MToast.show(FSWAddBankActivity.this, "请输入证件号", 0);
                    return;
                }
                if (!CheckUtil.CheckIdCard.check(bank_cardno_edit_text.getText().toString().trim())) {
                    MToast.show(FSWAddBankActivity.this, "身份证号格式错误", 0);
                    return;
                }
                if (bank_mobile_edit_text.getText().toString().trim().length()<=0){
                    MToast.show(FSWAddBankActivity.this, "请输入手机号", 0);
                    return;
                }
                if (!CheckUtil.isCellphone(bank_mobile_edit_text.getText().toString().trim())) {
                    MToast.show(FSWAddBankActivity.this, "手机号格式错误", 0);
                    return;
                }
                // Reached only when name, card number, ID number and phone have all passed.
                bingBank();
            }
        });
    }

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // The select callback, custom layout and dialog flags are all fixed here, once. Because
        // outside taps are set not to cancel, the dialog closes only through the finish text or
        // the cancel icon in the custom layout.
        safeCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: the type field is tapped, so picker_type becomes 1 and noPickerList is
                // shown. The wheel stops on index 2, so selectCardPickerBean becomes
                // noPickerList.get(2) and its name goes into bank_type_edit_text.
                switch (picker_type){
                    case 0:
                        // Guards against an index outside the list, for example when the list is
                        // still empty because its request has not returned; the text view is then
                        // left unchanged.
                        if (options1 < 0 || options1 >= pickerList.size()) break;
                        selectBankPickerBean=pickerList.get(options1);
                        bank_name_edit_text.setText(selectBankPickerBean.getName());
                        break;
                     case 1:
                         if (options1 < 0 || options1 >= noPickerList.size()) break;
                         selectCardPickerBean=noPickerList.get(options1);
                         bank_type_edit_text.setText(selectCardPickerBean.getName());
                        break;
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options_driver, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView finishText = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView addText = (TextView) v.findViewById(R.id.tv_add);
                        final ImageView cancelImage = (ImageView) v.findViewById(R.id.iv_cancel);
                        finishText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the current wheel positions to the select
                                // listener above; dismiss then closes the dialog. Cancel only
                                // dismisses, so the selection is dropped.
                                safeCustomOptions.returnData();
                                safeCustomOptions.dismiss();
                            }
                        });
                        cancelImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                safeCustomOptions.dismiss();
                            }
                        });


                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
    }

    @Override
    protected void getData() {
        // The two requests run independently and may finish in either order; each one fills only
        // its own list.
        getBankData();
        getTypeData();
    }
    private void getBankData(){
        // The login token is read from preferences, with an empty-string default, and sent as a
        // query parameter.
        String sessionToken = (String) PrefUtil.get(this, "login_token_driver", "");
        Map map = new HashMap();
        map.put("access_token", sessionToken);
        myOkHttp.get().params(map)
                .tag(this)
                .url("https://api.example/v1/drivers/bank")
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String success = response.optString("success");


                        // success is compared as a string, so a JSON boolean true and the string
                        // "true" both pass once optString turns them into text.
                        if ("true".equals(success)) {
                            String data = response.optString("data");
                            List<FSWCollectionPickerBean> beans = new ArrayList<>();
                            beans = JsonUtils.getStringToBeanArray(data, FSWCollectionPickerBean.class);
                            // The list is cleared and refilled rather than replaced, so the same
                            // object stays in place for the next setPicker call.
                            pickerList.clear();
                            pickerList.addAll(beans);

                        }
                    }

                    // On failure the list keeps its earlier contents, which are empty if no call
                    // has succeeded yet.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }
    private void getTypeData(){
        String sessionToken = (String) PrefUtil.get(this, "login_token_driver", "");
        Map map = new HashMap();
        map.put("access_token", sessionToken);
        myOkHttp.get().params(map)
                .tag(this)
                .url("https://api.example/v1/drivers/bank/cert")
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String success = response.optString("success");


                        if ("true".equals(success)) {
                            String data = response.optString("data");
                            List<FSWCollectionPickerBean> beans = new ArrayList<>();
                            beans = JsonUtils.getStringToBeanArray(data, FSWCollectionPickerBean.class);
                            noPickerList.clear();
                            noPickerList.addAll(beans);

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }
    /**
     * Sends the form as a JSON body. Each value is the trimmed text of its view, so the bank name
     * and code are the names shown on screen rather than fields of the selected beans.
     */
    private void bingBank(){
        String sessionToken = (String) PrefUtil.get(this, "login_token_driver", "");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("access_token", sessionToken);
            jsonObj.put("account_name", bank_noname_edit_text.getText().toString().trim());
            jsonObj.put("bank_card_no", bank_no_edit_text.getText().toString().trim());
            jsonObj.put("cert_no", bank_cardno_edit_text.getText().toString().trim());
            jsonObj.put("telephone", bank_mobile_edit_text.getText().toString().trim());
            jsonObj.put("bank_name", bank_name_edit_text.getText().toString().trim());
            // code is taken from the certificate-type text view, that is the picker item's display
            // name.
            jsonObj.put("code", bank_type_edit_text.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress indicator is hidden in both callbacks, so it never stays up after the
        // request ends.
        showProgress();
        myOkHttp.post().jsonParams(jsonObj.toString())
                .tag(this)
                .url("https://api.example/v1/drivers/bank/save")
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        String success = response.optString("success");


                        // The server message is shown for both success and rejection; only success
                        // closes the screen.
                        MToast.show(FSWAddBankActivity.this, response.optString("message"), 0);
                        if ("true".equals(success)) {
                            // The result code is 0, but the list screen reloads for its request
                            // code whatever result comes back.
                            FSWAddBankActivity.this.setResult(0);
                            FSWAddBankActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        MToast.show(FSWAddBankActivity.this, error_msg, 0);
                    }
                });
    }
}
