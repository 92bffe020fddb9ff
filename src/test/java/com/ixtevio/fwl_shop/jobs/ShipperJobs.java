/*
 * Static helpers shared by the shipper job tests, built on ShopJobTest. They find a pager page by
 * fragment type, count list rows and fetch the first row after letting layout run, fill and submit
 * the delivery form, and read the text of the showing dialog. Each helper runs main-looper work on
 * the calling thread, so they belong on the test thread once a home activity is up. ship builds on
 * page and row, and waits through idleUntil until the success text shows.
 */
package com.ixtevio.fwl_shop.jobs;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevio.fwl.R;
import com.ixtevio.fwl_shop.fragment.DeliveryFragment;

import java.time.Duration;

/** 货主端 job 测试共用：首页里的一页、列表的行数和第一行、发货开单、提示框的文字 */
abstract class ShipperJobs extends ShopJobTest {

    /** 首页 ViewPager 里的这一页（Fragment）的视图 */
    static View page(Activity home, Class<? extends Fragment> type) {
        // Returns the first fragment of that type. getView is null if the fragment has not built
        // its view yet.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** 列表的行数（先让列表排版） */
    static int rows(RecyclerView list) {
        // Moves the looper clock forward 50 ms so that posted layout and adapter updates run
        // before counting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        // A list with no adapter yet counts as 0 rows, so idleUntil can poll a list that is not
        // wired up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** 发货页（已选好物流公司）：填收发货人和一件货物，提交开单，等到“货物下单成功” */
    static void ship(Activity home, String sender, String receiver) {
        // Assumes a company is already chosen on the delivery page.
        View form = page(home, DeliveryFragment.class);
        ((TextView) form.findViewById(R.id.ev_send_name)).setText(sender);
        ((TextView) form.findViewById(R.id.ev_send_mobile)).setText("13700000001");
        ((TextView) form.findViewById(R.id.tv_send_address)).setText("朝阳区1号");
        ((TextView) form.findViewById(R.id.ev_take_name)).setText(receiver);
        ((TextView) form.findViewById(R.id.ev_take_mobile)).setText("13700000002");
        ((TextView) form.findViewById(R.id.ev_take_address)).setText("浦东新区2号");
        View goods = row(form.findViewById(R.id.rcv_goods_list), 0);
        // values and fields are parallel arrays: index i puts values[i] into fields[i], five pairs
        // in all.
        String[] values = {"纸箱", "箱", "3", "30", "1"};
        int[] fields = {R.id.ev_goods_name, R.id.ev_goods_pack, R.id.ev_goods_num, R.id.ev_goods_weigth, R.id.ev_goods_volume};
        for (int i = 0; i < fields.length; i++) {
            TextView field = goods.findViewById(fields[i]);
            field.requestFocus(); // 货物行只在输入框有焦点时记下输入
            field.setText(values[i]);
        }
        form.findViewById(R.id.tv_btn_ok).performClick();
        // Returns only once the order-success text is showing.
        idleUntil(() -> "货物下单成功".equals(dialogText()));
    }

    /** 正在显示的提示框的文字（没有就是 null；等待时弹过又关掉的进度框不算） */
    static String dialogText() {
        // Null when no dialog has a message view.
        TextView message = dialogView(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** 列表第一行（排版之后） */
    static View first(AbsListView list) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        // The first child in view, which is null while the list is empty or not laid out.
        return list.getChildAt(0);
    }
}
