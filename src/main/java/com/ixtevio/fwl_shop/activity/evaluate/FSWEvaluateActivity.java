/*
 * Collects an evaluation for the order named by the "order_id" extra: three star ratings, at least
 * one tag from a server-supplied set, and a text comment. beforeViewLoad stores the order id.
 * initView sets every rating to 5 and fetches the tag list, and the tag response builds a
 * FlowAdapter whose checked map becomes checkMap. submitEvaluateData reads checkMap, the three
 * rating_num fields kept in step by the star listeners, and the comment field. It validates them,
 * posts them as JSON, and on a "true" success finishes with RESULT_OK.
 */
package com.ixtevio.fwl_shop.activity.evaluate;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundTextView;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.MToast;
import com.ixtevio.fwl_shop.Utils.PrefUtil;
import com.ixtevio.fwl_shop.Utils.myokhttp.response.JsonResponseHandler;
import com.ixtevio.fwl_shop.base.BaseAppActivity;
import com.ixtevio.fwl_shop.cusview.FlowAdapter;
import com.ixtevio.fwl_shop.cusview.FlowLayout;
import com.ixtevio.fwl_shop.cusview.StarBarView;
import com.ixtevio.fwl_shop.cusview.fsw_star.StartBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FSWEvaluateActivity extends BaseAppActivity {

    private StartBar startBar, zstartBar, sstartBar;
    private TextView ttitle_text, ztitle_text, stitle_text;
    private EditText remak_text;
    private Button submit_button;
    private StarBarView rating_bar1, rating_bar2, rating_bar3;
    /**
     * Scores mirrored from the three star bars, because submit reads these ints rather than the
     * views. Each starts at 5 to match the initial setStarRating(5f).
     */
    private int rating_num1, rating_num2, rating_num3;
    private String order_id;

    private TextView zl_text, td_text, sx_text;
    private ConstraintLayout evaluate_layout;

    /**
     * Tag texts from the last tag response, cleared and refilled on each successful fetch.
     */
    private ArrayList<String> btn_list = new ArrayList<String>();
    /**
     * Reassigned in setAdapterViews to the map from the adapter's getCheckedMap. Submit treats its
     * values as the selected tags and its size as the count chosen.
     */
    private Map<String, String> checkMap = new HashMap<>();


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void beforeViewLoad() {
        // Read before the views load, so both the tag request and the submit request use it.
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    protected void initView() {
        evaluate_layout = (ConstraintLayout) findViewById(R.id.evaluate_layout);
        setTopBar("评价", true);
        rating_bar1 = (StarBarView) findViewById(R.id.rating_bar1);
        // The starting star count and rating_num1 must agree; otherwise an untouched bar would
        // submit a score it doesn't show. The same holds for the other two bars.
        rating_bar1.setStarRating(5f);
        rating_num1 = 5;
        rating_bar2 = (StarBarView) findViewById(R.id.rating_bar2);
        rating_bar2.setStarRating(5f);
        rating_num2 = 5;
        rating_bar3 = (StarBarView) findViewById(R.id.rating_bar3);
        rating_bar3.setStarRating(5f);
        rating_num3 = 5;

        ttitle_text = (TextView) findViewById(R.id.ttitle_text);
        ztitle_text = (TextView) findViewById(R.id.ztitle_text);
        stitle_text = (TextView) findViewById(R.id.stitle_text);

        remak_text = (EditText) findViewById(R.id.remak_text);

        submit_button = (Button) findViewById(R.id.submit_button);

        // Fetches the tags here, once the views exist, because the response looks up the flow
        // layout by id.
        getData();
    }

    /**
     * The color id is resolved once to a color int that every tag view uses. A checked tag is
     * drawn filled with that color and white text. An unchecked tag gets a transparent fill with
     * colored text, and both keep the colored stroke.
     */
    private FlowAdapter<String> setAdapterViews(FlowLayout flowLayout, ArrayList<String> contents, int colorId) {
        final int color = ContextCompat.getColor(this, colorId);
        FlowAdapter<String> flowAdapter = new FlowAdapter<String>() {
            @Override
            protected View onCreateView() {
                // Inflating against flowLayout with attachToRoot false gives the tag view the
                // parent's layout params while leaving it to the layout to add the view.
                return getLayoutInflater().inflate(R.layout.item_tag, flowLayout, false);
            }

            @Override
            protected void onBindView(View view, String s, boolean isChecked) {
                RoundTextView tv_content = (RoundTextView) view.findViewById(R.id.tv_content);
                tv_content.setText(s);
                tv_content.getDelegate().setStrokeColor(color);
                if (isChecked) {
                    tv_content.setTextColor(Color.WHITE);
                    tv_content.getDelegate().setBackgroundColor(color);
                } else {
                    tv_content.setTextColor(color);
                    tv_content.getDelegate().setBackgroundColor(Color.TRANSPARENT);
                }
            }

            // Called back by FlowAdapter when a selection would pass its maximum. The toast
            // reports that limit as maxCount.
            @Override
            protected void isMaxChecked(int maxCount) {
                super.isMaxChecked(maxCount);
                Toast.makeText(FSWEvaluateActivity.this, "最多只能选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
            }
        };
        flowAdapter.setNewData(contents);
        flowLayout.setAdapter(flowAdapter);
        // The cast goes through the raw Map type because getCheckedMap's declared generic type
        // differs; the cast is unchecked.
        checkMap = (Map<String, String>) (Map) flowAdapter.getCheckedMap();
        return flowAdapter;
    }

    @Override
    protected void initListener() {
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEvaluateData();
            }
        });

        // Each bar updates its own label and score. The float is truncated, so any fractional part
        // is dropped before the label is chosen.
        rating_bar1.setOnItemClickListener(new StarBarView.OnItemClickListener() {
            @Override
            public void onItemClick(float score) {
                ttitle_text.setText(getTitleEva((int) score));
                rating_num1 = (int) score;
            }
        });

        rating_bar2.setOnItemClickListener(new StarBarView.OnItemClickListener() {
            @Override
            public void onItemClick(float score) {
                ztitle_text.setText(getTitleEva((int) score));
                rating_num2 = (int) score;
            }
        });

        rating_bar3.setOnItemClickListener(new StarBarView.OnItemClickListener() {
            @Override
            public void onItemClick(float score) {
                stitle_text.setText(getTitleEva((int) score));
                rating_num3 = (int) score;
            }
        });

    }

    @Override
    protected void getData() {


        //get token
        String token = (String) PrefUtil.get(this, "login_token", "");


        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", order_id);
        params.put("access_token", token);
        // Both callbacks call hideProgress, so the indicator is cleared on success and on failure.
        showProgress();
        myOkHttp.get()
                .url("https://api.freight-shop.example//v1/shippers/order/comment-tags")
                .params(params)
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        hideProgress();
                        if ("true".equals(response.optString("success"))) {

                            btn_list.clear();
                            // tag_list is read as a string and reparsed as an array. For example,
                            // ["A","B"] gives two entries in btn_list. A JSONException stops the
                            // loop, leaving any entries read so far.
                            JSONObject data = response.optJSONObject("data");
                            try {
                                JSONArray tagList = new JSONArray(data.optString("tag_list").toString());
                                for (int m = 0; m < tagList.length(); m++) {
                                    String item = tagList.getString(m).toString();
                                    btn_list.add(item);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The tag layout is bound on every successful response, even when no
                            // tags were parsed.
                            if (btn_list != null) {
                                FlowLayout flowLayout = (FlowLayout) findViewById(R.id.fl_multi_check);
                                setAdapterViews(flowLayout, btn_list, R.color.common_text_red);

                            }


                        }
                    }
                });


    }


    private void submitEvaluateData() {


        // The selected tag values are gathered before validation but are only used if both checks
        // below pass.
        JSONArray inner_arr = new JSONArray();
        for (String s : checkMap.values()) {
            inner_arr.put(s);

        }


        // At least one tag and a non-blank comment are required. Either check returns before the
        // token is read or any request is made.
        if (checkMap.size() <= 0) {
            MToast.show(FSWEvaluateActivity.this, "请选择评论项", Toast.LENGTH_SHORT);
            return;
        }
        if (remak_text.getText().toString().trim().length() <= 0) {
            MToast.show(FSWEvaluateActivity.this, "请输入评论内容", Toast.LENGTH_SHORT);
            return;
        }

        //get token
        String token = (String) PrefUtil.get(this, "login_token", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
            jsonObject.put("access_token", token);
            // Bar 1 is sent as td_score, bar 2 as zl_score and bar 3 as sx_score, each as a string
            // such as "5".
            jsonObject.put("td_score", "" + rating_num1);
            jsonObject.put("zl_score", "" + rating_num2);
            jsonObject.put("sx_score", "" + rating_num3);
            jsonObject.put("content", remak_text.getText().toString().trim());
            jsonObject.accumulate("tags", inner_arr);
        } catch (JSONException e) {
            // A JSONException is only logged, so the request still goes out with whatever fields
            // were set.
            e.printStackTrace();
        }


        myOkHttp.post()
                .url("https://api.freight-shop.example//v1/shippers/order/comment")
                .jsonParams(jsonObject.toString())
                .tag(this)
                .enqueue(this, new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Status 406 or 407 shows a fixed retry prompt. Any other failure shows
                        // the error text, but only when it is non-empty.
                        if (statusCode == 406 || statusCode == 407) {
                            MToast.show(FSWEvaluateActivity.this, "请求评价失败，请重新评价", Toast.LENGTH_SHORT);
                        } else {
                            if (error_msg.length() > 0) {
                                MToast.show(FSWEvaluateActivity.this, error_msg, Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // The server message is shown whenever it is non-empty, whatever the
                        // success flag says.
                        String success = response.optString("success");
                        String message = response.optString("message");
                        if (message.length() > 0) {
                            MToast.show(FSWEvaluateActivity.this, message, Toast.LENGTH_SHORT);
                        }

                        if ("true".equals(success)) {
                            // RESULT_OK tells the calling screen the evaluation was stored; a
                            // non-"true" response leaves this screen open to retry.
                            setResult(RESULT_OK);
                            finish();

                        }
                    }
                });


    }

    /**
     * Maps scores 1 to 4 to labels from very poor up to good. Every other value, including 5 and
     * 0, falls to the default label, very good.
     */
    private String getTitleEva(int score) {
        String title = "";
        switch (score) {
            case 1:
                title = "非常差";
                break;
            case 2:
                title = "差";
                break;
            case 3:
                title = "一般";
                break;
            case 4:
                title = "好";
                break;
            default:
                title = "非常好";
                break;
        }
        return title;
    }


}
