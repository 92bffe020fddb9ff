/*
 * Drives a sectioned settings screen on top of FSWBaseAdapter. It answers the section count, rows
 * per section, row views and footer views from infoList, a list of sections whose rows are maps
 * holding a "name" and, for icon rows, an "icon" drawable name. Section 0 is a profile row with a
 * nickname and a round avatar loaded by Glide. Sections 1 and 2 are icon-and-title rows, section 3
 * is a contact row, and any higher section holds a button that reports to
 * FSWSettingAdapterInterface. infoList starts empty, so nothing shows until setInfoList supplies
 * sections.
 */
package com.ixtevio.fwl_shop.adapter.fsw_setting;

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
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.glide.GlideCatchUtil;
import com.ixtevio.fwl_shop.Utils.listview.FSWBaseAdapter;
import com.ixtevio.fwl_shop.Utils.listview.FSWIndexPath;
import com.ixtevio.fwl_shop.base.Gl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FSWMySettingAdapter extends FSWBaseAdapter {

    private Context context;
    private FSWSettingAdapterInterface settingInterfae;
    /**
     * The outer index is the section and the inner index is the row. Every row map in sections 0
     * to 2 needs a "name" entry, because binding calls toString on it.
     */
    private List<ArrayList<Map>> infoList = new ArrayList<ArrayList<Map>>();
    /**
     * These constants are keys for createViewByType, not the view-type numbers from
     * getOnlyItemViewType. For example, TYPE_ITEM1 is 0 and inflates view_setting_item, while
     * sections 1 and 2 using that layout report view type 1.
     */
    private final int TYPE_ITEM0 = 6;
    private final int TYPE_ITEM1 = 0;
    private final int TYPE_ITEM2 = 1;
    private final int TYPE_ITEM3 = 7;
    private final int TYPE_HEADER_VIEW = 3;
    private final int TYPE_FOOTER_VIEW = 4;

    public FSWMySettingAdapter(Activity context, FSWSettingAdapterInterface settingInterfae) {
        super();
        this.context = context;
        super.setSubClass(this);
        this.settingInterfae = settingInterfae;
    }

    @Override
    public int getSectionInListView() {
        if (infoList == null) {
            return 0;
        }
        return infoList.size();
    }

    @Override
    public int getCountInSection(int section) {
        // The section index must lie within infoList; List.get throws for an index outside it.
        return infoList.get(section).size();
    }

    @Override
    public View getItemView(FSWIndexPath indexPath, View convertView, ViewGroup parent) {
        // The section number alone chooses the layout and holder, and the row index only picks
        // which map is bound.
        switch (indexPath.section) {
            case 0:
                final FSWInfoItemHolder3 holder35;
                final ArrayList<Map> list35 = infoList.get(indexPath.section);
                // A fresh view gets the profile layout through TYPE_ITEM0, which is 6 and maps to
                // view_setting_header, with the nickname and avatar views cached in
                // FSWInfoItemHolder3.
                if (convertView == null) {
                    holder35 = new FSWInfoItemHolder3();
                    convertView = createViewByType(TYPE_ITEM0);
                    holder35.titleTextView3 = (TextView) convertView.findViewById(R.id.tv_nickname);
                    holder35.iconImageView3 = (ImageView) convertView.findViewById(R.id.setting_list_header_icon);
                    convertView.setTag(holder35);
                } else {
                    holder35 = (FSWInfoItemHolder3) convertView.getTag();
                }
                final Map map5 = list35.get(indexPath.row);
                holder35.titleTextView3.setText(map5.get("name").toString());

                // The avatar is requested only when Gl has user info. The first apply sets
                // icon_top as the placeholder shown while loading, and the second merges in a
                // circle crop.
                if(Gl.getUserInfo()!=null){
                    Glide.with(context)
                            .load(""+Gl.getUserInfo().getAvatar())
                            .apply(
                                    new RequestOptions().placeholder(R.drawable.icon_top)
                            )
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder35.iconImageView3);
                }
                return convertView;
            case 1:
                final FSWInfoItemHolder holder3;
                final ArrayList<Map> list3 = infoList.get(indexPath.section);
                if (convertView == null) {
                    holder3 = new FSWInfoItemHolder();
                    convertView = createViewByType(TYPE_ITEM1);
                    holder3.titleTextView = (TextView) convertView.findViewById(R.id.setting_title);
                    holder3.iconImageView = (ImageView) convertView.findViewById(R.id.setting_icon);
                    holder3.sub_text = (TextView) convertView.findViewById(R.id.sub_text);
                    convertView.setTag(holder3);
                } else {
                    holder3 = (FSWInfoItemHolder) convertView.getTag();
                }
                // Only section 1 gets extra sub-text handling here. Row 0 is coloured with
                // colorAccent, and row 3 shows the Glide cache size reported by GlideCatchUtil.
                if(indexPath.section==1&&indexPath.row==0){
                    holder3.sub_text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                }else if(indexPath.section==1&&indexPath.row==3){
                    holder3.sub_text.setText(GlideCatchUtil.getgInstance().getCacheSize());
                }
                final Map map3 = list3.get(indexPath.row);
                holder3.titleTextView.setText(map3.get("name").toString());
                // The "icon" entry is a drawable resource name resolved in this app's package.
                // Android's getIdentifier returns 0 when no drawable has that name.
                int header_icon = context.getResources().getIdentifier((String) map3.get("icon"), "drawable", context.getPackageName());
                holder3.iconImageView.setImageResource(header_icon);
                return convertView;
            // Section 2 binds through the same layout and holder as section 1, which is why both
            // sections report one shared view type.
            case 2:
                final FSWInfoItemHolder holder27;
                final ArrayList<Map> list2 = infoList.get(indexPath.section);
                if (convertView == null) {
                    holder27 = new FSWInfoItemHolder();
                    convertView = createViewByType(TYPE_ITEM1);
                    holder27.titleTextView = (TextView) convertView.findViewById(R.id.setting_title);
                    holder27.iconImageView = (ImageView) convertView.findViewById(R.id.setting_icon);
                    holder27.sub_text = (TextView) convertView.findViewById(R.id.sub_text);
                    convertView.setTag(holder27);
                } else {
                    holder27 = (FSWInfoItemHolder) convertView.getTag();
                }
                if(indexPath.section==1&&indexPath.row==0){
                    holder27.sub_text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                }else if(indexPath.section==1&&indexPath.row==3){
                    holder27.sub_text.setText(GlideCatchUtil.getgInstance().getCacheSize());
                }
                final Map map2 = list2.get(indexPath.row);
                holder27.titleTextView.setText(map2.get("name").toString());
                int header_icon2 = context.getResources().getIdentifier((String) map2.get("icon"), "drawable", context.getPackageName());
                holder27.iconImageView.setImageResource(header_icon2);
                return convertView;
            case 3:
                // Section 3 inflates the contact layout view_setting_item02 through TYPE_ITEM2 and
                // caches its text and icon views. It does not read infoList.
                final FSWInfoItemHolder2 holder2;
                if (convertView == null) {
                    holder2 = new FSWInfoItemHolder2();
                    convertView = createViewByType(TYPE_ITEM2);
                    holder2.titleTextView2 = (TextView) convertView.findViewById(R.id.setting_lianxi_text_mobile);
                    holder2.iconImageView2 = (ImageView) convertView.findViewById(R.id.setting_lianxi_icon);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (FSWInfoItemHolder2) convertView.getTag();
                }
                break;
            // Every section from 4 upward uses the footer button layout view_setting_footer. Each
            // row in those sections is built here, so each row shows the same button.
            default:
                final FSWInfoItemHolder4 holder4;
                final ArrayList<Map> list4 = infoList.get(indexPath.section);
                if (convertView == null) {
                    holder4 = new FSWInfoItemHolder4();
                    convertView = createViewByType(TYPE_ITEM3);
                    holder4.setting_button = (Button) convertView.findViewById(R.id.setting_list_footer_button);

                    convertView.setTag(holder4);
                } else {
                    holder4 = (FSWInfoItemHolder4) convertView.getTag();
                }
                // The listener is set again on every bind, replacing any listener left on a
                // recycled view. Each tap reports 1 whichever row was tapped.
                holder4.setting_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        settingInterfae.buttonClick(1);
                    }
                });
                break;
        }
        return convertView;
    }

    @Override
    public View getHeaderViewInSection(int section, View convertView, ViewGroup parent) {
        final FSWInfoHeaderHolder holderAF;
        if (convertView == null) {
            holderAF = new FSWInfoHeaderHolder();
            convertView = createViewByType(TYPE_HEADER_VIEW);
            holderAF.headerTextView = (TextView) convertView.findViewById(R.id.text_headerView);
            convertView.setTag(holderAF);
        } else {
            holderAF = (FSWInfoHeaderHolder) convertView.getTag();
        }
        holderAF.headerTextView.setBackgroundColor(Color.parseColor("#3FE2C5"));
        holderAF.headerTextView.setText("");
        return convertView;
    }

    @Override
    public View getFooterViewInSection(int section, View convertView, ViewGroup parent) {
        final FSWInfoFooterHolder holderAF;
        if (convertView == null) {
            holderAF = new FSWInfoFooterHolder();
            convertView = createViewByType(TYPE_FOOTER_VIEW);
            holderAF.footerTextView = (TextView) convertView.findViewById(R.id.text_footerView);
            convertView.setTag(holderAF);
        } else {
            holderAF = (FSWInfoFooterHolder) convertView.getTag();
        }
        convertView.setBackgroundColor(Color.parseColor("#F6F7FB"));
        holderAF.footerTextView.setText("");
        return convertView;
    }

    /**
     * The holder classes are non-static inner classes, one per layout, stored in each view's tag
     * so that recycled views skip findViewById.
     */
    public class FSWInfoHeaderHolder {
        TextView headerTextView;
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
    public class FSWInfoFooterHolder {
        TextView footerTextView;
    }

    /**
     * Inflates with a null root, so the layout's own root layout params are dropped and the list
     * applies its defaults. Unknown keys fall back to the footer layout; for example, TYPE_ITEM3
     * is 7 and yields view_setting_footer, while a key of 2 would yield item_lx_footer.
     */
    private View createViewByType(int type) {
        switch (type) {
            case 0:
                return LayoutInflater.from(context).inflate(R.layout.view_setting_item, null);
            case 1:
                return LayoutInflater.from(context).inflate(R.layout.view_setting_item02, null);
            case 3:
                return LayoutInflater.from(context).inflate(R.layout.item_lx_header, null);
            case 4:
                return LayoutInflater.from(context).inflate(R.layout.item_lx_footer, null);
            case 6:
                return LayoutInflater.from(context).inflate(R.layout.view_setting_header, null);
            case 7:
                return LayoutInflater.from(context).inflate(R.layout.view_setting_footer, null);
            default:
                return LayoutInflater.from(context).inflate(R.layout.item_lx_footer, null);
        }
    }

    @Override
    public boolean showHeaderViewInSection(int section) {
        return false;
    }

    @Override
    public boolean showFooterViewInSection(int section) {
        return true;
    }
    /**
     * Section 0 maps to 0, sections 1 and 2 map to 1, section 3 maps to 2, and every higher
     * section maps to 3. For example, sections 4 and 5 both report 3 and can trade button rows.
     */
    @Override
    public int getOnlyItemViewType(FSWIndexPath indexPath) {
        // One type per holder class, so a recycled row always carries the holder its section expects.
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
    @Override
    public int getOnlyItemViewTypeCountSum() {
        return 4;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the context used for inflation, Glide loading and resource lookup. Views that were
     * already created keep whatever they were built with.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public List<ArrayList<Map>> getInfoList() {
        return infoList;
    }

    /**
     * Stores the caller's list by reference and calls nothing that refreshes the view, so new
     * sections appear only once the list is redrawn.
     */
    public void setInfoList(List<ArrayList<Map>> infoList) {
        this.infoList = infoList;
    }

}
