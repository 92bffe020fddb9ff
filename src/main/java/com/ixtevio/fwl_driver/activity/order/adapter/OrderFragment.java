/*
 * Shows one status tab of the driver's paged order list and sends each row action to the next step
 * of that order's workflow. The tab's state argument picks the status filter for every list
 * request. getData and the load-more listener share page, endId and isRefresh to decide whether a
 * response replaces the list or extends it. Row callbacks record the chosen order in
 * currOpPosition and Gl.orderBean, then start prompt, scan or photo screens for a result.
 * onActivityResult chains those results into network calls and reloads, and event-bus messages
 * open the electronic contract page.
 */
package com.ixtevio.fwl_driver.activity.order.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CommonJson;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_driver.Utils.JumperUtils;
import com.ixtevio.fwl_shop.Utils.MDialog;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.MainApplication;
import com.ixtevio.fwl_driver.activity.WebUrlActivity;
import com.ixtevio.fwl_driver.activity.accident.FSWAccidentActivity;
import com.ixtevio.fwl_driver.activity.evaluate.FSWEvaluateActivity;
import com.ixtevio.fwl_driver.activity.goodsPhoto.FSWGoodsPhotoActivity;
import com.ixtevio.fwl_shop.activity.home.ScanActivity;
import com.ixtevio.fwl_driver.activity.order.FSWOrderWayBillDetailActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWGoToGoodsPromptActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWGoodsArrivePromptActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWOneBtnPromptyActivity;
import com.ixtevio.fwl_shop.activity.prompt.FSWQRCodeDisplayActivity;
import com.ixtevio.fwl_driver.activity.prompt.FSWScanInfoEmptyActivity;
import com.ixtevio.fwl_driver.base.BaseFragmentPagerAdapter;
import com.ixtevio.fwl_driver.base.Gl;
import com.ixtevio.fwl_driver.base.LazyFragment;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderBean;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWOrderListBean;
import com.ixtevio.fwl_driver.entity.fsw_order.FSWScanOrderBean;
import com.ixtevio.fwl_shop.entity.fsw_scan.FSWScanBean;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.ruitu.arad.Arad;
import com.ruitu.arad.support.widget.dialog.ProgressHUD;
import com.ruitu.arad.util.ToastUtils;
import com.ruitu.arad.util.UIUtils;
import com.ruitu.router_module.Logg;
import com.ruitu.router_module.activity.WebViewActivity;
import com.ruitu.router_module.bean.EventModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter calls back into this fragment for row actions through its listener interfaces, and
 * the pager calls update when this tab must reload. The list field is shared by reference with the
 * adapter, so a change to it shows up after notifyDataSetChanged.
 */
public class OrderFragment extends LazyFragment implements BaseFragmentPagerAdapter.UpdateAble, MyOrderAdapter.onJumpDetailListener, MyOrderAdapter.onApplyCustomServiceListener, MyOrderAdapter.onEditListener {

    private static final String KEY_URL = "key_url";
    /**
     * Static, so every OrderFragment instance shares the most recently supplied callback.
     */
    private static OrderFragment.topNumData topNumData;
    private View view;
    private RelativeLayout black_rl;
    private SmartRefreshLayout materialRefreshLayout;
    private ListView mListview;
    private MyOrderAdapter adapter;
    private MyOkHttp myOkHttp;
    /**
     * Cursor returned by the previous list response and sent back as end_id on the next page
     * request; getData resets it to "0" for a fresh load.
     */
    private String endId;
    private String latestId;
    /**
     * Static, so one HUD reference is shared by all instances; showing a new HUD overwrites the
     * reference without dismissing the old one.
     */
    private static ProgressHUD mProgressHUD;
    private FSWScanOrderBean scanOrderBean;
    /**
     * One-based page number; load-more increments it before requesting, and getData and
     * getNewOrderLaodOnRequest set it back to 1.
     */
    private int page = 1;
    /**
     * Chooses between replacing and appending when a list response arrives: true clears list
     * before adding the new rows, false appends them.
     */
    private boolean isRefresh = true;
    List<FSWOrderListBean> list = new ArrayList<>();
    /**
     * Tab code taken from the KEY_URL argument; it must be a decimal integer string because every
     * list request parses it to choose the status filter.
     */
    private String state = "0";
    private int type = 1;
    private boolean isPrepared;
    private String url = "";
    private String order_id;

