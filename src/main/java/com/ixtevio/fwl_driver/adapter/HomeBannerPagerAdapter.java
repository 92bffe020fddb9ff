/*
 * Pager adapter for the home banner. Each page inflates a layout holding one image view and loads
 * the ad's thumbnail into it with Glide, showing a local placeholder until the image arrives.
 * Pages are the views themselves, so isViewFromObject compares by identity and destroyItem removes
 * the same view that instantiateItem added. setDataList swaps in a new list and notifies the
 * pager.
 */
package com.ixtevio.fwl_driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtevio.fwl_driver.R;
import com.ixtevio.fwl_shop.entity.fsw_adbean.FSWADBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部广告栏
 */
public class HomeBannerPagerAdapter extends PagerAdapter {
    private List<FSWADBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * The list is kept by reference, and a null list yields zero pages.
     */
    public HomeBannerPagerAdapter(Activity context, ArrayList<FSWADBean> list){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        // The page index maps directly to the list index.
        FSWADBean adBean = list.get(position);
        View view  = inflater.inflate(R.layout.view_pager_item_home_banner_driver, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        //网络加载
        Glide.with(context)
                .load(""+adBean.getThumb())
                .apply(new RequestOptions().placeholder(R.drawable.banner02_driver))
                .into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void setDataList(List<FSWADBean> data){
        this.list = data;
        notifyDataSetChanged();
    }
}
