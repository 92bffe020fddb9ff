/*
 * Shows the driver's bound bank card, or an add entry when none is bound, and handles unbinding
 * and replacing the card. getData posts the login token, parses the reply into bankListBean, and
 * switches between the card layout and the add layout. Add and replace both open the add screen
 * with request code 1000, and its return triggers getData again. Unbinding from a long press or
 * the top-bar right button asks for confirmation and calls loadDeleteData, which uses the id from
 * the last loaded bankListBean and then reloads.
 */
package com.ixtevio.fwl_driver.activity.bank;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.constants.FSWNavButtonInteface;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_driver.entity.fsw_bank.FSWBankListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FSWMyBankActivity extends BaseAppCompatActivity implements FSWNavButtonInteface {

    private ConstraintLayout bank_layout,add_layout;
    private TextView code_text,change_text;
    private TextView bank_name_text;
    private TextView bank_no_text;
    private ImageView bank_icon_imageview,bank_back_imageview;
    /**
     * Stays null until the first successful info response. The failure path redraws from it, the
     * unbind guard checks it, and loadDeleteData reads its id.
     */
    FSWBankListBean bankListBean;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_bank_driver;
    }

    @Override
    protected void initView() {
        setRightImageTopBar("我的银行卡", true, false, 0, true, "解绑", this,false);
        bank_layout=findViewById(R.id.bank_layout);
        add_layout=findViewById(R.id.add_layout);
        code_text=findViewById(R.id.code_text);
        change_text=findViewById(R.id.change_text);
        bank_name_text=findViewById(R.id.bank_name_text);
        bank_no_text=findViewById(R.id.bank_no_text);
        bank_icon_imageview=findViewById(R.id.bank_icon_imageview);
        bank_back_imageview=findViewById(R.id.bank_back_imageview);
        // Both layouts stay hidden until the first info response or failure picks one.
        bank_layout.setVisibility(View.GONE);
        add_layout.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAddBankActivity();
            }
        });
        change_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing the card asks for confirmation first, then opens the same add screen
                // used for a first binding.
                new MyAlertDialog(FSWMyBankActivity.this).setMsg("确定更换银行卡", true)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoAddBankActivity();
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        });
        // The long press is only possible while bank_layout is visible, which happens only after a
        // bound card has loaded, so bankListBean is set when loadDeleteData runs.
        bank_layout.setLongClickable(true);
        bank_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new MyAlertDialog(FSWMyBankActivity.this).setMsg("确定解绑银行卡？", true)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadDeleteData();
                            }
                        })
                        .setNegativeButton("取消", null).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

    }
    private void gotoAddBankActivity(){
        Intent intent = new Intent(FSWMyBankActivity.this, FSWAddBankActivity.class);
        // Request code 1000 is the one onActivityResult checks before reloading.
        startActivityForResult(
                intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so the info reloads both after a successful save and after the
        // user backs out.
        switch (requestCode) {
            case 1000:
                getData();
                break;
        }
    }

    @Override
    protected void getData() {
        // The token goes in a JSON body here, while the add screen's list requests send it as a
        // query parameter.
        JSONObject jsonObj = new JSONObject();
        try {
            String sessionToken = (String) PrefUtil.get(FSWMyBankActivity.this, "login_token_driver", "");
            jsonObj.put("access_token", sessionToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myOkHttp.post().jsonParams(jsonObj.toString())
                .tag(this)
                .url("https://api.example/v1/drivers/bank/info")
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String success = response.optString("success");

                        if ("true".equals(success)) {
                            String data = response.optString("data");
                            bankListBean = JsonUtils.getStringToBean(data, FSWBankListBean.class);
                            // is_bind "0" shows the add entry. Any other value shows the card, so
                            // a null is_bind would throw here.
                            if (bankListBean.getIs_bind().equals("0")){
                                bank_layout.setVisibility(View.GONE);
                                add_layout.setVisibility(View.VISIBLE);
                            }else {
                                bank_layout.setVisibility(View.VISIBLE);
                                add_layout.setVisibility(View.GONE);
                                bank_name_text.setText(bankListBean.getBank_name());
                                String end4 = bankListBean.getBank_card_no();
                                // The card number must be at least four characters long. For
                                // "6222021234567890", end4 is "7890" and start4 is "6222", shown
                                // in bank_no_text and code_text.
                                end4 = end4.substring(end4.length() - 4, end4.length());
                                String start4 = bankListBean.getBank_card_no();
                                start4 = start4.substring(0, 4);
                                bank_no_text.setText(end4);
                                code_text.setText(start4);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // If a request fails after an earlier success, the last parsed card is
                        // drawn again. With no earlier success, the add entry is shown.
                        if (bankListBean!=null){
                            if (bankListBean.getIs_bind().equals("0")){
                                bank_layout.setVisibility(View.GONE);
                                add_layout.setVisibility(View.VISIBLE);
                            }else {
                                bank_layout.setVisibility(View.VISIBLE);
                                add_layout.setVisibility(View.GONE);
                                bank_name_text.setText(bankListBean.getBank_name());
                                String end4 = bankListBean.getBank_card_no();
                                end4 = end4.substring(end4.length() - 4, end4.length());
                                String start4 = bankListBean.getBank_card_no();
                                start4 = start4.substring(0, 4);
                                bank_no_text.setText(end4);
                                code_text.setText(start4);
                            }
                        }else {
                            bank_layout.setVisibility(View.GONE);
                            add_layout.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }
    /**
     * Requires bankListBean to be loaded, because its id names the card to unbind. Both callers
     * reach here only when a bound card is showing.
     */
    private void loadDeleteData(){
        JSONObject jsonObj = new JSONObject();
        try {
            String sessionToken = (String) PrefUtil.get(FSWMyBankActivity.this, "login_token_driver", "");
            jsonObj.put("access_token", sessionToken);
            jsonObj.put("bank_id", bankListBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post().jsonParams(jsonObj.toString())
                .tag(this)
                .url("https://api.example/v1/drivers/bank/cancel")
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String success = response.optString("success");


                        // The server message is shown before the branch, so it appears for both
                        // outcomes.
                        MToast.show(FSWMyBankActivity.this, response.optString("message"), 0);
                        if ("true".equals(success)) {
                            // After a successful unbind, a background thread waits one second,
                            // then hides the progress indicator and reloads so the add entry
                            // replaces the card.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        sleep(1000);
                                        hideProgress();
                                        getData();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } else {
                            // A rejected unbind hides the progress indicator at once, and the card
                            // stays shown.
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A transport failure only hides the progress indicator; no message is
                        // shown.
                        hideProgress();
                    }
                });
    }

    @Override
    public void onLeftButtonCustomServiceListener() {

    }

    @Override
    public void onRightButtonCustomServiceListener() {
        // With no loaded info or an unbound card, only a notice is shown and no request is sent.
        // The null check comes first so getIs_bind is never called on null.
        if (bankListBean == null || bankListBean.getIs_bind().equals("0")){
            new MyAlertDialog(FSWMyBankActivity.this)
                    .setMsg("暂未绑定银行卡，请先绑定银行卡", true)
                    .setNegativeButton("确定", null).show();
        }else {
            new MyAlertDialog(FSWMyBankActivity.this).setMsg("确定解绑银行卡？", true)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDeleteData();
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }
    }
}