    /**
     * Order picked by the OK button while child_status is 1; gotoGoodsPhoto reads it after the
     * arrival prompt returns, so it must be set before request 1001 is started.
     */
    private FSWOrderListBean orderListBean;
    Context mContext;

    private CommonJson<FSWOrderBean> rootData;
    /**
     * Index of the row whose button was pressed last. Each row handler writes it together with
     * Gl.orderBean.
     */
    private int currOpPosition = 0;

    public OrderFragment() {

    }

    /**
     * The context argument is not read. Only the callback is kept, in the static field.
     */
    public void topNum(Context context, topNumData topNumData) {
        OrderFragment.topNumData = topNumData;
    }


    /**
     * The value is stored under KEY_URL, and onCreate copies it into state, so callers pass the
     * tab code here, for example "2" for the tab filtered on status "1".
     */
    public static OrderFragment newInstance(String url) {
        OrderFragment mFragment = new OrderFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString(KEY_URL, url);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    public interface topNumData {
        void topNumData(ArrayList<String> list);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard keeps unregister from running when registration never happened, for example
        // when onCreate did not complete.
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mUrl = getArguments().getString(KEY_URL);
            // If the arguments exist but hold no KEY_URL entry, state becomes null and the later
            // Integer.valueOf in the list request throws NumberFormatException.
            this.state = mUrl;
        }
        // Registration is needed before onGetBusMsg can receive events, and onDestroy undoes it.
        Arad.bus.register(this);
    }

