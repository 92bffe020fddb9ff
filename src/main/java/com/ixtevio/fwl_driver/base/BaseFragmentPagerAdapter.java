/*
 * Pager adapter base that records the tag FragmentPagerAdapter gives each live page fragment. The
 * tag has the form "android:switcher:" + container id + ":" + item id. instantiateItem adds the
 * tag and destroyItem removes it. update rebuilds the tag for a position, finds that fragment in
 * the FragmentManager and passes it a request code. update needs instantiateItem to have run first
 * so that mContainerId is set.
 */
package com.ixtevio.fwl_driver.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {


    private FragmentManager mFragmentManager;
    private List<String> tagList = new ArrayList<>();
    private int mContainerId;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;

    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Stores the pager's view id so that update can rebuild tags later without a container.
        mContainerId = container.getId();
        tagList.add(makeFragmentName(container.getId(), getItemId(position)));
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // List.remove(Object) removes only the first matching tag.
        tagList.remove(makeFragmentName(container.getId(), getItemId(position)));
    }

    /**
     * For example, view id 5 and item id 2 give "android:switcher:5:2", the same form
     * FragmentPagerAdapter uses to tag page fragments.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * position is turned into the page's fragment tag through getItemId. A missing
     * fragment, or one that is not UpdateAble, is ignored.
     */
    public void update(int requestCode, int position) {

        Fragment fragment = mFragmentManager.findFragmentByTag(makeFragmentName(mContainerId, getItemId(position)));
        if(null == fragment){
            return;
        }
        if (fragment instanceof UpdateAble) {
            ((UpdateAble) fragment).update(requestCode);
        }
    }

    public interface UpdateAble {

        void update(int requestCode);
    }
}
