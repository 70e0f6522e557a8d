/*
 * Serves pages to a ViewPager straight from a list of fragments, so the page count and order
 * follow that list.
 */
package com.telsalia.android.recreation.mvp.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsalia.ilife.view.FixFragmentStatePagerAdapter;

import java.util.List;

/**
 * desc   : 娱乐频道页
 */
public class RecreationPagerAdapter extends FixFragmentStatePagerAdapter {

    public List<Fragment> mFragments;

    public RecreationPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the given list reference itself.
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * Swaps only the list reference, and getCount and getItem read the new list on their next
     * call. No change notification is sent here.
     */
    public void updateData(List<Fragment> fragments) {
        mFragments = fragments;
    }
}
