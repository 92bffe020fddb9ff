/*
 * Loads one category of help questions from the server and shows them in a list. The caller passes
 * an int extra "type" of 1, 2 or 3. initView uses it for the page title and getData uses it for
 * the request, so getData relies on initView having read it first. A successful response replaces
 * the list shared with the adapter, and black_rl appears whenever that list ends up empty.
 */
package com.ixtevio.fwl_shop.activity.consult;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.adapter.consult.FSWConsultChildrenListAdapter;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.entity.consult.FSWConsultChildrenListBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FSWConsultChildrenListActivity extends BaseAppActivity {
    /**
     * Created once and handed to the adapter. getData empties and refills this same object rather
     * than reassigning the field, then notifies the adapter.
     */
    private ArrayList<FSWConsultChildrenListBean> list = new ArrayList<>();
    private FSWConsultChildrenListAdapter listAdapter;
    ListView listView;
    RelativeLayout black_rl;
    private int type;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_consult_children_list;
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.list_view);
        black_rl = findViewById(R.id.black_rl);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        listAdapter = new FSWConsultChildrenListAdapter(this, list);
        listView.setAdapter(listAdapter);
        // A missing extra gives 0, which matches no case. No title is set then, and the request
        // falls back to type "1".
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                setTopBar("常见问题", true);
                break;
            case 2:
                setTopBar("支付问题", true);
                break;
            case 3:
                setTopBar("其他问题", true);
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void getData() {
        JSONObject data = new JSONObject();
        try {
            // The saved login token goes in as access_token; with none stored it is sent as an
            // empty string.
            String login_token = (String) PrefUtil.get(this, "login_token", "");
            data.put("access_token", login_token);
            switch (type) {
                case 1:
                    data.put("type", "1");
                    break;
                case 2:
                    data.put("type", "2");
                    break;
                case 3:
                    data.put("type", "3");
                    break;
                default:
                    data.put("type", "1");
                    break;
            }

        } catch (JSONException e) {
            // A JSON error only prints the trace, and the request is still sent with whatever
            // fields were already added.
            e.printStackTrace();
        }

        myOkHttp.post()
                .url("https://api.example//v1/complaint/problem")
                .jsonParams(data.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure the earlier entries stay in place, so the empty view only
                        // reflects what was already shown.
                        if (list.size() > 0) {
                            black_rl.setVisibility(View.GONE);
                        } else {
                            black_rl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // optString turns both a JSON true and the string "true" into "true", so
                        // either form counts as success. Any other reply keeps the old entries and
                        // only rechecks the empty view.
                        if ("true".equals(response.optString("success"))) {
                            String jsonArray = response.optString("data");
                            list.clear();
                            ArrayList<FSWConsultChildrenListBean> records = Gl.getStringToBeanArray(jsonArray, FSWConsultChildrenListBean.class);
                            list.addAll(records);
                            listAdapter.notifyDataSetChanged();
                        }
                        if (list.size() > 0) {
                            black_rl.setVisibility(View.GONE);
                        } else {

                            black_rl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
