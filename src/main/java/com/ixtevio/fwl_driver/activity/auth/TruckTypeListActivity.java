/*
 * Builds a fixed in-memory list of vehicle types, shows it in a RecyclerView with a name search
 * box, and posts the tapped entry on the app event bus before closing the screen. initView fills
 * truckTypeList through genDataList and shows it. onClick swaps in a filtered copy, and the item
 * listener reads from realList. The adapter and realList must always be handed the same list
 * together, or a tapped position would resolve to a different entry than the one on screen.
 */
package com.ixtevio.fwl_driver.activity.auth;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.activity.BaseAppCompatActivity;
import com.ixtevio.fwl_driver.entity.fsw_user.AuthPack;
import com.ruitu.arad.Arad;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;
import com.ruitu.router_module.bean.EventModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌类型选择
 */
public class TruckTypeListActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * The list view plus the adapter that renders each entry's name; both are created in initView.
     */
    private RecyclerView rcv_list;
    private TruckTypeListAdapter adapter;

    /**
     * Search input and the button that runs the filter; a search only happens on a button click,
     * not while typing.
     */
    private AppCompatEditText et_word;
    private TextView tv_search;

    /**
     * The complete list, filled once by genDataList and only read afterwards. Searches always
     * filter from this, so earlier results never narrow later ones.
     */
    private List<AuthPack.TruckType> truckTypeList = new ArrayList<>();
    /**
     * The list currently shown, which item clicks index into. The empty ArrayList made here is
     * replaced in initView before any click can happen.
     */
    private List<AuthPack.TruckType> realList = new ArrayList<>();


    /**
     * Supplies the layout resource for this screen; the ids looked up in initView must exist in
     * it.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_truck_type_list_driver;
    }

    /**
     * Looks up the views, sets the title bar, attaches a vertical LinearLayoutManager and the
     * adapter, then loads and shows the full list.
     */
    @Override
    protected void initView() {
        rcv_list = (RecyclerView) findViewById(R.id.rcv_list);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_word = (AppCompatEditText) findViewById(R.id.et_word);

        setTopBar("选择车牌类型",true);

        adapter = new TruckTypeListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv_list.setLayoutManager(layoutManager);
        rcv_list.setAdapter(adapter);

        // Must run before the next line so realList points at a filled list. genDataList only
        // appends, so a second call would duplicate every entry.
        genDataList();
        // Assigns the same list object, not a copy, so until the first search realList and
        // truckTypeList are one list.
        realList = truckTypeList;
        adapter.setDataList(realList);
    }

    /**
     * Wires the search button to onClick and an item tap to posting the choice; adapter must
     * already exist, so initView has to run first.
     */
    @Override
    protected void initListener() {
        tv_search.setOnClickListener(this);
        adapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position comes from the adapter and is looked up in realList, so after a
                // search position 0 is the first match, not the first entry of the full list. The
                // number is passed unchanged alongside the chosen entry.
                EventModel eventModel = new EventModel(21052151,realList.get(position));
                Arad.bus.post(eventModel);
                // Closes the picker right after posting, so at most one choice is sent per visit.
                finish();
            }
        });


    }

    /**
     * Filters by the search word when the search button is the clicked view; other views are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_search){
            // Skips filtering when the full list is null or empty, leaving the current display as
            // it is.
            if (truckTypeList!= null && truckTypeList.size() > 0){
                List<AuthPack.TruckType> searchList = new ArrayList<>();

                // Trimmed so surrounding spaces do not block matches. An empty word matches every
                // name, because contains("") is true, so searching with a blank box shows all
                // entries again as a new list.
                String str = et_word.getText().toString().trim();

                for (int i = 0; i < truckTypeList.size(); i++) {
                    // Case-sensitive substring match on the name only. For example, the word 电车
                    // keeps just D11 无轨电车 and D12 有轨电车, giving a two-row result; a word with no
                    // match yields an empty list.
                    if (truckTypeList.get(i).getName().contains(str)){
                        searchList.add(truckTypeList.get(i));
                    }
                }
                // A fresh list each time, so the full list is never changed; realList and the
                // adapter are updated together to keep click positions aligned.
                realList = searchList;
                adapter.setDataList(realList);
            }
        }
    }

    /**
     * 车牌类型列表适配器
     */
    private class TruckTypeListAdapter extends ListBaseAdapter<AuthPack.TruckType> {
        /**
         * Renders one row per entry using item_truck_type_list_driver; it only needs the Context
         * passed to the base adapter.
         */
        public TruckTypeListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_truck_type_list_driver;
        }

        /**
         * Reads the entry from the inherited mDataList at this position and shows only its name in
         * tv_name.
         */
        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            tv_name.setText(mDataList.get(position).getName());
        }
    }

    /**
     * 生成数据
     */
    private void genDataList() {
        // Appends every entry in display order, each built from two strings; the unfiltered list
        // and search results both keep this order. Groups follow one another: H, Q, Z, then D, M,
        // N, T and J, then G and B, with X99 last.
        truckTypeList.add(new AuthPack.TruckType("H11","重型普通货车"));
        truckTypeList.add(new AuthPack.TruckType("H12","重型厢式货车"));
        truckTypeList.add(new AuthPack.TruckType("H13","重型封闭货车"));
        truckTypeList.add(new AuthPack.TruckType("H14","重型罐式货车"));
        truckTypeList.add(new AuthPack.TruckType("H15","重型平板货车"));
        truckTypeList.add(new AuthPack.TruckType("H16","重型集装厢车"));
        truckTypeList.add(new AuthPack.TruckType("H17","重型自卸货车"));
        truckTypeList.add(new AuthPack.TruckType("H18","重型特殊结构货车"));
        truckTypeList.add(new AuthPack.TruckType("H19","重型仓栅式货车"));
        truckTypeList.add(new AuthPack.TruckType("H21","中型普通货车"));
        truckTypeList.add(new AuthPack.TruckType("H22","中型厢式货车"));
        truckTypeList.add(new AuthPack.TruckType("H23","中型封闭货车"));
        truckTypeList.add(new AuthPack.TruckType("H24","中型罐式货车"));
        truckTypeList.add(new AuthPack.TruckType("H25","中型平板货车"));
        truckTypeList.add(new AuthPack.TruckType("H26","中型集装厢车"));
        truckTypeList.add(new AuthPack.TruckType("H27","中型自卸货车"));
        truckTypeList.add(new AuthPack.TruckType("H28","中型特殊结构货车"));
        truckTypeList.add(new AuthPack.TruckType("H29","中型仓栅式货车"));
        truckTypeList.add(new AuthPack.TruckType("H31","轻型普通货车"));
        truckTypeList.add(new AuthPack.TruckType("H32","轻型厢式货车"));
        truckTypeList.add(new AuthPack.TruckType("H33","轻型封闭货车"));
        truckTypeList.add(new AuthPack.TruckType("H34","轻型罐式货车"));
        truckTypeList.add(new AuthPack.TruckType("H35","轻型平板货车"));
        truckTypeList.add(new AuthPack.TruckType("H37","轻型自卸货车"));
        truckTypeList.add(new AuthPack.TruckType("H38","轻型特殊结构货车"));
        truckTypeList.add(new AuthPack.TruckType("H39","轻型仓栅式货车"));
        truckTypeList.add(new AuthPack.TruckType("H41","微型普通货车"));
        truckTypeList.add(new AuthPack.TruckType("H42","微型厢式货车"));
        truckTypeList.add(new AuthPack.TruckType("H43","微型封闭货车"));
        truckTypeList.add(new AuthPack.TruckType("H44","微型罐式货车"));
        truckTypeList.add(new AuthPack.TruckType("H45","微型自卸货车"));
        truckTypeList.add(new AuthPack.TruckType("H46","微型特殊结构货车"));
        truckTypeList.add(new AuthPack.TruckType("H47","微型仓栅式货车"));
        truckTypeList.add(new AuthPack.TruckType("H51","普通低速货车"));
        truckTypeList.add(new AuthPack.TruckType("H52","厢式低速货车"));
        truckTypeList.add(new AuthPack.TruckType("H53","罐式低速货车"));
        truckTypeList.add(new AuthPack.TruckType("H54","自卸低速货车"));
        truckTypeList.add(new AuthPack.TruckType("H55","仓栅式低速货车"));

        // Q entries come next, followed by the Z entries starting at Z11.
        truckTypeList.add(new AuthPack.TruckType("Q11","重型半挂牵引车"));
        truckTypeList.add(new AuthPack.TruckType("Q12","重型全挂牵引车"));
        truckTypeList.add(new AuthPack.TruckType("Q21","中型半挂牵引车"));
        truckTypeList.add(new AuthPack.TruckType("Q22","中型全挂牵引车"));
        truckTypeList.add(new AuthPack.TruckType("Q31","轻型半挂牵引车"));
        truckTypeList.add(new AuthPack.TruckType("Q32","轻型全挂牵引车"));
        truckTypeList.add(new AuthPack.TruckType("Z11","大型专项作业车"));
        truckTypeList.add(new AuthPack.TruckType("Z21","中型专项作业车"));
        truckTypeList.add(new AuthPack.TruckType("Z31","小型专项作业车"));
        truckTypeList.add(new AuthPack.TruckType("Z41","微型专项作业车"));
        truckTypeList.add(new AuthPack.TruckType("Z51","重型专项作业车"));
        truckTypeList.add(new AuthPack.TruckType("Z71","轻型专项作业车"));

        // D, M, N, T and J entries sit between the Z group and the G group.
        truckTypeList.add(new AuthPack.TruckType("D11","无轨电车"));
        truckTypeList.add(new AuthPack.TruckType("D12","有轨电车"));
        truckTypeList.add(new AuthPack.TruckType("M11","普通正三轮摩托车"));
        truckTypeList.add(new AuthPack.TruckType("M12","轻便正三轮摩托车"));
        truckTypeList.add(new AuthPack.TruckType("M13","正三轮载客摩托车"));
        truckTypeList.add(new AuthPack.TruckType("M14","正三轮载货摩托车"));
        truckTypeList.add(new AuthPack.TruckType("M15","侧三轮摩托车"));
        truckTypeList.add(new AuthPack.TruckType("M21","普通二轮摩托车"));
        truckTypeList.add(new AuthPack.TruckType("M22","普通二轮摩托车"));
        truckTypeList.add(new AuthPack.TruckType("N11","三轮汽车"));
        truckTypeList.add(new AuthPack.TruckType("T11","大型轮式拖拉机"));
        truckTypeList.add(new AuthPack.TruckType("T21","小型轮式拖拉机"));
        truckTypeList.add(new AuthPack.TruckType("T22","手扶拖拉机"));
        truckTypeList.add(new AuthPack.TruckType("T23","手扶变形运输机"));
        truckTypeList.add(new AuthPack.TruckType("J11","轮式装载机械"));
        truckTypeList.add(new AuthPack.TruckType("J12","轮式挖掘机械"));
        truckTypeList.add(new AuthPack.TruckType("J13","轮式平地机械"));

        // G entries begin here; the B entries follow straight after G38.
        truckTypeList.add(new AuthPack.TruckType("G11","重型普通全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G12","重型厢式全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G13","重型罐式全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G14","重型平板全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G15","重型集装箱全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G16","重型自卸全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G17","重型仓栅式全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G18","重型旅居全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G19","重型专项作业全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G21","中型普通全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G22","中型厢式全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G23","中型罐式全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G24","中型平板全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G25","中型集装箱全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G26","中型自卸全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G27","中型仓栅式全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G28","中型旅居全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G29","中型专项作业全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G31","轻型普通全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G32","轻型厢式全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G33","轻型罐式全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G34","轻型平板全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G35","轻型自卸全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G36","轻型自卸全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G37","轻型旅居全挂车"));
        truckTypeList.add(new AuthPack.TruckType("G38","轻型专项作业全挂车"));
        truckTypeList.add(new AuthPack.TruckType("B11","重型普通半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B12","重型厢式半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B13","重型罐式半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B14","重型平板半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B15","重型集装箱半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B16","重型自卸半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B17","重型特殊结构半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B18","重型仓栅式半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B19","重型旅居半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B1A","重型专项作业半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B1B","重型低平板半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B21","中型普通半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B22","中型厢式半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B23","中型罐式半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B24","中型平板半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B25","中型集装箱半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B26","中型自卸半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B27","中型特殊结构半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B28","中型仓栅式半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B29","中型旅居半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B2A","中型专项作业半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B2B","中型低平板半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B31","轻型普通半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B32","轻型厢式半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B33","轻型罐式半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B34","轻型平板半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B35","轻型自卸半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B36","轻型仓栅式半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B37","轻型旅居半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B38","轻型专项作业半挂车"));
        truckTypeList.add(new AuthPack.TruckType("B39","轻型低平板半挂车"));
        // Added last so it is the final row of the unfiltered list; it shows up in a search only
        // if the word is contained in its name.
        truckTypeList.add(new AuthPack.TruckType("X99","其他"));
    }
}
