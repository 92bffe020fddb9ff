/*
 * Loads the logged-in user's contracts from the contract list endpoint and lists them. Tapping a
 * row splits that contract's comma-separated image field and opens FSWMyContractDetailActivity
 * with type "1". One list instance is shared by the adapter, the click handler and the response
 * handler, so rows map straight to beans by position. black_rl serves as the empty-state view,
 * shown whenever the list holds no items after a request ends, whether it succeeded or failed.
 */
package com.ixtevio.fwl_shop.activity.contract;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.adapter.contract.FSWMyContractListAdapter;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.entity.contract.FSWContractListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FSWMyContractListActivity extends BaseAppActivity {

    ListView listView;
    RelativeLayout black_rl;
    /**
     * Handed to the adapter as this same instance, so refilling it and notifying the adapter is
     * enough to redraw the rows.
     */
    private ArrayList<FSWContractListBean> list = new ArrayList<>();
    private FSWMyContractListAdapter listAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_contract_list;
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.list_view);
        black_rl = findViewById(R.id.black_rl);
        setTopBar("合同列表", true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The position indexes this list directly, which only holds because the adapter was
               // built on this same list.
               FSWContractListBean bean = list.get(position);
               String str = bean.getImg();
               // For example, "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"]. Copying into a
               // java.util.ArrayList matters because the detail screen casts the extra back to
               // ArrayList, which the fixed-size list from Arrays.asList is not.
               List<String> imageStrList = new ArrayList<>(Arrays.asList(str.split(",")));
               // split never yields an empty list, so check the source string for missing images
               if (str.isEmpty()){
                   MToast.show(FSWMyContractListActivity.this, "您没有上传凭证图片", Toast.LENGTH_SHORT);
                   return;
               }
                Intent intent = new Intent(FSWMyContractListActivity.this,FSWMyContractDetailActivity.class);
                // "1" makes the detail screen show the contract title instead of the complaint
                // title.
                intent.putExtra("type","1");
                intent.putExtra("imageList", (Serializable) imageStrList);
                startActivity(intent);
            }
        });
        listAdapter = new FSWMyContractListAdapter(this,list);
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void getData() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The token defaults to an empty string when none is stored. A JSONException is only
            // logged, so the request is still sent.
            jsonObject.put("access_token", (String) PrefUtil.get(this, "login_token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myOkHttp.post()
                .url("https://api.freight-shop.example//v1/contract/list")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                       // A failed request keeps whatever was loaded before, so the empty view
                       // appears only if nothing had been loaded yet.
                       if (list.size()<=0){
                           black_rl.setVisibility(View.VISIBLE);
                       }else {
                           black_rl.setVisibility(View.GONE);
                       }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // optString turns both a boolean true and the string "true" into "true",
                        // so either form counts as success.
                        if ("true".equals(response.optString("success"))) {
                            String data = response.optString("data");
                            // Clearing first makes a successful response replace the rows rather
                            // than append to them.
                            list.clear();
                            // If the parse gives null or no items, the list stays empty and the
                            // empty view is shown below.
                            List<FSWContractListBean> listNew = (List<FSWContractListBean>) Gl.getStringToBeanArray(data, FSWContractListBean.class);
                            if (listNew!=null && listNew.size()>0){
                                list.addAll(listNew);
                                listAdapter.notifyDataSetChanged();
                            }

                        }
                        // This runs for every response, including ones whose success flag is not
                        // "true", so the empty view always matches the list.
                        if (list.size()<=0){
                            black_rl.setVisibility(View.VISIBLE);
                        }else {
                            black_rl.setVisibility(View.GONE);
                        }

                    }
                });

    }
}
