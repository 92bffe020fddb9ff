/*
 * Shows the signed-in user's complaints. getData posts the stored token, replaces the contents of
 * list with the parsed items and refreshes the adapter that shares that list. black_rl is shown
 * whenever list ends up empty, on both failure and success. Tapping a row opens
 * FSWConsultDetailActivity with that row's id as consult_id.
 */
package com.ixtevio.fwl_shop.activity.consult;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.adapter.consult.FSWMyConsultListAdapter;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.entity.consult.FSWConsultMyListBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FSWMyConsultListActivity extends BaseAppActivity {

    RelativeLayout    black_rl;
    ListView        listView;

    private int type;

    /**
     * The adapter holds this same instance, so the list is changed in place and then
     * notifyDataSetChanged is called, rather than being replaced.
     */
    private ArrayList<FSWConsultMyListBean> list = new ArrayList<>();
    private FSWMyConsultListAdapter listAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_consult_list;
    }

    @Override
    protected void initView() {
        black_rl = (RelativeLayout)findViewById(R.id.black_rl);
        listView = (ListView) findViewById(R.id.list_view);
        setTopBar("我的投诉", true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes list directly; this matches the adapter because both
                // use the same list.
                FSWConsultMyListBean bean = list.get(position);
                Intent intent = new Intent(FSWMyConsultListActivity.this, FSWConsultDetailActivity.class);
                intent.putExtra("consult_id", bean.getId());
                startActivity(intent);

            }
        });

        listAdapter = new FSWMyConsultListAdapter(FSWMyConsultListActivity.this, list);
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void getData() {
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", (String) PrefUtil.get(FSWMyConsultListActivity.this,"login_token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        myOkHttp.post().url("https://api.example//v1/complaint/list").jsonParams(json.toString()).tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A failed request keeps any earlier data. The placeholder depends only on
                        // how many items are already held.
                        if(list.size()<=0){
                            black_rl.setVisibility(View.VISIBLE);
                        }else{
                            black_rl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if ("true".equals(response.optString("success"))) {
                            String str = response.optString("data");

                            // The list is cleared before parsing. A null parse result therefore
                            // leaves it empty, which then shows the placeholder below.
                            list.clear();
                            ArrayList<FSWConsultMyListBean> array = Gl.getStringToBeanArray(str, FSWConsultMyListBean.class);
                            if (array != null) {
                                list.addAll(array);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        // Runs after every response, including one where success is not "true", so
                        // an empty result always shows black_rl.
                        if(list.size()<=0){
                            black_rl.setVisibility(View.VISIBLE);
                        }else{
                            black_rl.setVisibility(View.GONE);
                        }
                    }
                });

    }
}
