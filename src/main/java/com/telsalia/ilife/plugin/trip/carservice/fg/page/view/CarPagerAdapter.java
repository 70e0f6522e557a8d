/*
 * Adapter that builds ViewPager pages lazily from creator callbacks, with titles kept in a
 * parallel list. The state-saving base adapter calls getItem whenever it needs a fragment for a
 * position, so a creator may run again after its earlier fragment was destroyed. setPrimaryItem
 * records the fragment currently shown so that callers can reach it.
 */
package com.telsalia.ilife.plugin.trip.carservice.fg.page.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarPagerAdapter extends FragmentStatePagerAdapter {

    public List<PageCreater> mPageCreaters = new ArrayList<>();
    public List<String> mTitles = new ArrayList<>();
    private Fragment mCurrentFragment;

    public CarPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public interface PageCreater {
        Fragment createPager();
    }

    /**
     * The title and creator are appended together, so the same index in both lists always
     * describes the same page.
     */
    public void addPageCreater(@NonNull String title, @NonNull PageCreater creater){
        this.mPageCreaters.add(creater);
        this.mTitles.add(title);
    }

    public void clear(){
        this.mPageCreaters.clear();
        this.mTitles.clear();
    }

    @Override
    public int getCount() {
        return mPageCreaters.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.mPageCreaters.get(position).createPager();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An empty title list gives an empty title for any position; otherwise the position must
        // lie within mTitles, because get throws for an index past its size.
        return this.mTitles.isEmpty() ? "" : this.mTitles.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the fragment that getItem produced, so the cast holds; the field stays
        // null until the pager first picks a primary item.
        mCurrentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