    @Subscribe
    public void onGetBusMsg(EventModel eventModel) {
        // The payload of this event code must be a String order id. It is kept in order_id so that
        // showDialog can request the contract for it through the contract endpoint.
        if (eventModel.getEventCode() == 21052651L) {
            order_id = (String) eventModel.getEventObj();
            showDialog(true);
        }
        // For this event code the payload string is used directly as the order id, and the
        // contract-page endpoint is requested because isCargo is false.
        if (eventModel.getEventCode() == 21060151L) {
            String event = (String) eventModel.getEventObj();
            reqContractAuthUrl(false, event);
        }
        if (eventModel.getEventCode() == 21060159L) {

            Logg.i("收到的测试数据 = 21060159");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine_order_driver, container, false);
        initView();
        // isPrepared must be true before lazyLoad, because lazyLoad returns early until the view
        // and its widgets exist.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView() {
        myOkHttp = MainApplication.getmInstance().getMyOkHttp();
        black_rl = view.findViewById(R.id.black_rl);
        materialRefreshLayout = view.findViewById(R.id.refresh);
        // Pull-to-refresh goes through getData, which resets the paging cursor, so the response
        // replaces the list.
        materialRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                getData();
            }
        });

        // Load-more sets isRefresh to false and increments page, but keeps endId from the last
        // response, so the next page continues after the rows already shown.
        materialRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getOrderLaodOnRequest();
            }
        });
        mListview = view.findViewById(R.id.listView);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            }
        });
        // The adapter receives state and the shared list, and this fragment is passed for all
        // three listener roles.
        adapter = new MyOrderAdapter(getActivity(), state, list, this, this, this);
        mListview.setAdapter(adapter);
    }

    /**
     * Starts a fresh load from page 1 with end_id "0". Load-more is enabled again here because an
     * earlier empty page may have switched it off. The caller sets isRefresh.
     */
    private void getData() {
        latestId = "0";
        page = 1;
        endId = "0";
        materialRefreshLayout.setEnableLoadMore(true);

        getOrderLaodOnRequest();
    }

    /**
     * Builds the order-list query from the current page, endId and tab, shows a progress dialog,
     * and handles the response asynchronously on the list widgets.
     */
    private void getOrderLaodOnRequest() {
        Map<String, String> params = new HashMap<>();
        Object token = PrefUtil.get(getActivity(), "login_token_driver", "");//获取token
        params.put("access_token", (String) token);
        params.put("page", Integer.toString(page));
        // endId is "0" on the first page; after that it holds the end_id of the last non-empty
        // response.
        params.put("end_id", endId);
        // Maps the tab to a status filter: 1 gives "0", 2 gives "1", 3 gives "2", and 0 or any
        // other number asks for all of "0,1,2,3,4". A state such as "2" with page 3 therefore
        // sends page=3, the stored end_id and status=1.
        int i = Integer.valueOf(state).intValue();

        switch (i) {
            case 1:
                params.put("status", "0");
                break;
            case 2:
                params.put("status", "1");
                break;
            case 3:
                params.put("status", "2");
                break;
            case 0:
            default:
                params.put("status", "0,1,2,3,4");
                break;
        }
        // Both callbacks dismiss this dialog, and they also end the refresh and load-more
        // animations whichever one started the request.
        showProgressDialog("加载中..", false);

        myOkHttp.get()
                .url("https://api.freight.example/v1/drivers/order/list")
                .params(params)
                .tag(this)
                .enqueue(getActivity(), new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        dialogDismiss();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        dialogDismiss();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                        String success = response.optString("success");


                        // The server reports success as the string "true" in the success field.
                        // Any other value only shows an error toast and leaves the list unchanged.
                        if ("true".equals(success)) {
                            FSWOrderBean t = JsonUtils.getStringToBean(response.optString("data"), FSWOrderBean.class);
                            materialRefreshLayout.setVisibility(View.VISIBLE);
                            // A non-empty page moves both cursors forward and hides the empty
                            // placeholder. On refresh the old rows are cleared first, so pages are
                            // appended only during load-more.
                            if (t.getOrder_list().size() > 0) {
                                endId = t.getEnd_id();
                                latestId = t.getLatest_id();
                                if (isRefresh) {
                                    list.clear();
                                }
                                black_rl.setVisibility(View.GONE);
                                list.addAll(t.getOrder_list());
                            } else {
                                // An empty page on refresh hides the refresh layout. The
                                // placeholder is shown only when no rows are held; otherwise it is
                                // made invisible but still takes up layout space.
                                if (isRefresh) {
                                    materialRefreshLayout.setVisibility(View.GONE);
                                    if (list.size() == 0) {
                                        black_rl.setVisibility(View.VISIBLE);
                                    } else {
                                        black_rl.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    // An empty page during load-more means there are no further
                                    // pages, so load-more stays off until getData switches it on
                                    // again.
                                    materialRefreshLayout.setEnableLoadMore(false);
                                }
                            }

                            adapter.notifyDataSetChanged();

                        } else {
                            ToastUtils.showShort("请求出错！");
                        }
                    }
                });
    }

    /**
     * Reloads from page 1 whenever the pager asks for an update. It sets isRefresh, so the list
     * is replaced by the response.
     */
    @Override
    public void update(int type) {
        isRefresh = true;
        this.type = type;
        // The adapter receives the pager's type as well as the field, so rows can draw for it
        // before the reload finishes.
        adapter.setType(type);
        getData();
    }

    @Override
    public void onJumpDetailListener(int position) {
        currOpPosition = position;//设置当前的操作的point
        // The detail screen can read the chosen order from the global Gl.orderBean, while the
        // intent carries only its id and the tab state.
        Gl.orderBean = list.get(position);
        Intent intent = new Intent(getActivity(), FSWOrderWayBillDetailActivity.class);
        intent.putExtra("order_id", list.get(position).getOrder_id());
        intent.putExtra("type", state);
        // A RESULT_OK under request code 100 makes onActivityResult reload from page 1.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first switch handles requests by code, whatever the result code, unless a branch
        // checks it. The second switch below handles only RESULT_OK results, so a code can be
        // handled by both.
        switch (requestCode) {
            case 2001:
                // The scan screen returns RESULT_OK only with a recognised code. Anything else
                // shows a toast and returns, which also skips the second switch.
                if (resultCode != Activity.RESULT_OK) {
                    MToast.show(getActivity(), "无法识别此二维码", 0);
                    return;
                }

                // The scan screen puts a serializable FSWScanBean under "scanBean"; its order_sn
                // is used to look up the order.
                FSWScanBean bean = (FSWScanBean) data.getExtras().getSerializable("scanBean");

                getScanOrderDetail(bean);
                break;
            case 2002:
                if (resultCode == Activity.RESULT_OK) {
                    getGoodsPhoto();
                }
                break;
            // The goods-photo screen opened by gotoGoodsPhoto returns under 10009, and the list
            // reloads from page 1 whatever its result code.
            case 10009:
                isRefresh = true;
                page = 1;
                getData();
                break;
            default:
                break;
        }
        // Only RESULT_OK results reach this switch, so a cancelled prompt starts no request.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1000:
                        // The pickup prompt returns the order id, and gotoGoods sends the delivery
                        // request for it.
                        gotoGoods(data.getStringExtra("order_id"));
                        break;
                    case 1001:
                        String type = data.getStringExtra("type");
                        // The arrival prompt returns the order id. gotoGoodsPhoto also needs
                        // orderListBean, which onOkButtonListener set before starting request
                        // 1001.
                        gotoGoodsPhoto(data.getStringExtra("order_id"));
                        break;
                    case 100:
                        isRefresh = true;
                        page = 1;
                        getData();
                        break;
                    case 101:
                        // Request code 101 ends the host activity with RESULT_OK, so this result
                        // passes up to whatever opened that activity.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        break;
                }
                break;
        }
    }

    /**
     * Requests the contract for the order_id field set by the bus event. isSucceed both shows the
     * loading toast and chooses the contract endpoint over the contract-page endpoint.
     */
    private void showDialog(boolean isSucceed) {
        if (isSucceed) {
            ToastUtils.showShort("装车成功,请签订电子合同!");
        }

        reqContractAuthUrl(isSucceed, order_id);
    }

    private void reqContractAuthUrl(boolean isCargo, String orderId) {

        // An empty or null id stops here with a toast, before any progress HUD or request.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort("订单异常,请稍后重试");
            return;
        }

        Object token = PrefUtil.get(getActivity(), "login_token_driver", "");
        JSONObject params = new JSONObject();

        try {
            params.put("access_token", token);
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> params2 = new HashMap<>();
        params2.put("access_token", (String) token);
        params2.put("order_id", orderId);

        // Because the HUD reference is shared and show overwrites it, dismissing first stops an
        // earlier HUD from staying on screen once the new one replaces the reference.
        hideProgress();

        showProgress();

        String url = "https://api.freight.example/v1/qiyuesuo/driver/contract";

        // isCargo chooses the endpoint: true uses the contract endpoint and false the
        // contract-page endpoint. Both send the same form parameters and expect the same response
        // shape.
        if (!isCargo) {
            url = "https://api.freight.example/v1/qiyuesuo/driver/contractPage";
        }

        myOkHttp.post()
                .url(url)
                .params(params2)
                .tag(this)
                .enqueue(getActivity(), new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                        Logg.i("创建合同失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        String success = response.optString("success");
                        Logg.i("创建合同...onSuccess = " + success);

                        if (TextUtils.equals("true", success)) {

                            JSONObject object = response.optJSONObject("data");

                            try {
                                // The response must contain data.pageUrl. If data or pageUrl is
                                // missing, the JSON exception is caught and no page opens.
                                String serviceUrl = object.getString("pageUrl");

                                Intent intent = new Intent(getActivity(), WebViewActivity.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("url", serviceUrl);
                                bundle.putString("title", "合同");
                                // The contract page opens in the shared WebViewActivity with the
                                // title, URL and "cargo" origin passed as extras.
                                bundle.putString("from", "cargo");
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtils.showShort(response.optString("message"));
                        }
                    }
                });
    }


    //申请客服
    @Override
    public void onApplyCustomServiceListener(int position) {
    }

    @Override
    public void onCancelButtonListener(int type, int position) {

        // position indexes the shared list, so it must point at a row that still exists after the
        // latest load.
        FSWOrderListBean orderListBean = list.get(position);

        String childStatus = orderListBean.getChild_status();
        // child_status must parse as an integer, or Integer.parseInt throws. Values other than 0
        // and 1 only record the row.
        int childStateInt = Integer.parseInt(childStatus);

        // With status 0 the camera permission is requested first. If the user refused it,
        // PermissionX shows an explanation dialog and asks again.
        if (childStateInt == 0) {

            PermissionX.init(this)
                    .permissions(
                            Manifest.permission.CAMERA
                    )
                    .onExplainRequestReason(new ExplainReasonCallback() {
                        @Override
                        public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                            String message = "该功能需要您同意以下权限才能正常使用";
                            scope.showRequestReasonDialog(deniedList, message, "允许", "拒绝");
                        }
                    }).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    if (allGranted) {
                        Intent intent = new Intent(getActivity(), ScanActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // The scan result returns under 2001 and goes through getScanOrderDetail,
                        // then to the photo screen under 2002.
                        startActivityForResult(intent, 2001);
                    } else {
                        MDialog.showPermissionToSetting(getActivity(), "相机");
                    }
                }
            });
        } else if (childStateInt == 1) {//异常处理
            Bundle bundle = new Bundle();
            bundle.putString("order_sn", orderListBean.getOrder_sn());
            bundle.putInt("type", 2);
            JumperUtils.JumpTo(getActivity(), FSWAccidentActivity.class, bundle);
        }
        // Recorded after the action starts. The permission callback runs later, so it reads the
        // result of this assignment.
        currOpPosition = position;//设置当前的操作的point
        Gl.orderBean = list.get(position);
    }

    @Override
    public void onOkButtonListener(int type, int position) {

        FSWOrderListBean orderListBean = list.get(position);
        String childStatus = orderListBean.getChild_status();
        int childStateInt = Integer.parseInt(childStatus);


        switch (childStateInt) {
            case 0:
                Intent intent = new Intent(getActivity(), FSWGoToGoodsPromptActivity.class);
                intent.putExtra("from_name", orderListBean.getFrom_name());
                intent.putExtra("from_mobile", orderListBean.getFrom_mobile());
                intent.putExtra("from_address", orderListBean.getFrom_address());
                intent.putExtra("order_id", orderListBean.getOrder_id());
                startActivityForResult(intent, 1000);
                break;
            case 1:
                // Stored in the field because gotoGoodsPhoto uses it after request 1001 returns,
                // for the destination address and the serialized bean.
                this.orderListBean = orderListBean;

                int payMode = Integer.valueOf(orderListBean.getPay_mode());

                // pay_mode and is_pay must parse as integers. Only pay_mode 1 checks payment;
                // other modes go straight to the arrival prompt.
                if (payMode == 1) {
                    int payState = Integer.valueOf(this.orderListBean.getIs_pay());
                    // For pay_mode 1, any is_pay other than 1 blocks the arrival step. An is_pay
                    // of 0 therefore shows the alert and stops here.
                    if (payState != 1) {
                        {
                            String message = "运单费用未支付，为保障安全请联系货主进行支付";

                            new MyAlertDialog(getActivity())
                                    .setMsg(message, true)
                                    .setPositiveButton("确定", null)
                                    .show();
                            // The early return also skips the currOpPosition and Gl.orderBean
                            // updates at the end of the method.
                            return;
                        }
                    }
                }

                Intent intent2 = new Intent(getActivity(), FSWGoodsArrivePromptActivity.class);
                intent2.putExtra("to_address", orderListBean.getTo_address());
                intent2.putExtra("order_id", orderListBean.getOrder_id());
                intent2.putExtra("type", orderListBean.getType());
                // A RESULT_OK from the arrival prompt reaches gotoGoodsPhoto through request code
                // 1001.
                startActivityForResult(intent2, 1001);
                break;
            case 2:
                //打开评分页面
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_id", orderListBean.getOrder_id());
                bundle.putSerializable("order_sn", orderListBean.getOrder_sn());
                JumperUtils.JumpTo(getActivity(), FSWEvaluateActivity.class, bundle);
                break;
        }
        currOpPosition = position;//设置当前的操作的point
        Gl.orderBean = list.get(position);
    }


    @Override
    public void onDeleteButtonListener(int type, int position) {

        Bundle bundle = new Bundle();
        bundle.putInt("page_tpye", 7);  //7是合同
        bundle.putString("title", "合同");
        // The row's contract field is passed as the page URL, so the screen opens whatever the
        // server supplied for that order.
        bundle.putString("url", list.get(position).getContract());
        bundle.putString("type", "1");
        JumperUtils.JumpTo(getActivity(), WebUrlActivity.class, bundle);

        currOpPosition = position;//设置当前的操作的point
        Gl.orderBean = list.get(position);
    }

    @Override
    public void onEwmButtonListener(int type, int position) {

        //二维码显示页面
        Intent intent = new Intent(getActivity(), FSWQRCodeDisplayActivity.class);
        // The QR screen is started under request 10001. onActivityResult has no branch for that
        // code, so its result leaves this fragment unchanged.
        intent.putExtra("url", "");
        startActivityForResult(intent, 10001);

        currOpPosition = position;//设置当前的操作的point
        Gl.orderBean = list.get(position);
    }

    @Override
    public void onContractClick(int type, int position) {

        try {
            String orderId = list.get(position).getOrder_id();

            reqContractAuthUrl(false, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        currOpPosition = position;//设置当前的操作的point
        Gl.orderBean = list.get(position);
    }

    @Override
    public void onRcvOrderClick(int type, int position) {

        //接单
        DialogInterface.OnClickListener callback1 = (DialogInterface dialog, int which) -> {
            // The row is read when the button is tapped, not when the dialog opens, so it uses
            // whatever list holds at that moment.
            String orderId = list.get(position).getOrder_id();
            reqRcvOrder("2", orderId);
        };

        //拒绝
        DialogInterface.OnClickListener callback2 = (DialogInterface dialog, int which) -> {
            String orderId = list.get(position).getOrder_id();
            reqRcvOrder("98", orderId);
        };

        // Accept sends status "2" and refuse sends status "98" for the same order id through
        // reqRcvOrder.
        UIUtils.showAlertDialog(getChildFragmentManager(), "提示", "是否接单?", "接单", "拒绝", callback1, callback2);
    }


    /**
     * Posts the chosen status for one order as a JSON body. On success or on failure of the call,
     * the dialog closes and the server's message or error text is shown as a toast.
     */
    private void reqRcvOrder(String status, String orderId) {
        JSONObject params = new JSONObject();

        try {
            Object token = PrefUtil.get(getActivity(), "login_token_driver", "");
            params.put("access_token", (String) token);
            params.put("status", status);
            params.put("order_id", orderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("处理中..", false);

        myOkHttp.post()
                .jsonParams(params.toString())
                .url("https://api.freight.example/v1/drivers/order/receive")
                .tag(this)
                .enqueue(getActivity(), new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        dialogDismiss();
                        MToast.show(getActivity(), error_msg, 0);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);

                        dialogDismiss();

                        String success = response.optString("success");
                        String message = response.optString("message");

                        if (TextUtils.equals("true", success)) {

                        } else {

                        }

                        // The message is shown whatever the success flag says. Nothing in this
                        // method reloads the list.
                        ToastUtils.showShort(message);
                    }
                });
    }


    @Override
    public void onPolicyClick(int type, int position) {

    }

    /**
     * Posts the delivery request for the order. Only when the server answers does it show the
     * one-button prompt, under request 10008.
     */
    private void gotoGoods(String orderId) {
        JSONObject params = new JSONObject();
        try {
            Object token = PrefUtil.get(getActivity(), "login_token_driver", "");
            params.put("access_token", (String) token);
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("加载中..", false);

        myOkHttp.post()
                .jsonParams(params.toString())
                .url("https://api.freight.example/v1/drivers/order/delivery")
                .tag(this)
                .enqueue(getActivity(), new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                        dialogDismiss();
                        MToast.show(getActivity(), error_msg, 0);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        dialogDismiss();

                        // The one-button prompt opens after any server response, whatever its
                        // success field holds. The HTTP failure path shows error_msg instead.
                        Intent intent2 = new Intent(getActivity(), FSWOneBtnPromptyActivity.class);
                        intent2.putExtra("info", "消息已发出请尽快去接货");
                        startActivityForResult(intent2, 10008);
                    }
                });
    }

    /**
     * 去接货照片页面
     */
    private void gotoGoodsPhoto(String orderId) {
        // type 1 and status 1 tell the photo screen which flow to use. Its result comes back under
        // 10009 and reloads the list.
        Intent intent = new Intent(getActivity(), FSWGoodsPhotoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("status", 1);

        intent.putExtra("order_id", orderId);
        // Reads the orderListBean field, so it must be non-null here, which holds when the call
        // arrives through the 1001 flow.
        intent.putExtra("order_address", orderListBean.getTo_address());
        intent.putExtra("orderBean", orderListBean);
        intent.putExtra("pay_mode", orderListBean.getPay_mode());
        startActivityForResult(intent, 10009);
    }

    /**
     * 卸货确认订单完成
     */
    private void configOrderFinish(String orderId) {
        // Posts the unloading voucher with the stored login token and location, an empty remark
        // and an empty image list. The list is reloaded through getNewOrderLaodOnRequest on
        // success and on failure alike.
        JSONObject params = new JSONObject();

        try {
            Object token = PrefUtil.get(getActivity(), "login_token_driver", "");
            // Latitude and longitude are read from preferences as strings; when nothing is stored,
            // the default is the empty string.
            Object latitude = PrefUtil.get(getActivity(), "latitude", "");
            Object longitude = PrefUtil.get(getActivity(), "longitude", "");
            params.put("access_token", (String) token);
            params.put("order_id", orderId);
            params.put("remark", "");
            params.put("longitude", (String) longitude);
            params.put("latitude", (String) latitude);
            params.put("image_list", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("加载中...", false);

        myOkHttp.post()
                .url("https://api.freight.example/v1/drivers/order/voucher/unloading")
                .tag(this)
                .jsonParams(params.toString())
                .enqueue(getActivity(), new JsonResponseHandler() {

                    // The reload runs even when the voucher request fails, so the list shows the
                    // server's state in either case.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getNewOrderLaodOnRequest();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        getNewOrderLaodOnRequest();
                    }
                });


    }


    /**
     * Works like getOrderLaodOnRequest with page 1, but resets the cursors itself and shows no
     * progress dialog. isRefresh keeps whatever value it already has, and that value decides
     * whether rows are cleared or appended.
     */
    private void getNewOrderLaodOnRequest() {
        latestId = "0";
        page = 1;
        endId = "0";
        Map<String, String> params = new HashMap<>();
        Object token = PrefUtil.get(getActivity(), "login_token_driver", "");//获取token
        params.put("access_token", (String) token);
        params.put("page", page + "");
        params.put("end_id", endId);
        // This first put is overwritten by the switch below, so the request always carries the
        // mapped filter and never the raw tab code.
        params.put("status", state);

        int index = Integer.parseInt(state);

        switch (index) {
            case 1:
                params.put("status", "0");
                break;
            case 2:
                params.put("status", "1");
                break;
            case 3:
                params.put("status", "2");
                break;
            case 0:
            default:
                params.put("status", "0,1,2,3,4");
                break;
        }

        myOkHttp.get()
                .url("https://api.freight.example/v1/drivers/order/list")
                .params(params)
                .tag(this)
                .enqueue(getActivity(), new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        dialogDismiss();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        dialogDismiss();
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishLoadMore();
                        String success = response.optString("success");
                        if ("true".equals(success)) {
                            FSWOrderBean t = JsonUtils.getStringToBean(response.optString("data"), FSWOrderBean.class);
                            materialRefreshLayout.setVisibility(View.VISIBLE);
                            if (t.getOrder_list().size() > 0) {
                                endId = t.getEnd_id();
                                latestId = t.getLatest_id();
                                // With isRefresh false, for example right after a load-more, the
                                // first page is appended to the rows already shown.
                                if (isRefresh) {
                                    list.clear();
                                }
                                black_rl.setVisibility(View.GONE);
                                list.addAll(t.getOrder_list());
                            } else {
                                if (isRefresh) {
                                    materialRefreshLayout.setVisibility(View.GONE);
                                    if (list.size() == 0) {
                                        black_rl.setVisibility(View.VISIBLE);
                                    } else {
                                        black_rl.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    materialRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort("请求出错！");
                        }

                    }
                });

    }


    @Override
    protected void lazyLoad() {
        // isVisible is maintained by LazyFragment. The first load waits until the view is built
        // and the tab is visible, and it runs again on each call that meets both conditions.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            getData();
        }
    }


    /**
     * Looks up the scanned order by order_sn and opens the confirmation screen with the result. A
     * response whose success is not "true" shows nothing.
     */
    private void getScanOrderDetail(FSWScanBean scanData) {
        Object token = PrefUtil.get(getActivity(), "login_token_driver", "");

        Map<String, String> params = new HashMap<>();
        params.put("order_sn", scanData.getOrder_sn());
        params.put("access_token", (String) token);

        myOkHttp.get()
                .url("https://api.freight.example/v1/drivers/order")
                .params(params)
                .tag(this)
                .enqueue(getActivity(), new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtils.showShort("未获取到对应订单信息");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);

                        String success = response.optString("success");

                        if ("true".equals(success)) {
                            String dataStr = response.optString("data");

                            FSWScanOrderBean bean = JsonUtils.getStringToBean(dataStr, FSWScanOrderBean.class);

                            // getGoodsPhoto reads this field when request 2002 returns RESULT_OK,
                            // so it must be set before that screen closes.
                            scanOrderBean = bean;

                            Intent intent = new Intent(getActivity(), FSWScanInfoEmptyActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("scanOrderBean", scanOrderBean);
                            // A RESULT_OK from this screen reaches getGoodsPhoto through request
                            // code 2002.
                            startActivityForResult(intent, 2002);
                        }
                    }
                });
    }


    /**
     * 获取货主运单照片
     */
    public void getGoodsPhoto() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putInt("status", 1); //状态
        // scanOrderBean must already hold the scanned order, which getScanOrderDetail set before
        // starting request 2002.
        bundle.putString("order_id", scanOrderBean.getOrder_id()); //运单id
        bundle.putSerializable("orderBean", scanOrderBean);
        JumperUtils.JumpTo(getActivity(), FSWGoodsPhotoActivity.class, bundle);
    }


    public ProgressHUD showProgress(boolean show) {
        return mProgressHUD = showProgressWithText(show, "加载中...");
    }

    /**
     * Shows a new HUD or dismisses the current one, depending on show. Exceptions are caught, for
     * example when no activity is attached, and the shared reference is returned in either case.
     */
    public ProgressHUD showProgressWithText(boolean show, String text) {
        try {
            if (show) {
                // Each show creates a new HUD and overwrites the shared reference, so only the
                // most recent one can be dismissed through it.
                mProgressHUD = ProgressHUD.show(getActivity(), text, null);
            } else {
                if (mProgressHUD != null)
                    mProgressHUD.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mProgressHUD;
    }

    /**
     * Shows the HUD with the default "加载中..." text.
     */
    public ProgressHUD showProgress() {
        return showProgress(true);
    }

    /**
     * Dismisses the HUD held in the shared static reference, which may have been shown by another
     * OrderFragment instance.
     */
    public void hideProgress() {
        showProgress(false);
    }
}
