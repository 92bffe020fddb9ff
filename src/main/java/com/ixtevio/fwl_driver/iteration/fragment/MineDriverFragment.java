/*
 * Shows the logged-in driver's profile page and sends taps on its entries to other screens. While
 * a login exists, getUserInfoData fetches the driver info with the saved token on view creation,
 * on every resume and after any activity result. On success it stores the bean in userInfoBean,
 * MainApplication.user and preferences, then getConfigUI fills in the avatar, name, rating and
 * verification status. The views must be bound in onCreateView before a response arrives. The four
 * order tiles assume the host is MainTab2DriverActivity: they switch its order tab and post an
 * event on Arad.bus.
 */
package com.ixtevio.fwl_driver.iteration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.activity.accident.FSWAccidentListActivity;
import com.ixtevio.fwl_driver.activity.auth.FSWAuthActivity;
import com.ixtevio.fwl_driver.activity.bank.FSWMyBankActivity;
import com.ixtevio.fwl_driver.activity.contract.FSWMyContractListActivity;
import com.ixtevio.fwl_driver.activity.mine.money.FSWMyMoneyActivity;
import com.ixtevio.fwl_driver.activity.mine.setting.FSWMySettingAcitvity;
import com.ixtevio.fwl_driver.activity.mine.setting.FSWUpdateIconActitvity;
import com.ixtevio.fwl_driver.cusview.fsw_star.StartBar;
import com.ixtevio.fwl_driver.entity.fsw_user.FSWUserInfoBean;
import com.ixtevio.fwl_driver.iteration.MainTab2DriverActivity;
import com.ruitu.arad.Arad;
import com.ruitu.arad.base.BaseFragment;
import com.ruitu.router_module.bean.EventModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineDriverFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RelativeLayout rLayout_setting;
    private RelativeLayout rLayout_order;
    private RelativeLayout rLayout_my_ht;
    private ConstraintLayout rLayout_auth, finist_layout, send_layout, wait_layout, all_layout;
    private RelativeLayout rLayout_bank;
    private RelativeLayout rLayout_accident;
    private ImageView iconImageView;
    private TextView name_text;
    private TextView mobile_text;
    private TextView txt_title;
    private TextView driver_info_text;
    private TextView txt_bank, status_text, score_text;
    private ConstraintLayout star_layout;
    private StartBar startBar;
    private MyOkHttp myOkHttp;
    /**
     * Null until the first successful info response; the accident click handler reads it and
     * depends on its catch block while it is still null.
     */
    private FSWUserInfoBean userInfoBean;

    /**
     * Both strings go into the argument Bundle, so onCreate can read them back even after the
     * system recreates the fragment.
     */
    public static MineDriverFragment newInstance(String param1, String param2) {
        MineDriverFragment fragment = new MineDriverFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment comes back into view. On first display this follows the
        // request already sent from onCreateView.
        if(MainApplication.isUserLogined(getActivity()))
            getUserInfoData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_driver, container, false);
        rLayout_setting = view.findViewById(R.id.rLayout_setting);
        rLayout_order = view.findViewById(R.id.rLayout_order);
        rLayout_my_ht = view.findViewById(R.id.rLayout_my_ht);
        rLayout_auth = view.findViewById(R.id.rLayout_auth);
        iconImageView = view.findViewById(R.id.icon_imageView);
        name_text = view.findViewById(R.id.name_textview);
        mobile_text = view.findViewById(R.id.mobile_text);
        driver_info_text = view.findViewById(R.id.driver_info_text);
        finist_layout = view.findViewById(R.id.finist_layout);
        send_layout = view.findViewById(R.id.send_layout);
        txt_bank = view.findViewById(R.id.txt_bank);
        status_text = view.findViewById(R.id.status_text);
        star_layout = view.findViewById(R.id.star_layout);
        score_text = view.findViewById(R.id.score_text);
        startBar = view.findViewById(R.id.sb_no_score);
        wait_layout = view.findViewById(R.id.wait_layout);
        all_layout = view.findViewById(R.id.all_layout);
        rLayout_bank = view.findViewById(R.id.rLayout_bank);
        rLayout_accident = view.findViewById(R.id.rLayout_accident);
        txt_title = view.findViewById(R.id.txt_title);
        // The star bar gets a fixed height and a starting value of 5, which getConfigUI replaces
        // with the server score or 0.
        startBar.setHeight(30);
        startBar.setCore(5);
        // The shared client must be assigned before getData below, because getUserInfoData uses
        // it.
        myOkHttp = MainApplication.getmInstance().getMyOkHttp();
        txt_title.setText("我的信息");
        // Nothing is requested without a login, so the views keep their layout defaults until one
        // exists.
        getData();
        initListener();
        return view;
    }

    protected void getData() {
        if (MainApplication.isUserLogined(getActivity())) {
            getUserInfoData();
        }
    }

    protected void initListener() {
        rLayout_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FSWAuthActivity.class);
                intent.putExtra("pageToType",2);
                startActivity(intent);
            }
        });
        rLayout_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                JumperUtils.JumpTo(getActivity(), FSWMyMoneyActivity.class, bundle);
            }
        });
        // 服务合同
        rLayout_my_ht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FSWMyContractListActivity.class);
                startActivity(intent);
            }
        });
        // 设置
        rLayout_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FSWMySettingAcitvity.class);
                // Request code 1000 is shared with the bank screen, and returning from either
                // screen reloads the info in onActivityResult.
                startActivityForResult(intent, 1000);
            }
        });
        // 我的银行卡
        rLayout_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FSWMyBankActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1000);
            }
        });
        // 个人头像
        iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FSWUpdateIconActitvity.class);
                // Request code 1001 is shared with the accident list, so returning from the avatar
                // screen reloads the info and shows the new picture.
                startActivityForResult(intent, 1001);
            }
        });
        // 意外险
        rLayout_accident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Verification codes here: -1 (under review) shows a wait toast, 1 opens the
                    // accident list, 0 asks the driver to verify first, and any other value such
                    // as -2 reports a failed verification. Before the first info response
                    // userInfoBean is null, and a null or non-numeric is_real makes
                    // Integer.valueOf throw. The catch only prints the trace, so the tap shows
                    // nothing.
                    switch (Integer.valueOf(userInfoBean.getIs_real()) ){
                        case -1:
                            MToast.show(getActivity(), "您的实名认证正在审核中，请耐心等待", 0);
                            break;
                        case 1:
                            Intent intent = new Intent(getActivity(), FSWAccidentListActivity.class);
                            startActivityForResult(intent, 1001);
                            break;
                        case 0:
                            MToast.show(getActivity(), "您还未实名认证，请先去实名认证", 0);
                            break;
                        default:
                            MToast.show(getActivity(), "您实名认证未通过，请先去实名认证", 0);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("currentPostion", 0);
                // The cast requires the host activity to be MainTab2DriverActivity; any other host
                // throws ClassCastException here. Checking radio_btn_order selects the host's
                // order tab. The event code posted next lets subscribers tell which tile was
                // pressed.
                MainTab2DriverActivity mainTab2DriverActivity = (MainTab2DriverActivity) getActivity();
                mainTab2DriverActivity.radio_btn_order.setChecked(true);
                Arad.bus.post(new EventModel<>(22010450l));
            }
        });

        wait_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("currentPostion", 1);
                // The wait tile differs from the all tile only in currentPostion 1 and its event
                // code.
                MainTab2DriverActivity mainTab2DriverActivity = (MainTab2DriverActivity) getActivity();
                mainTab2DriverActivity.radio_btn_order.setChecked(true);
                Arad.bus.post(new EventModel<>(22010451l));
            }
        });

        send_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("currentPostion", 2);
                // The send tile uses currentPostion 2 and its own event code; otherwise it matches
                // the tiles above.
                MainTab2DriverActivity mainTab2DriverActivity = (MainTab2DriverActivity) getActivity();
                mainTab2DriverActivity.radio_btn_order.setChecked(true);
                Arad.bus.post(new EventModel<>(22010452l));
            }
        });

        finist_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("currentPostion", 3);
                // The finished tile uses currentPostion 3 and the last of the four event codes.
                MainTab2DriverActivity mainTab2DriverActivity = (MainTab2DriverActivity) getActivity();
                mainTab2DriverActivity.radio_btn_order.setChecked(true);
                Arad.bus.post(new EventModel<>(22010453l));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes this fragment starts with go through getData. The call below then
        // fetches again for any request code while logged in, so a result with 1000 or 1001 sends
        // two requests and any other code sends one.
        switch (requestCode) {
            case 1000:
                getData();
                break;
            case 1001:
                getData();
                break;
        }
        if(MainApplication.isUserLogined(getActivity()))
            getUserInfoData();
    }

    private void getUserInfoData() {

        // The token was saved at login under login_token_driver; when none is stored, the empty
        // default is sent as access_token.
        String token = (String) PrefUtil.get(getActivity(), "login_token_driver", "");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        // The request is tagged with this fragment, and enqueue receives the current activity
        // along with the response handler.
        myOkHttp.get()
                .url("https://api.example/v1/accounts/driver/info")
                .params(map)
                .tag(this)
                .enqueue(getActivity(), new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // success is read as a string, so both a JSON boolean true and the text
                        // "true" pass; a missing field gives "" and skips the update.
                        boolean success = "true".equals(response.optString("success"));
                        if (success) {
                            String data = response.optString("data");
                            // The data JSON is parsed into the bean and published on
                            // MainApplication.user. It is also saved unparsed under
                            // user_info_json_driver before the views are refreshed.
                            userInfoBean = JsonUtils.getStringToBean(data, FSWUserInfoBean.class);
                            MainApplication.user = userInfoBean;
                            PrefUtil.put(getActivity(), "user_info_json_driver", data);
                            getConfigUI(userInfoBean);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    private void getConfigUI(FSWUserInfoBean bean) {
        // Appending "" turns a null avatar into the text "null" rather than passing null to load.
        // The placeholder shows while loading, and the image is cropped to a circle.
        Glide.with(getActivity()).load(bean.getAvatar() + "").apply(new RequestOptions().placeholder(R.drawable.mine_top_icon_driver)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iconImageView);
        // mobile_text gets a fixed driving-licence label, and the text beside it shows the level
        // from getDriving_level.
        mobile_text.setText("驾驶证");
        driver_info_text.setText(bean.getDriving_level());
        // "".equals is null-safe, so it runs before the null check. A score such as "4" sets the
        // bar to 4, while null or empty sets it to 0; score_text shows the raw string in every
        // case.
        if (!"".equals(bean.getScore()) && bean.getScore() != null) {
            startBar.setCore(Integer.valueOf(bean.getScore()));
        } else {
            startBar.setCore(0);
        }
        score_text.setText(bean.getScore());
        // An account name that is neither null nor empty is shown as is.
        if (!"".equals(bean.getAccount()) && bean.getAccount() != null) {
            name_text.setText(bean.getAccount());
        } else {
            // With no account name, the mobile number saved at login is shown through
            // phoneMiddleHide.
            name_text.setText(CommonUtil.phoneMiddleHide(Arad.preferences.getString("qhl_driver_username")));
        }
        // A null or empty is_real blanks the status. Otherwise -2 shows rejected, -1 under review
        // and 1 verified, while 0 and any unlisted value such as 2 show unverified.
        if (TextUtils.isEmpty(bean.getIs_real())) {
            status_text.setText("");
        } else {
            switch (Integer.valueOf(bean.getIs_real())) {
                case -2:
                    status_text.setText("审核未通过");
                    break;
                case -1:
                    status_text.setText("审核中");
                    break;
                case 0:
                    status_text.setText("未认证");
                default:
                    status_text.setText("未认证");
                    break;
                case 1:
                    status_text.setText("已认证");
                    break;
            }
        }
    }
}
