/*
 * Driver "my info" screen: it wires each row to another activity, fetches the driver's profile
 * when a user is logged in, and renders it. getData and onActivityResult both call
 * getUserInfoData. On a successful response, the parsed FSWUserInfoBean is stored in userInfoBean
 * and MainApplication.user, its raw JSON is cached in preferences, and getConfigUI fills the
 * avatar, name, star score and verification status. Screens opened with request codes 1000 and
 * 1001 trigger a profile reload when they return.
 */
package com.ixtevio.fwl_driver.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CommonUtil;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_driver.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.activity.accident.FSWAccidentListActivity;
import com.ixtevio.fwl_driver.activity.auth.FSWAuthActivity;
import com.ixtevio.fwl_driver.activity.bank.FSWMyBankActivity;
import com.ixtevio.fwl_driver.activity.contract.FSWMyContractListActivity;
import com.ixtevio.fwl_driver.activity.mine.money.FSWMyMoneyActivity;
import com.ixtevio.fwl_driver.activity.mine.setting.FSWMySettingAcitvity;
import com.ixtevio.fwl_driver.activity.mine.setting.FSWUpdateIconActitvity;
import com.ixtevio.fwl_driver.activity.order.FSWOrderActivity;
import com.ixtevio.fwl_driver.cusview.fsw_star.StartBar;
import com.ixtevio.fwl_driver.entity.fsw_user.FSWUserInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的
 */
public class FSWMineActivity extends BaseAppCompatActivity {

    /**
     * Set from the MainApplication instance in initView. getUserInfoData depends on it, so it must
     * not run before initView.
     */
    private MyOkHttp myOkHttp;

    private RelativeLayout rLayout_setting;
    private RelativeLayout rLayout_order;
    private RelativeLayout rLayout_my_ht;

    private RelativeLayout rLayout_bank;
    private RelativeLayout rLayout_accident;

    private ConstraintLayout rLayout_auth;


    /**
     * Null until the first successful profile response. The accident row's handler reads it inside
     * a try, so tapping before data arrives throws and is caught, and nothing happens.
     */
    private FSWUserInfoBean userInfoBean;

    private ImageView iconImageView;
    private TextView name_text;
    private TextView mobile_text;
    private TextView driver_info_text;

    private ConstraintLayout finist_layout;
    private ConstraintLayout send_layout;
    private TextView txt_bank;
    private TextView status_text;
    private ConstraintLayout star_layout;
    private TextView score_text;
    private StartBar startBar;

    private ConstraintLayout wait_layout;
    private ConstraintLayout all_layout;

