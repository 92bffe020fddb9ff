/*
 * Fragment base for ViewPager pages that calls lazyLoad whenever the page becomes visible to the
 * user and records the latest visibility in isVisible.
 */
package com.ixtevio.fwl_driver.base;

/**
 * 懒加载 Fragment：在 ViewPager 中可见时才调用 lazyLoad()
 */
public abstract class LazyFragment extends BaseFragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Fires on every switch to visible, not only the first, so a subclass that should load
        // once must guard against repeats itself.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
