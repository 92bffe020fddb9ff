/*
 * Shows the user's list of frequently used drivers and lets each one be starred or unstarred.
 * Creating the fragment sets up the shared MyOkHttp client, the adapter and the bus registration.
 * onCreateView binds the views and loads the list, and setListeners hooks up pull-to-refresh and
 * the star action on each row. Each star request, on success, reloads the list and posts an event
 * on Arad.bus, and the fragment also reloads when it receives a different bus event code.
 * driverList is the list the adapter shows after each successful load, and the row listener reads
 * it by position.
 */
package com.ixtevio.fwl_shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.adapter.query.DriverListAdapter;
import com.ixtevio.fwl_shop.base.Base2Fragment;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.base.Logg;
import com.ixtevio.fwl_shop.entity.Driver;
import com.ruitu.arad.Arad;
import com.ruitu.arad.util.UIUtils;
import com.ruitu.router_module.bean.EventModel;
import com.ruitu.router_module.util.AlertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

//常用司机
public class DriverFragment extends Base2Fragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    RecyclerView rcv_list;
    /**
     * Starts empty so showEmpty and the row listener have a list before the first response
     * arrives. Each successful load replaces this reference with the freshly parsed list, and that
     * same object is passed to the adapter, so adapter positions line up with this list.
     */
    ArrayList<Driver> driverList = new ArrayList<>();
    DriverListAdapter driverAdapter;
    public MyOkHttp myOkHttp;

    public DriverFragment() {
    }

    /**
     * Keeps param1 in the fragment arguments rather than a field, so onCreate can read it back and
     * it survives the system recreating the fragment.
     */
    public static DriverFragment newInstance(String param1) {
        DriverFragment fragment = new DriverFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // Reuses the application-wide client, and every request below is enqueued with tag(this)
        // to tie it to this fragment.
        myOkHttp = MyApp.getmyApp().getMyOkHttp();
        driverAdapter = new DriverListAdapter(getActivity());
        driverAdapter.TYPE = 1;
        // Registering in onCreate and unregistering in onDestroy spans the whole fragment lifetime
        // rather than only the view's lifetime.
        Arad.bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Arad.bus.isRegistered(this)) {
            Arad.bus.unregister(this);
        }
    }

    /**
     * Runs on the main thread, so reqDriverList can touch the progress and list views directly.
     * Only this one event code triggers a reload, and the 22112252L events this fragment posts
     * after a star change do not match it, so its own posts cause no second reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obGetBusMsg(EventModel msg) {
        if (msg.getEventCode() == 22112251L) {
            reqDriverList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver, container, false);
        // refreshLayout and tv_empty must be assigned here, before setListeners configures the
        // header and before any response calls showEmpty.
        refreshLayout = (SmoothRefreshLayout) view.findViewById(R.id.refreshLayout);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        rcv_list = (RecyclerView) view.findViewById(R.id.rcv_list);
        rcv_list.setAdapter(driverAdapter);
        // The first load starts before the listeners are set, which is fine because setListeners
        // only needs refreshLayout and driverAdapter, and both are already assigned.
        reqDriverList();
        setListeners();
        return view;
    }

    private void setListeners() {
        refreshLayout.setHeaderView(new ClassicHeader<>(getActivity()));
        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                reqDriverList();
            }
        });

        // Any is_star other than "0", including null, takes the unstar branch, so "1" asks whether
        // to cancel. The position is read again inside the confirm callback, so the id comes from
        // whatever driverList holds at the moment the user confirms.
        driverAdapter.setOnDriverLister(position -> {
            if (TextUtils.equals("0", driverList.get(position).is_star)) {
                UIUtils.showAlertDialog(getChildFragmentManager(), "提示", "是否收藏该司机?", "确定", "取消", (dialog, which) -> {
                    reqColDriver(driverList.get(position).id);
                }, null);
            } else {
                UIUtils.showAlertDialog(getChildFragmentManager(), "提示", "是否取消收藏?", "确定", "No", (dialog, which) -> {
                    reqDelColDriver(driverList.get(position).id);
                }, null);
            }
        });
    }

    /**
     * Loads the frequent-driver list with the stored login token as a query parameter. First
     * display, pull-to-refresh, the bus event and both star actions all call it.
     */
    public void reqDriverList() {
        String access_token = (String) PrefUtil.get(Arad.app, "login_token", "");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        String url = "https://tmsapi.example//v1/shippers/addons/oftendrivers";
        hideProgress();
        showProgress();
        myOkHttp.get().url(url).params(map).tag(this).enqueue(getActivity(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
                // On failure the current list is kept, and only the empty state is checked again
                // against it.
                showEmpty(driverList);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideProgress();
                Logg.i("reqDriverList.response = " + response.toString());
                String success = response.optString("success");
                // The list is replaced only when the "success" field is exactly "true". Otherwise
                // the old list stays, and showEmpty below still runs, so the empty state matches
                // what is on screen.
                if (TextUtils.equals("true", success)) {
                    JSONObject data = response.optJSONObject("data");
                    String list = data.optString("list");
                    // The list field is read as a string and parsed by Gson into Driver objects,
                    // and this new list object is what the adapter receives.
                    driverList = Gl.gson.fromJson(list, new TypeToken<ArrayList<Driver>>() {
                    }.getType());
                    driverAdapter.setDataList(driverList);
                }
                showEmpty(driverList);
            }
        });
    }

    //收藏司机
    public void reqColDriver(String id) {
        String access_token = (String) PrefUtil.get(Arad.app, "login_token", "");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("driver_id", id);
        String url = "https://tmsapi.example//v1/shippers/addons/addstardriver";
        hideProgress();
        showProgress();
        myOkHttp.post().url(url).params(map).tag(this).enqueue(getActivity(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideProgress();
                Logg.i("reqColDriver.response = " + response.toString());
                String success = response.optString("success");
                // On success the list is reloaded to pick up the new star state, and other
                // subscribers are told through the bus event.
                if (TextUtils.equals("true", success)) {
                    reqDriverList();
                    Arad.bus.post(new EventModel(22112252L));
                }
                // The dialog appears after both outcomes, and both button callbacks are empty, so
                // it only informs.
                AlertUtil.showComDialog2(getActivity(), response.optString("message"), new AlertUtil.OnAlertBtnClickListner() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {

                    }
                });
            }
        });
    }

    //取消收藏
    public void reqDelColDriver(String id) {
        String access_token = (String) PrefUtil.get(Arad.app, "login_token", "");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("driver_id", id);
        String url = "https://tmsapi.example//v1/shippers/addons/delstardriver";
        hideProgress();
        showProgress();
        myOkHttp.post().url(url).params(map).tag(this).enqueue(getActivity(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideProgress();
                Logg.i("reqColDriver.response = " + response.toString());
                String success = response.optString("success");
                if (TextUtils.equals("true", success)) {
                    reqDriverList();
                    Arad.bus.post(new EventModel(22112252L));
                }
                AlertUtil.showComDialog2(getActivity(), response.optString("message"), new AlertUtil.OnAlertBtnClickListner() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {

                    }
                });
            }
        });
    }
}
