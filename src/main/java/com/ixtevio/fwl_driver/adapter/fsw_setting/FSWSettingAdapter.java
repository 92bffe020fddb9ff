/*
 * Builds a sectioned settings list from a list of sections, where each section is a list of maps
 * that supply a row's "name" and, for the icon rows, an "icon" drawable name. getSectionInListView
 * and getCountInSection give the shape. getItemView then picks a layout and holder by section
 * number: section 0 is a profile row with the user's avatar, sections 1 and 2 are icon rows,
 * section 3 is a contact row, and any later section is a button. getOnlyItemViewType has to give
 * each section the type whose holder getItemView casts recycled views back to. Headers and footers
 * have their own layouts. The button forwards clicks to the FSWSettingAdapterInterface passed to
 * the constructor.
 */
package com.ixtevio.fwl_driver.adapter.fsw_setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_driver.Utils.glide.GlideCatchUtil;
import com.ixtevio.fwl_driver.Utils.listview.FSWBaseAdapter;
import com.ixtevio.fwl_driver.Utils.listview.FSWIndexPath;
import com.ixtevio.fwl_driver.activity.MainApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FSWSettingAdapter extends FSWBaseAdapter {


    private Context context;
    /******设置表格元素*******/
    private List<ArrayList<Map>> infoList = new ArrayList<>();

    //Cell 与头尾视图的布局类型
    private final int TYPE_ITEM0 = 6;
    /**
     * These values are the keys createViewByType switches on, not the view-type indexes from
     * getOnlyItemViewType. For example, TYPE_ITEM1 is 0 and selects the plain icon-row layout.
     */
    private final int TYPE_ITEM1 = 0;
    private final int TYPE_ITEM2 = 1;
    private final int TYPE_ITEM3 = 7;
    private final int TYPE_HEADER_VIEW = 3;
    private final int TYPE_FOOTER_VIEW = 4;

    private FSWSettingAdapterInterface settingInterfae;

    public FSWSettingAdapter(Activity context, FSWSettingAdapterInterface interfaceT) {
        this.context = context;
        // The base class receives this instance through setSubClass before any rows are requested.
        this.setSubClass(this);
        this.settingInterfae = interfaceT;
    }

    @Override
    public int getSectionInListView() {
        if (infoList == null) {
            return 0;
        } else {
            return infoList.size();
        }

    }

    @Override
    public int getCountInSection(int section) {
        // The row count is the size of the section's inner list, so sections [[a], [b, c, d, e]]
        // give 1 row and then 4. A section index outside infoList, or a null inner list, throws.
        return infoList.get(section).size();
    }

    @Override
    public View getItemView(FSWIndexPath indexPath, View convertView, ViewGroup parent) {

        // The section number alone decides the layout. Every row in a section shares one holder
        // type, and that type must match getOnlyItemViewType for the same section.
        switch (indexPath.section) {
            case 0: {
                ArrayList<Map> dic = infoList.get(indexPath.section);

                FSWInfoItemHolder3 holder;
                if (convertView == null) {
                    holder = new FSWInfoItemHolder3();

                    convertView = createViewByType(TYPE_ITEM0);

                    holder.titleTextView3 = convertView.findViewById(R.id.iconTextView);
                    holder.iconImageView3 = convertView.findViewById(R.id.setting_list_header_icon);
                    convertView.setTag(holder);

                } else {
                    holder = (FSWInfoItemHolder3) convertView.getTag();
                }

                Map infoT = dic.get(indexPath.row);
                // Each row map needs a "name" entry. A missing key makes toString throw a
                // NullPointerException.
                holder.titleTextView3.setText(infoT.get("name").toString());

                // The avatar loads only when MainApplication.user is set. It shows the placeholder
                // while loading and is cropped to a circle.
                if (MainApplication.user != null) {
                    Glide.with(context).load("" + MainApplication.user.getAvatar())
                            .apply(new RequestOptions().placeholder(R.drawable.mine_top_icon_driver))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.iconImageView3);
                }

                return convertView;
            }

            case 1: {
                ArrayList<Map> dic = infoList.get(indexPath.section);
                FSWInfoItemHolder holder;
                if (convertView == null) {
                    holder = new FSWInfoItemHolder();

                    convertView = createViewByType(TYPE_ITEM1);

                    holder.titleTextView = convertView.findViewById(R.id.setting_title);
                    holder.iconImageView = convertView.findViewById(R.id.setting_icon);
                    holder.sub_text = convertView.findViewById(R.id.sub_text);
                    convertView.setTag(holder);

                } else {
                    holder = (FSWInfoItemHolder) convertView.getTag();
                }

                //实名认证状态
                if (indexPath.section == 1 && indexPath.row == 0) {
                    // Row 0 of section 1 shows the real-name status. realStatus returns 1, 0 or -1
                    // for the three known states, and anything else falls to the default text,
                    // including a missing user or a non-numeric value.
                    holder.sub_text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent_driver));
                    switch (realStatus()) {
                        case 1: {//通过
                            holder.sub_text.setText("审核通过");
                            break;
                        }
                        case 0: {//未审核
                            holder.sub_text.setText("未审核");
                            break;
                        }
                        case -1: {//失败
                            holder.sub_text.setText("审核未通过");
                            break;
                        }
                        default:
                            holder.sub_text.setText("去提交");
                            break;
                    }
                } else if (indexPath.section == 1 && indexPath.row == 3) {

                    // Row 3 of section 1 shows the current Glide cache size, computed again on
                    // every bind so it stays current after the cache is cleared.
                    holder.sub_text.setText(GlideCatchUtil.getgInstance().getCacheSize());

                }

                Map infoT = dic.get(indexPath.row);
                holder.titleTextView.setText(infoT.get("name").toString());

                // The drawable is resolved at runtime from the map's "icon" name. An unknown name
                // returns 0 from getIdentifier.
                int resId = context.getResources().getIdentifier((String) infoT.get("icon"), "drawable", context.getPackageName());
                holder.iconImageView.setImageResource(resId);
                return convertView;
            }

            case 2: {
                ArrayList<Map> dic = infoList.get(indexPath.section);

                FSWInfoItemHolder holder;
                if (convertView == null) {
                    holder = new FSWInfoItemHolder();

                    convertView = createViewByType(TYPE_ITEM1);

                    holder.titleTextView = convertView.findViewById(R.id.setting_title);
                    holder.iconImageView = convertView.findViewById(R.id.setting_icon);
                    holder.sub_text = convertView.findViewById(R.id.sub_text);

                    convertView.setTag(holder);

                } else {
                    holder = (FSWInfoItemHolder) convertView.getTag();
                }
                Map infoT = dic.get(indexPath.row);
                holder.titleTextView.setText(infoT.get("name").toString());

                int resId = context.getResources().getIdentifier((String) infoT.get("icon"), "drawable", context.getPackageName());
                holder.iconImageView.setImageResource(resId);
                return convertView;
            }

            // The contact row binds no data and reads no map. Its text and icon come only from the
            // layout, while getCountInSection still sets how many of them appear.
            case 3: {
                FSWInfoItemHolder2 holder;
                if (convertView == null) {
                    holder = new FSWInfoItemHolder2();

                    convertView = createViewByType(TYPE_ITEM2);

                    holder.titleTextView2 = convertView.findViewById(R.id.setting_lianxi_text_mobile);
                    holder.iconImageView2 = convertView.findViewById(R.id.setting_lianxi_icon);

                    convertView.setTag(holder);

                } else {
                    holder = (FSWInfoItemHolder2) convertView.getTag();
                }
                return convertView;
            }

            default:
                // dic is fetched here but not used by this branch.
                ArrayList<Map> dic = infoList.get(indexPath.section);

                FSWInfoItemHolder4 holder;
                if (convertView == null) {
                    holder = new FSWInfoItemHolder4();

                    convertView = createViewByType(TYPE_ITEM3);

                    holder.setting_button = convertView.findViewById(R.id.setting_list_footer_button);
                    convertView.setTag(holder);

                } else {
                    holder = (FSWInfoItemHolder4) convertView.getTag();
                }
                // Each bind sets a new listener, which replaces the one from the view's earlier
                // use, so a click always reports code 1.
                holder.setting_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingInterfae.buttonClick(1);
                    }
                });
                return convertView;

        }
    }

    @Override
    public View getHeaderViewInSection(int section, View convertView, ViewGroup parent) {
        FSWInfoHeaderHolder holder;

        if (convertView == null) {
            holder = new FSWInfoHeaderHolder();

            convertView = createViewByType(TYPE_HEADER_VIEW);

            holder.headerTextView = convertView.findViewById(R.id.text_headerView);
            convertView.setTag(holder);

        } else {
            holder = (FSWInfoHeaderHolder) convertView.getTag();
        }

        // Headers get a fixed colour and empty text, while showHeaderViewInSection returns false
        // for every section.
        holder.headerTextView.setBackgroundColor(Color.parseColor("#3FE2C5"));
        holder.headerTextView.setText("");
        return convertView;
    }


    @Override
    public boolean showHeaderViewInSection(int section) {
        return false;
    }

    @Override
    public View getFooterViewInSection(int section, View convertView, ViewGroup parent) {
        FSWInfoFooterHolder holder;

        if (convertView == null) {
            holder = new FSWInfoFooterHolder();

            convertView = createViewByType(TYPE_FOOTER_VIEW);

            holder.footerTextView = convertView.findViewById(R.id.text_footerView);
            convertView.setTag(holder);

        } else {
            holder = (FSWInfoFooterHolder) convertView.getTag();
        }

        // The colour goes on the whole footer view, not only its text view, and the text is
        // cleared on every bind.
        convertView.setBackgroundColor(Color.parseColor("#F6F7FB"));
        holder.footerTextView.setText("");
        return convertView;
    }

    /**
     * Footers are requested for every section, including the last one.
     */
    @Override
    public boolean showFooterViewInSection(int section) {
        return true;
    }


    /**
     * Inflating with a null root drops the layout parameters declared on each layout's root
     * element. Types not listed here fall back to the footer layout.
     */
    private View createViewByType(int type) {
        switch (type) {
            case 0: {
                return LayoutInflater.from(context).inflate(R.layout.view_setting_item_driver, null);
            }

            case 1: {
                return LayoutInflater.from(context).inflate(R.layout.view_setting_item02_driver, null);
            }
            case 6: {
                return LayoutInflater.from(context).inflate(R.layout.view_setting_header_driver, null);
            }

            case 3: {
                return LayoutInflater.from(context).inflate(R.layout.item_lx_header_driver, null);
            }

            case 4: {
                return LayoutInflater.from(context).inflate(R.layout.item_lx_footer_driver, null);
            }
            case 7: {
                return LayoutInflater.from(context).inflate(R.layout.view_setting_footer_driver, null);
            }

            default: {
                return LayoutInflater.from(context).inflate(R.layout.item_lx_footer_driver, null);
            }
        }
    }


    public class FSWInfoItemHolder {
        TextView titleTextView;
        ImageView iconImageView;
        TextView sub_text;
    }

    public class FSWInfoItemHolder2 {
        TextView titleTextView2;
        ImageView iconImageView2;
    }

    public class FSWInfoItemHolder3 {
        TextView titleTextView3;
        ImageView iconImageView3;
    }

    public class FSWInfoItemHolder4 {
        Button setting_button;

    }


    public class FSWInfoHeaderHolder {
        TextView headerTextView;
    }

    public class FSWInfoFooterHolder {
        TextView footerTextView;
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<ArrayList<Map>> getInfoList() {
        return infoList;
    }

    /**
     * Stores the caller's list by reference without calling notifyDataSetChanged, so the caller
     * has to refresh the view.
     */
    public void setInfoList(List<ArrayList<Map>> infoList) {
        this.infoList = infoList;
    }

    /**
     * Maps the user's is_real string to a number, for example "1" to 1 and "-1" to -1. A null
     * user, a null value or text such as "abc" returns Integer.MIN_VALUE, which matches no case in
     * getItemView.
     */
    private int realStatus() {
        if (MainApplication.user == null) {
            return Integer.MIN_VALUE;
        }
        try {
            return Integer.valueOf(MainApplication.user.getIs_real());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * 以下是一定要重写的方法
     **/
    @Override
    public int getOnlyItemViewTypeCountSum() {
        // One item type per holder class, so a recycled row always carries the holder its section expects.
        return 4;
    }

    @Override
    public int getOnlyItemViewType(FSWIndexPath indexPath) {
        // Sections 1 and 2 share type 1 because both build FSWInfoItemHolder from the same layout.
        // The values 0 to 3 line up with the count of 4 declared above.
        switch (indexPath.section) {
            case 0:
                return 0;
            case 1:
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 3;
        }
    }


}
