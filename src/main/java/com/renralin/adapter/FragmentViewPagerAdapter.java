package com.renralin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over the tab fragments. The tabs load in onResume only while they are the pager's
 * current page, so a selected page that was already resumed is resumed again; then the extra
 * listener is told.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final ViewPager viewPager;
    private OnExtraPageChangeListener onExtraPageChangeListener;
    /**
     * A fragment added while it was the current page: its own onResume already saw it selected.
     */
    private Fragment addedAsCurrent;

    public FragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment fragment = FragmentViewPagerAdapter.this.fragments.get(position);
                if (fragment.isAdded() && fragment != addedAsCurrent) {
                    fragment.onResume();
                }
                addedAsCurrent = null;
                if (onExtraPageChangeListener != null) {
                    onExtraPageChangeListener.onExtraPageSelected(position);
                }
            }
        });
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (position == viewPager.getCurrentItem()) {
            addedAsCurrent = (Fragment) fragment;
        }
        return fragment;
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
        this.onExtraPageChangeListener = onExtraPageChangeListener;
    }

    public interface OnExtraPageChangeListener {
        void onExtraPageSelected(int i);
    }
}
