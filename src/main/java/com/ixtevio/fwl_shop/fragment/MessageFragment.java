/*
 * Shows the user's message list, opens a detail screen for a tapped row, and deletes a row through
 * a swipe menu. onCreate builds the adapter around the initially empty list. onCreateView binds
 * the views, installs the listeners and then fetches the list, and the response replaces list and
 * shows or hides an empty-state layout. The fetch, the tap handler and delete all share the list
 * field and index into it by row position. A delete is sent as a JSON body and, once answered,
 * removes the row locally instead of fetching the list again.
 */
package com.ixtevio.fwl_shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CommonUtil;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.MyOkHttp;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.activity.MyApp;
import com.ixtevio.fwl_shop.activity.message.FSWMessageDetailActivity;
import com.ixtevio.fwl_shop.adapter.fsw_message.FSWMessageListAdapter;
import com.ixtevio.fwl_shop.base.Logg;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_shop.entity.fsw_message.FSWMessageListBean;
import com.ruitu.arad.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Starts empty and is handed to the adapter in onCreate. A successful fetch replaces the
     * reference, so the row positions used by the tap and delete handlers refer to the latest
     * fetched list.
     */
    private ArrayList<FSWMessageListBean> list = new ArrayList<FSWMessageListBean>();
    private FSWMessageListAdapter listAdapter;

    private TextView txt_title;
    private SwipeMenuListView listView;
    public MyOkHttp myOkHttp;
    /**
     * Empty-state layout, shown after a failed fetch or an empty result and hidden otherwise.
     */
    RelativeLayout black_rl;

    public MessageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MessageFragment.
     */
    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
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
        myOkHttp = MyApp.getmyApp().getMyOkHttp();
        // The adapter is built here, before any view exists, so onCreateView can attach it right
        // away.
        listAdapter = new FSWMessageListAdapter(getActivity(), list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        listView = (SwipeMenuListView) view.findViewById(R.id.list_message);
        black_rl = (RelativeLayout) view.findViewById(R.id.black_rl);
        txt_title.setText("消息");
        txt_title.setTextColor(Color.parseColor("#FFFFFF"));

        // The adapter is attached and the listeners installed before the request goes out, so even
        // a fast response finds the list view fully set up.
        listView.setAdapter(listAdapter);
        setListeners();
        reqMsgList();

        return view;
    }


    /**
     * Fetches messages with the stored token as a query parameter, then replaces list and shows or
     * hides the empty-state layout to match.
     */
    protected void reqMsgList() {
        String access_token = (String) PrefUtil.get(getActivity(), "login_token", "");
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        String url = "https://tmsapi.example//v1/messages/list";
        myOkHttp.get().url(url).params(map).tag(this).enqueue(getActivity(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failure leaves list untouched and shows the empty-state layout, even if
                // earlier rows are still in the adapter.
                Logg.i("reqMsgList.error_msg = " + error_msg);
                listView.setVelocityScale(8);
                black_rl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Logg.i("reqMsgList.code = " + response.optString("code"));
                String success = response.optString("success");
                // data and msg_list are read only when success is exactly "true". Any other value
                // skips parsing, and the checks below run against the existing list.
                if ("true".equals(success)) {
                    JSONObject obj = response.optJSONObject("data");
                    String msg_list = obj.optString("msg_list");
                    // Clearing empties the old list object before the reference moves to the
                    // parsed result.
                    list.clear();
                    list = Gl.getStringToBeanArray(
                            msg_list, FSWMessageListBean.class);
                    // A null or empty parse result is not given to the adapter, and the
                    // isDataEmpty check below then decides the empty-state layout from it.
                    if (list != null && list.size() > 0) {
                        listAdapter.setLoadDataList(list);
                    }
                }
                // Velocity scale and empty-state visibility are set together here, with one pair
                // of values for an empty list and another for a filled one.
                if (isDataEmpty(list)){
                    listView.setVelocityScale(8);
                    black_rl.setVisibility(View.VISIBLE);
                } else {
                    black_rl.setVisibility(View.GONE);
                    listView.setVelocityScale(0);
                }
            }
        });
    }


    private void setListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The child-count check keeps getChildAt(0) from returning null when no rows are
                // laid out.
                if (listView != null
                        && listView.getChildCount() > 0) {
                    // check if the first item of the list is
                    // visible
                    boolean firstItemVisible = listView
                            .getFirstVisiblePosition() == 0;
                    // check if the top of the first item is
                    // visible
                    boolean topOfFirstItemVisible = listView
                            .getChildAt(0).getTop() == 0;
                }
            }
        });
        // The menu items come from CommonUtil.getCreator, and index 0 below is the first of them.
        listView.setMenuCreator(CommonUtil.getCreator(getActivity()));
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Only the first menu item does anything, and only after the user confirms.
                // position is final, so the confirm callback deletes the row that was swiped.
                if (index == 0) {
                    MyAlertDialog myAlertDialog = new MyAlertDialog(getActivity());
                    myAlertDialog.setMsg("确定删除消息？", true).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete(position);
                        }
                    }).setNegativeButton("取消", null).show();

                }
                // Returning false lets SwipeMenuListView close the swiped menu after the click.
                return false;
            }
        });
        //监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FSWMessageDetailActivity.class);
                // The bean is passed whole as the "message" extra, so FSWMessageListBean must be
                // Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("message", list.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Deletes one message by id, reading the id from list at position before the request goes out.
     */
    private void delete(final int position) {
        JSONObject object = new JSONObject();
        // JSONObject.put declares JSONException, the catch only prints it, and the request is
        // still sent with whatever fields were added.
        try {
            object.put("access_token", (String) PrefUtil.get(getActivity(), "login_token", ""));
            object.put("id", list.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        // Unlike reqMsgList, which sends the token as parameters, this endpoint receives it in a
        // JSON body together with the message id.
        myOkHttp.post().url("https://tmsapi.example//v1/messages/delete")
                .jsonParams(object.toString())
                .tag(this).enqueue(getActivity(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                hideProgress();
                // The server's error text is shown as a toast, and list and the adapter stay
                // unchanged.
                MToast.show(getActivity(), errorMsg, 0);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                hideProgress();

                // The row is removed locally at the position captured when the menu was tapped,
                // and the adapter gets the shortened list. The response body is not read and no
                // new fetch follows, so the empty-state layout keeps its current visibility.
                list.remove(position);
                listAdapter.setLoadDataList(list);

            }
        });
    }
}
