/*
 * Lists the user's messages, opens a detail screen on tap and deletes a message through a swipe
 * menu after a confirm dialog. getData loads the list with the stored login token. The list field
 * drives the adapter, the click and delete handlers and the empty view, so each callback reassigns
 * or edits it and then hands it to the adapter through setLoadDataList. black_rl is shown whenever
 * the list is empty after a load.
 */
package com.ixtevio.fwl_shop.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.CommonUtil;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.adapter.fsw_message.FSWMessageListAdapter;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.cusview.MyAlertDialog;
import com.ixtevio.fwl_shop.entity.fsw_message.FSWMessageListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
public class FSWMessageActivity extends BaseAppActivity {

    private SwipeMenuListView listView;
    /**
     * Replaced as a whole after each successful load; row positions in the ListView index straight
     * into it, as in the click and delete handlers.
     */
    private ArrayList<FSWMessageListBean> list = new ArrayList<>();
    private FSWMessageListAdapter listAdapter;
    /**
     * Empty-state view, visible only when list has no items after a load or a failed load.
     */
    RelativeLayout black_rl;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        black_rl = findViewById(R.id.black_rl);
        // An intent "type" of 1 passes true to setTopBar; any other value, or no extra at all,
        // passes false.
        int type = getIntent().getIntExtra("type", 0);
        setTopBar("消息", type == 1);
        listView = findViewById(R.id.list_message);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent intent = new Intent(FSWMessageActivity.this, FSWMessageDetailActivity.class);
                Bundle bundle = new Bundle();
                // The item goes in as a Serializable under "message", which
                // FSWMessageDetailActivity reads back.
                bundle.putSerializable("message", list.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        listAdapter = new FSWMessageListAdapter(this, list);
        listView.setAdapter(listAdapter);

        // The swipe menu comes from CommonUtil.getCreator; only the button at index 0 is handled,
        // as delete, and other indexes do nothing.
        listView.setMenuCreator(CommonUtil.getCreator(this));
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                if (index == 0) {
                    new MyAlertDialog(FSWMessageActivity.this).setMsg("确定删除消息？", true).setPositiveButton("确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delete(position);
                                }
                            })
                            .setNegativeButton("取消", null).show();
                }
                // Returning false lets the swipe menu close after the tap.
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        // The token defaults to an empty string, so the request is still sent when no token is
        // stored.
        String token = (String) PrefUtil.get(this, PrefUtil.LOGIN_TOKEN, "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", token);
        showProgress();
        myOkHttp.get()
                .url("https://tmsapi.example//v1/messages/list")
                .params(params)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        if ("true".equals(response.optString("success"))) {
                            JSONObject object = response.optJSONObject("data");
                            // A null parse result is replaced with an empty list so the size
                            // checks below always have a list to read.
                            list = Gl.getStringToBeanArray(object.optString("msg_list"), FSWMessageListBean.class);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            listAdapter.setLoadDataList(list);
                        } else {
                            MToast.show(FSWMessageActivity.this, response.optString("message"), 0);
                        }
                        // Runs after both branches, so an unsuccessful response keeps the
                        // previously loaded list and shows the empty view only if that list was
                        // empty.
                        black_rl.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
                        hideProgress();
                        black_rl.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /**
     * Removes on the server the message at the given list position, then removes that same
     * position locally when the response arrives.
     */
    private void delete(final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", (String) PrefUtil.get(this, PrefUtil.LOGIN_TOKEN, ""));
            jsonObject.put("id", list.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://tmsapi.example//v1/messages/delete")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        list.remove(position);
                        listAdapter.setLoadDataList(list);
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
                        // On failure only the progress indicator is hidden; the list and screen
                        // stay as they were.
                        hideProgress();
                    }
                });
    }
}
