/*
 * FragmentPagerAdapter base class that can push an int value to the fragment at a given page. The
 * fragment must implement UpdateAble. The fragment is found by rebuilding the tag
 * FragmentPagerAdapter gives it, from the pager container id and the page's item id. The container
 * id is recorded each time a page is instantiated.
 */
package com.ixtevio.fwl_shop.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建fragment的tag，以便按位置通知fragment更新
 */

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;

    /**
     * Holds the id from the most recent instantiateItem, and update depends on it. Before any page
     * has been instantiated it is still 0.
     */
    private int mContainerId;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mContainerId = container.getId();
        // Records the tag before calling super.instantiateItem, which creates the fragment or
        // reuses an existing one.
        tagList.add(makeFragmentName(container.getId(), getItemId(position)));
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // List.remove(Object) drops only the first matching entry, so a tag added twice stays in
        // the list once.
        tagList.remove(makeFragmentName(container.getId(), getItemId(position)));
    }

    private static String makeFragmentName(int viewId, long id) {
        // Same pattern FragmentPagerAdapter uses. With container 5 and item id 2 the tag is
        // "android:switcher:5:2".
        return "android:switcher:" + viewId + ":" + id;
    }

    private List<String> tagList = new ArrayList<>();
    public interface UpdateAble {
        void update(int i);
    }

    /**
     * 通知指定位置的fragment更新
     * @param i    传给fragment的值
     * @param position  fragment位置
     */
    public void update(int i , int position) {

        // The tag is built from the container id and the item id of this position.
        Fragment coupletFragment = mFragmentManager.findFragmentByTag(makeFragmentName(mContainerId, getItemId(position)));
        // A page that was never created, or was removed from the FragmentManager, has no fragment,
        // so nothing is updated.
        if(coupletFragment == null){
            return;
        }
        // Fragments that do not implement UpdateAble are skipped silently.
        if (coupletFragment instanceof UpdateAble) {
            UpdateAble updateAble = (UpdateAble) coupletFragment;
            updateAble.update(i);
        }
    }

}
