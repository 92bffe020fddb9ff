/*
 * Loads the driver's contracts from the server into a list, and tapping a contract opens the
 * detail screen with that contract's images. initView binds the list view to the shared list field
 * through the adapter. getData posts the stored login token as JSON and, on success, refills that
 * same list in place and notifies the adapter. After every response, success or failure, black_rl
 * is shown when the list is empty and hidden otherwise.
 */
package com.ixtevio.fwl_driver.activity.contract;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.adapter.contract.FSWMyContractListAdapter;
import com.ixtevio.fwl_shop.entity.contract.FSWContractListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合同列表
 */
public class FSWMyContractListActivity extends BaseAppCompatActivity {



    ListView listView;
    RelativeLayout black_rl;



    /**
     * The adapter is given this instance at construction; getData clears and refills it rather
     * than assigning a new list.
     */
    private ArrayList<FSWContractListBean> list = new ArrayList<>();
    private FSWMyContractListAdapter listAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_contract_list_driver;
    }

    @Override
    protected void initView() {

        listView = (ListView)findViewById(R.id.list_view);
        black_rl = (RelativeLayout)findViewById(R.id.black_rl);
        setTopBar("合同列表",true);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes straight into list, because the adapter was built on that
                // list.
                FSWContractListBean bean = list.get(position);

                List<String> imageList = new ArrayList<>();
                // The contract's img field is a JSON string parsed into a list of image strings,
                // replacing the empty list created just above.
                imageList = JsonUtils.getStringToList(bean.getImg());
                // With no images, a toast says no proof image was uploaded and the detail screen
                // is not opened.
                if(imageList.size()<=0){
                    MToast.show(FSWMyContractListActivity.this,"您没有上传凭证图片",0);

                }else{
                    Intent intent = new Intent(FSWMyContractListActivity.this,FSWMyContractDetailActivity.class);
                    // The detail screen reads this back under the "imageList" key and casts it to
                    // ArrayList<String>.
                    intent.putExtra("imageList", (Serializable) imageList);
                    startActivity(intent);
                }
            }
        });




        listAdapter = new FSWMyContractListAdapter(this,list);
        listView.setAdapter(listAdapter);



    }

    @Override
    protected void getData() {


        // The request body holds only access_token, read from preferences under
        // "login_token_driver" with an empty string as default.
        JSONObject j = new JSONObject();

        // A JSONException is only printed; the request is still sent with whatever the object
        // holds.
        try {
            j.put("access_token",  (String) PrefUtil.get(this, "login_token_driver", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myOkHttp.post()
                .url("https://tc.example/v1/contract/cys_list")
                .jsonParams(j.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        MToast.show(FSWMyContractListActivity.this,error_msg,0);

                        // On failure the list is not touched, so rows from an earlier load stay
                        // and the empty view appears only if nothing was loaded before.
                        if(list.size()<=0){
                            black_rl.setVisibility(View.VISIBLE);
                        }else{
                            black_rl.setVisibility(View.GONE);
                        }

                    }
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // optString turns a JSON boolean true into "true", so either a boolean or
                        // the string "true" counts as success.
                        if ("true".equals(response.optString("success"))) {
                            String data = response.optString("data");
                            // The list is cleared before parsing, so if the parse returns null the
                            // list stays empty and the check below shows the empty view.
                            list.clear();
                            ArrayList<FSWContractListBean> list1 = (ArrayList<FSWContractListBean>) JsonUtils.getStringToBeanArray(data,FSWContractListBean.class);
                            if(list1!=null){
                                list.addAll(list1);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        // This runs on every reply; when success is not "true" the earlier rows
                        // are kept.
                        if(list.size()<=0){
                            black_rl.setVisibility(View.VISIBLE);
                        }else{
                            black_rl.setVisibility(View.GONE);
                        }
                    }
                });



    }



}
