/*
 * Shows the driver's message list loaded from the server and lets the user open or delete a
 * message. initView sets up the list, row taps and the swipe menu; getData fetches messages with
 * the stored login token and replaces the shared list field; delete posts one message id and, on a
 * success callback, drops that row. The list field is what the adapter, the tap handler and delete
 * all index by position, and black_rl is the empty-state view toggled after each load attempt.
 */
package com.ixtevio.fwl_driver.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.CommonUtil;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.adapter.fsw_message.FSWMessageListAdapter;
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
public class FSWMessageActivity extends BaseAppCompatActivity {


    private SwipeMenuListView listView;
    /**
     * Rows behind the adapter. getData swaps in a newly parsed list, and taps and deletes look
     * rows up here by their list position.
     */
    private ArrayList<FSWMessageListBean> list = new ArrayList<>();
    private FSWMessageListAdapter listAdapter;
    /**
     * Empty-state view: visible when list has no rows after a load, hidden otherwise.
     */
    RelativeLayout black_rl;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_message_driver;
    }

    @Override
    protected void initView() {
        black_rl = findViewById(R.id.black_rl);
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, so only an explicit type of 1 passes true to
        // setTopBar; any other value passes false.
        int type = bundle.getInt("type");
        if (type == 1) {
            setTopBar("消息", true);
        } else {
            setTopBar("消息", false);
        }
        listView = findViewById(R.id.list_message);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent intent = new Intent(FSWMessageActivity.this, FSWMessageDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row's bean is passed as a Serializable under the "message" key, which
                // FSWMessageDetailActivity reads back in beforeViewLoad.
                bundle.putSerializable("message", list.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        listAdapter = new FSWMessageListAdapter(this, list);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // getChildAt(0) is only valid when at least one row is on screen, hence the
                // child-count guard.
                if (listView != null && listView.getChildCount() > 0) {
                    // enable is true only when the first visible position is 0 and that row's top
                    // edge sits at 0, meaning the list is scrolled fully to the top.
                    boolean enable = (listView.getFirstVisiblePosition() == 0)
                            && (listView.getChildAt(0).getTop() == 0);
                }
            }
        });

        listView.setMenuCreator(CommonUtil.getCreator(this));
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the first button of the menu built by CommonUtil.getCreator. It opens
                // a confirmation dialog, and delete runs only if the user confirms; no other index
                // does anything.
                switch (index) {
                    case 0:
                        new MyAlertDialog(FSWMessageActivity.this).setMsg("确定删除消息？", true).setPositiveButton("确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delete(position);
                                    }
                                })
                                .setNegativeButton("取消", null).show();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void getData() {

        // The token is read from preferences with an empty default, so a user who never logged in
        // sends an empty access_token.
        String token = (String) PrefUtil.get(this, "login_token_driver", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", token);
        showProgress();
        myOkHttp.get()
                .url("https://api.example/v1/messages/list")
                .params(params)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // optString turns both a JSON boolean true and the string "true" into
                        // "true", so either form is treated as success.
                        String status = response.optString("success");
                        if (("true").equals(status)) {
                            JSONObject object = response.optJSONObject("data");
                            String msgListStr = object.optString("msg_list");
                            // The old rows are cleared before the reference is replaced by the
                            // parsed array.
                            list.clear();
                            list = JsonUtils.getStringToBeanArray(msgListStr, FSWMessageListBean.class);
                            // The adapter only gets a non-empty result. If parsing returns null,
                            // the next check swaps in an empty list so the size checks below
                            // cannot fail.
                            if (list != null && list.size() > 0) {
                                listAdapter.setLoadDataList(list);
                            }
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                        } else {
                            // When success is not "true", the server's message is shown in a toast
                            // and the list keeps whatever it held.
                            String msg = response.optString("message").toString();
                            MToast.show(FSWMessageActivity.this, msg, 0);
                        }
                        // For example, a response with three messages hides black_rl, while an
                        // empty msg_list or a failed request on a first load shows it.
                        if (list.size() > 0) {
                            black_rl.setVisibility(View.GONE);
                        } else {
                            black_rl.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String responseString) {

                        hideProgress();
                        // A failed request leaves list unchanged, so rows from an earlier
                        // successful load stay on screen and the placeholder stays hidden.
                        if (list.size() > 0) {
                            black_rl.setVisibility(View.GONE);
                        } else {
                            black_rl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void delete(final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", (String) PrefUtil.get(this, "login_token_driver", ""));
            // The id is read from the row at the swiped position at the moment the request is
            // built.
            jsonObject.put("id", list.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress();
        myOkHttp.post()
                .url("https://api.example/v1/messages/delete")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        hideProgress();
                        // position is the index captured when the swipe menu was tapped. The same
                        // index is removed from list before the adapter is refreshed.
                        list.remove(position);
                        listAdapter.setLoadDataList(list);
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
                        hideProgress();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is reloaded only when request code 100 returns RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    getData();
                    break;
            }
        }
    }
}
