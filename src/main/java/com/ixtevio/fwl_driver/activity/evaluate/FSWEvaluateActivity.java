/*
 * Shows the evaluation left on an order: three star-bar scores, tag buttons in a grid, and a
 * remark text. beforeViewLoad must read order_id and order_sn from the intent before initView
 * runs, because initView shows order_sn and getData sends order_id. initView sets up the views
 * with a starting score of 2, builds the grid adapter over btn_list, and then calls getData.
 * getData fetches the comment by order id and token, then either fills the views and shows
 * evaluate_layout, or hides it and shows null_text.
 */
package com.ixtevio.fwl_driver.activity.evaluate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.JsonUtils;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_driver.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.adapter.fsw_evaluate.FSWEvaluateButtonGildViewAdapter;
import com.ixtevio.fwl_driver.cusview.fsw_star.StartBar;
import com.ixtevio.fwl_driver.entity.fsw_evaluate.FSWEvaluateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FSWEvaluateActivity extends BaseAppCompatActivity {


    private GridView mListview;
    /**
     * These are the tag strings the grid adapter holds; getData clears and refills this same list.
     */
    private List<String> btn_list = new ArrayList();
    private FSWEvaluateButtonGildViewAdapter adapter;
    /**
     * sb_no_score shows td_score, sx_score shows sx_score, and zl_score shows zl_score from the
     * response.
     */
    private StartBar startBar, sxstartBar, zlstartBar;
    private String order_id ,order_sn;
    private TextView remak_text;
    private TextView null_text,order_no_text;
    private TextView txt_right;
    private FSWEvaluateBean evaluateBean;
    private ConstraintLayout evaluate_layout;



    @Override
    protected int getLayoutResID() {
        return R.layout.activity_evaluate_driver;
    }


    @Override
    protected void beforeViewLoad() {
        order_id = getIntent().getStringExtra("order_id");
        order_sn = getIntent().getStringExtra("order_sn");
    }

    @Override
    protected void initView() {
        evaluate_layout = findViewById(R.id.evaluate_layout);
        setTopBar("评价", true);

        startBar = findViewById(R.id.sb_no_score);
        startBar.setHeight(80);
        // A score of 2 is shown until getData's response passes the real td_score; the other two
        // bars work the same way.
        startBar.setCore(2);

        sxstartBar = findViewById(R.id.sx_score);
        sxstartBar.setHeight(80);
        sxstartBar.setCore(2);


        zlstartBar = findViewById(R.id.zl_score);
        zlstartBar.setHeight(80);
        zlstartBar.setCore(2);

        remak_text = findViewById(R.id.remak_text);
        null_text = findViewById(R.id.null_text);
        // null_text stays hidden until the response decides whether there is an evaluation to
        // show.
        null_text.setVisibility(View.INVISIBLE);

        order_no_text = findViewById(R.id.order_no_text);
        order_no_text.setText(order_sn);

        mListview = findViewById(R.id.btn_listView);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });


        adapter = new FSWEvaluateButtonGildViewAdapter(this, btn_list);
        mListview.setAdapter(adapter);

        // getData is called last, once every view and the adapter its callbacks update exist.
        getData();
    }

    @Override
    protected void getData() {
        // The token is read from preferences under "login_token_driver", defaulting to an empty
        // string, and is sent as a query parameter with order_id.
        String token = (String) PrefUtil.get(this, "login_token_driver", "");
        Map<String, String> param = new HashMap<>();
        param.put("order_id", order_id);
        param.put("access_token", token);
        // Both callbacks call hideProgress, so the indicator is dismissed on success and failure
        // alike.
        showProgress();
        myOkHttp.get().url("https://tc.example/v1/drivers/order/comment")
                .params(param)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int code, String message) {
                        hideProgress();
                        // A failed request is shown the same way as an order with no evaluation.
                        null_text.setVisibility(View.VISIBLE);
                        evaluate_layout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onSuccess(int code, JSONObject response) {
                        super.onSuccess(code, response);
                        hideProgress();
                        // optString gives "true" for a boolean or string true, so either form
                        // counts as success.
                        if ("true".equals(response.optString("success"))) {
                            String data = response.optString("data");
                            evaluateBean = JsonUtils.getStringToBean(data, FSWEvaluateBean.class);
                            if (evaluateBean != null) {
                                btn_list.clear();
                                // Old tags are removed before the new ones are added, so a
                                // repeated load does not duplicate buttons.
                                btn_list.addAll(evaluateBean.getTags());
                                remak_text.setText(evaluateBean.getContent());
                                evaluate_layout.setVisibility(View.VISIBLE);
                                null_text.setVisibility(View.INVISIBLE);
                                adapter.notifyDataSetChanged();
                                // The scores arrive as strings and Integer.valueOf turns them into
                                // ints; for example a td_score of "4" sets the first bar to 4.
                                startBar.setCore(Integer.valueOf(evaluateBean.getTd_score()));
                                sxstartBar.setCore(Integer.valueOf(evaluateBean.getSx_score()));
                                zlstartBar.setCore(Integer.valueOf(evaluateBean.getZl_score()));

                            } else {
                                // A data field that does not parse into a bean is treated as no
                                // evaluation: the tags are cleared and null_text is shown.
                                btn_list.clear();
                                evaluate_layout.setVisibility(View.INVISIBLE);
                                null_text.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // When success is not true, btn_list is left as it was and only the
                            // visibility switches to the empty state.
                            evaluate_layout.setVisibility(View.INVISIBLE);
                            null_text.setVisibility(View.VISIBLE);
                         }
                    }
                });
    }
}