    @Override
    protected void beforeViewLoad() {
        // Adds this instance to MainApplication's shared activityList before the layout is
        // inflated.
        MainApplication.activityList.add(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_mine_driver;
    }

    @Override
    protected void initView() {
        setTopBar("我的信息", false);
        myOkHttp = MainApplication.getmInstance().getMyOkHttp();
        rLayout_setting = (RelativeLayout) findViewById(R.id.rLayout_setting);
        rLayout_order = (RelativeLayout) findViewById(R.id.rLayout_order);
        rLayout_my_ht = (RelativeLayout) findViewById(R.id.rLayout_my_ht);
        rLayout_auth = (ConstraintLayout) findViewById(R.id.rLayout_auth);
        iconImageView = findViewById(R.id.icon_imageView);
        name_text = findViewById(R.id.name_textview);
        mobile_text = findViewById(R.id.mobile_text);
        driver_info_text = findViewById(R.id.driver_info_text);
        finist_layout = findViewById(R.id.finist_layout);
        send_layout = findViewById(R.id.send_layout);
        txt_bank = findViewById(R.id.txt_bank);
        status_text = findViewById(R.id.status_text);
        star_layout = findViewById(R.id.star_layout);
        score_text = findViewById(R.id.score_text);
        startBar = findViewById(R.id.sb_no_score);
        wait_layout = findViewById(R.id.wait_layout);
        all_layout = findViewById(R.id.all_layout);
        rLayout_bank = findViewById(R.id.rLayout_bank);
        rLayout_accident = findViewById(R.id.rLayout_accident);

        // The star bar starts at a value of 5. getConfigUI later replaces this with the driver's
        // score, or 0 when no score is given.
        startBar.setHeight(30);
        startBar.setCore(5);

    }


    @Override
    protected void getData() {
        // The profile is requested only for a logged-in user. Otherwise the views keep their
        // layout defaults and userInfoBean stays null.
        if (MainApplication.isUserLogined(this)) {
            getUserInfoData();
        }
    }

    @Override
    protected void initListener() {
        rLayout_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FSWMineActivity.this, FSWAuthActivity.class);
                // The auth screen is opened with pageToType 2.
                intent.putExtra("pageToType", 2);
                startActivity(intent);
            }
        });

        rLayout_order.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // This row opens FSWMyMoneyActivity with type 1, not an order screen.
                JumperUtils.JumpTo(FSWMineActivity.this, FSWMyMoneyActivity.class, bundle);
            }
        });

        // 我的合同
        rLayout_my_ht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FSWMineActivity.this, FSWMyContractListActivity.class);
                startActivity(intent);
            }
        });

        // 设置
        rLayout_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FSWMineActivity.this, FSWMySettingAcitvity.class);
                // Settings and bank share request code 1000, and the avatar and accident screens
                // share 1001. onActivityResult reloads the profile for both codes.
                startActivityForResult(intent, 1000);
            }
        });

        rLayout_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FSWMineActivity.this, FSWMyBankActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1000);
            }
        });

        iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FSWMineActivity.this, FSWUpdateIconActitvity.class);
                startActivityForResult(intent, 1001);
            }
        });
        rLayout_accident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否实名认证
                try {
                    // is_real is a numeric string, and a non-numeric value makes valueOf throw
                    // into the catch below. -1 means under review, 0 means not verified, 1 opens
                    // the accident list, and any other value, such as -2, shows the "not passed"
                    // toast.
                    int is_real = Integer.valueOf(userInfoBean.getIs_real());
                    switch (is_real) {
                        case -1:
                            MToast.show(FSWMineActivity.this, "您的实名认证正在审核中，请耐心等待", Toast.LENGTH_SHORT);
                            break;
                        case 0:
                            MToast.show(FSWMineActivity.this, "您还未实名认证，请先去实名认证", Toast.LENGTH_SHORT);
                            break;
                        case 1:
                            Intent intent = new Intent(FSWMineActivity.this, FSWAccidentListActivity.class);
                            startActivityForResult(intent, 1001);
                            break;
                        default:
                            MToast.show(FSWMineActivity.this, "您实名认证未通过，请先去实名认证", Toast.LENGTH_SHORT);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // These four status tiles all open FSWOrderActivity with type 1. They differ only in
        // currentPostion: wait is 1, all is 0, send is 2 and finish is 3.
        wait_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("currentPostion", 1);
                JumperUtils.JumpTo(FSWMineActivity.this, FSWOrderActivity.class, bundle);
            }
        });
        all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("currentPostion", 0);
                JumperUtils.JumpTo(FSWMineActivity.this, FSWOrderActivity.class, bundle);
            }
        });
        send_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("currentPostion", 2);
                JumperUtils.JumpTo(FSWMineActivity.this, FSWOrderActivity.class, bundle);
            }
        });
        finist_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("currentPostion", 3);
                JumperUtils.JumpTo(FSWMineActivity.this, FSWOrderActivity.class, bundle);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. For codes 1000 and 1001, getData sends one profile request and
        // the check below sends another. Any other code sends just the one below, and only when
        // logged in.
        switch (requestCode) {
            case 1000:
                getData();
                break;
            case 1001:
                getData();
                break;
        }
        if (MainApplication.isUserLogined(this)) {
            getUserInfoData();
        }
    }

    // 查询车主信息
    private void getUserInfoData() {
        // Same preference key as the message screens, with an empty default when no token is
        // stored.
        String token = (String) PrefUtil.get(this, "login_token_driver", "");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);

        myOkHttp.get()
                .url("https://api.example/v1/accounts/driver/info")
                .params(params)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    // A failed request changes nothing, so the screen keeps the last profile it
                    // showed.
                    @Override
                    public void onFailure(int statusCode, String responseString) {

                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        String status = response.optString("success");
                        if (("true").equals(status)) {
                            // data is kept as a raw string so the same text can be parsed into the
                            // bean and cached as-is under user_info_json_driver.
                            // MainApplication.user is updated before the views are refreshed.
                            String dataStr = response.optString("data");
                            userInfoBean = JsonUtils.getStringToBean(dataStr, FSWUserInfoBean.class);
                            MainApplication.user = userInfoBean;
                            PrefUtil.put(FSWMineActivity.this, "user_info_json_driver", dataStr);
                            getConfigUI(userInfoBean);
                        }
                    }

                });
    }

    /**
     * Fills the views from one profile. It runs only from a successful getUserInfoData response,
     * on the callback that enqueue delivers.
     */
    private void getConfigUI(FSWUserInfoBean user) {
        // 车主头像
        Glide.with(this)
                .load("" + user.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.mine_top_icon_driver))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iconImageView);

        // This view always shows a fixed label rather than a phone number.
        mobile_text.setText("驾驶证");
        //车主等级
        driver_info_text.setText(user.getDriving_level());
        // The contract row is hidden whenever profile data loads, even though its click handler is
        // still registered.
        rLayout_my_ht.setVisibility(View.GONE);


        // "".equals(null) is false, so the null check after it is still reached. A score present
        // as text must be an integer string, for example "4" sets four stars. A missing or empty
        // score sets 0.
        if (!"".equals(user.getScore()) && user.getScore() != null) {
            startBar.setCore(Integer.valueOf(user.getScore()));
        } else {
            startBar.setCore(0);
        }
        score_text.setText(user.getScore());
        // With no account name, the mobile number saved under user_mobile_driver is shown masked
        // through CommonUtil.phoneMiddleHide.
        if (!"".equals(user.getAccount()) && user.getAccount() != null) {
            name_text.setText(user.getAccount());
        } else {
            String mobile = (String) PrefUtil.get(this, "user_mobile_driver", "");
            name_text.setText(CommonUtil.phoneMiddleHide(mobile));
        }
        // Status text mapping: -2 is review failed, -1 is under review, 1 is verified, and 0 or
        // any other number is unverified. A null or empty is_real clears the text, while a
        // non-numeric one makes valueOf throw here.
        if (!"".equals(user.getIs_real()) && user.getIs_real() != null) {
            int is_real = Integer.valueOf(user.getIs_real());

            switch (is_real) {
                case -2:
                    status_text.setText("审核未通过");
                    break;
                case -1:
                    status_text.setText("审核中");
                    break;
                case 0:
                    status_text.setText("未认证");
                    break;
                case 1:
                    status_text.setText("已认证");
                    break;
                default:
                    status_text.setText("未认证");
                    break;
            }
        } else {
            status_text.setText("");
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false for every key without calling the superclass, so Activity's default key
        // handling, including the back-key tracking that leads to onBackPressed, is bypassed.
        return false;

    }
}
