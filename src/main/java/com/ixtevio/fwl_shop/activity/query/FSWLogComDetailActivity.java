/*
 * Shows one logistics company's details, its route list and its site list, starting from a
 * logistics_id passed in the launching intent's extras. onCreate binds the views and both
 * adapters, then reqDataDetail posts the id to the getinfo endpoint. When that reply has code "1",
 * it parses the data into detail, starts reqLineData and reqSiteData only if parsing gave an
 * object, and fills the header text views. Those two follow-up requests read detail and run in
 * parallel, and each replaces its list field and hands the new list to the matching adapter. The
 * receipt and unload buttons only swap their highlight and the address-type label.
 */
package com.ixtevio.fwl_shop.activity.query;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.base.Base2Activity;
import com.ixtevio.fwl_shop.base.Gl;
import com.ixtevio.fwl_shop.base.Logg;
import com.ixtevio.fwl_shop.entity.FSWLineBean;
import com.ixtevio.fwl_shop.entity.FSWLogComBean;
import com.ixtevio.fwl_shop.entity.FSWSiteBean;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;
import com.ruitu.arad.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FSWLogComDetailActivity extends Base2Activity {

    RecyclerView rcv_router_list;
    RecyclerView rcv_addr_list;

    TextView tv_receipt;
    TextView tv_unload;
    TextView tv_addr_type;
    TextView tv_name;
    TextView tv_addr;
    TextView tv_distance;
    TextView tv_mobile;

    TextView tv_time;

    RouterListAdapter routerAdapter;
    SiteListAdapter siteAdapter;

    /**
     * Set only by a successful detail reply; reqLineData and reqSiteData dereference it, so they
     * must run after it is non-null, which reqDataDetail checks before calling them.
     */
    FSWLogComBean detail;

    /**
     * Both lists are replaced by the parsed reply rather than appended to, and the adapters then
     * receive the new list objects.
     */
    ArrayList<FSWSiteBean> siteList=new ArrayList<FSWSiteBean>();
    ArrayList<FSWLineBean> lineList=new ArrayList<FSWLineBean>();


    /**
     * Stays null if the activity was started without extras, and is then put into the detail
     * request parameters unchanged.
     */
    String logistics_id;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_log_com_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        rcv_router_list=findViewById(R.id.rcv_router_list);
        rcv_addr_list=findViewById(R.id.rcv_addr_list);

        tv_receipt=findViewById(R.id.tv_receipt);
        tv_unload=findViewById(R.id.tv_unload);
        tv_addr_type=findViewById(R.id.tv_addr_type);
        tv_name=findViewById(R.id.tv_name);
        tv_addr=findViewById(R.id.tv_addr);
        tv_distance=findViewById(R.id.tv_distance);
        tv_mobile=findViewById(R.id.tv_mobile);
        tv_time=findViewById(R.id.tv_time);

        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            logistics_id=bundle.getString("logistics_id");
        }

        setHeadTitle("详情");

        routerAdapter=new RouterListAdapter(this);
        rcv_router_list.setAdapter(routerAdapter);

        siteAdapter=new SiteListAdapter(this);
        rcv_addr_list.setAdapter(siteAdapter);

        // The detail request is the only network call started here; the line and site requests are
        // chained from its reply.
        reqDataDetail();

        setListeners();
    }

    private void reqDataDetail(){

        Map<String,String> params = new HashMap<>();

        params.put("logistics_id",logistics_id);

        // The same hide-then-show pair is repeated in reqLineData and reqSiteData, and every reply
        // path, success or failure, calls hideProgress.
        hideProgress();
        showProgress();
        myOkHttp.post().url("http://tmsapi.example/api/logistics/getinfo")
                .params(params).tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();

                        ToastUtils.showShort("处理失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        Logg.i("reqDataDetail.response = " + response.toString());


                        // Only code "1" counts as success; optString turns a numeric 1 into "1" as
                        // well, and any other code leaves the screen unchanged with no toast.
                        if ("1".equals(response.optString("code"))) {

                            String data = response.optString("data");
                            detail = Gl.getStringToBean(data, FSWLogComBean.class);

                            // If the data field does not parse into a bean, the follow-up requests
                            // are skipped, and setData2View still runs but sets nothing.
                            if (detail != null) {
                                reqLineData();
                                reqSiteData();
                            }

                            setData2View();
                        }
                    }
                });
    }

    private void reqLineData(){

        Map<String,String> params = new HashMap<>();
        // Uses the id from the parsed detail rather than the intent extra.
        params.put("logistics_id",detail.getLogistics_id());
        // One request with a page size of 99999; no further pages are ever requested, so the route
        // list is whatever this single page returns.
        params.put("page_size","99999");

        hideProgress();
        showProgress();
        myOkHttp.post().url("http://tmsapi.example/api/logistics_trace/getlist")
                .params(params).tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();

                        ToastUtils.showShort("处理失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        Logg.i("reqDataDetail.response = " + response.toString());


                        if ("1".equals(response.optString("code"))) {

                            // The array sits one level deeper than in the detail reply, under
                            // data.data.
                            String data = response.optJSONObject("data").optString("data");
                            lineList = Gl.getStringToBeanArray(data, FSWLineBean.class);

                            // The adapter receives this same list object, so adapter positions
                            // match lineList.
                            routerAdapter.setDataList(lineList);

                        }
                    }
                });
    }

    private void reqSiteData(){

        Map<String,String> params = new HashMap<>();
        params.put("logistics_id",detail.getLogistics_id());
        // Unlike reqLineData, this request also sends page 1 explicitly.
        params.put("page","1");
        params.put("page_size","99999");

        hideProgress();
        showProgress();
        myOkHttp.post().url("http://tmsapi.example/api/logistics_site/getlist")
                .params(params).tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();

                        ToastUtils.showShort("处理失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        Logg.i("reqDataDetail.response = " + response.toString());

                        if ("1".equals(response.optString("code"))) {

                            String data = response.optJSONObject("data").optString("data");
                            siteList = Gl.getStringToBeanArray(data, FSWSiteBean.class);

                            siteAdapter.setDataList(siteList);

                        }
                    }
                });
    }



    /**
     * Fills only the header views; the address joins province, city, county and address with no
     * separators, so parts "A", "B", "C", "D" show as "地址：ABCD".
     */
    private void setData2View(){
        if (detail!=null) {



            tv_name.setText(detail.getLogistics_name());
            tv_addr.setText("地址："+detail.getProvince()+detail.getCity()
            +detail.getCounty()+detail.getAddress());
            tv_distance.setText("负责人："+detail.getPrincipal());
            tv_mobile.setText("电话："+detail.getPhone());


        }
    }

    private void setListeners(){

        // Registers the two toggle buttons; onClick tells them apart by comparing the clicked view
        // to these fields by reference.
        setOnClickListener(tv_receipt,tv_unload);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v==tv_receipt){
            setReiUnlBtn(1);
        }
        if (v==tv_unload){
            setReiUnlBtn(2);
        }

    }

    /**
     * type 1 gives receipt white text on the filled background and gives unload the outlined
     * style; any other value, such as 2 from onClick, does the reverse. Only the styling and the
     * tv_addr_type label change.
     */
    private void setReiUnlBtn(int type){

        if (type==1){
            tv_receipt.setTextColor(getResources().getColor(R.color.white));
            tv_receipt.setBackground(getResources().getDrawable(R.drawable.blue_bg_0dp_shape));
            tv_unload.setTextColor(getResources().getColor(R.color.text_black));
            tv_unload.setBackground(getResources().getDrawable(R.drawable.blue_bk_0dp_shape));

            tv_addr_type.setText("收货地址");

        }else {
            tv_receipt.setTextColor(getResources().getColor(R.color.text_black));
            tv_receipt.setBackground(getResources().getDrawable(R.drawable.blue_bk_0dp_shape));
            tv_unload.setTextColor(getResources().getColor(R.color.white));
            tv_unload.setBackground(getResources().getDrawable(R.drawable.blue_bg_0dp_shape));

            tv_addr_type.setText("卸货地址");
        }

    }







    /**
     * Binds each site row from mDataList, which setDataList fills with siteList.
     */
    private class SiteListAdapter extends ListBaseAdapter<FSWSiteBean> {


        public SiteListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_log_com_addr_list;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {

            TextView tv_addr                    = holder.getView(R.id.tv_addr);
            TextView tv_mobile                  = holder.getView(R.id.tv_mobile);
            TextView tv_site_name               = holder.getView(R.id.tv_site_name);

            FSWSiteBean bean = mDataList.get(position);

            // Numbers rows from 1, so position 0 shows "1. " followed by the site name.
            tv_site_name.setText((position+1)+". "+bean.getSite_name());
            tv_addr.setText(bean.getProvince()+bean.getCity()
            +bean.getCounty()+bean.getAddress());
            tv_mobile.setText("联系电话："+bean.getMobile());
        }
    }

    private class RouterListAdapter extends ListBaseAdapter<FSWLineBean> {


        public RouterListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_log_com_router_list;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {

            TextView tv_type                    = holder.getView(R.id.tv_type);
            TextView tv_name                    = holder.getView(R.id.tv_name);


            FSWLineBean bean = mDataList.get(position);

            // Type "1" rows show two stops, receipt > unload; every other type, null included,
            // appends the transfer as a third, e.g. A > B > C.
            if ("1".equals(bean.type)){
                tv_name.setText(bean.getReceipt_site_name()+" > "+bean.getUnload_site_name());
            }else {
                tv_name.setText(bean.getReceipt_site_name()+" > "+bean.getUnload_site_name()+" > "+bean.getTransfer());
            }

            // TextUtils.equals gives the same result as the "1".equals test above, so the label
            // always agrees with the route text.
            tv_type.setText(TextUtils.equals("1",bean.type)?"直达：":"中转：");
        }
    }

}
