package com.ixtevio.fwl_shop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.entity.fsw_adbean.FSWADBean;

import java.util.ArrayList;

/**
 * 首页顶部广告栏
 */
public class HomeBannerPagerAdapter extends PagerAdapter {
    private ArrayList<FSWADBean> list;
    private Activity context;

    public HomeBannerPagerAdapter(Activity context, ArrayList<FSWADBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_banner, container, false);
        ImageView imageView = view.findViewById(R.id.img);
        Glide.with(context).load(list.get(position).getThumb()).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
