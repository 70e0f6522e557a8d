/*
 * Pager adapter that serves a fixed list of fragments with matching tab titles. The page count
 * comes from the fragment list, and titles are looked up by the same position.
 */
package com.telsalia.ilife.plugin.trip.triptab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.telsalia.ilife.framework.presentation.ui.BaseLitheFragment
import com.telsalia.ilife.view.FixFragmentStatePagerAdapter

class VPAdapter(fm: FragmentManager, title: Array<String>, fragmentData: ArrayList<BaseLitheFragment>) :
    FixFragmentStatePagerAdapter(fm) {

    private var mTitle: Array<String> = title
    private var mFragmentData: ArrayList<BaseLitheFragment> = fragmentData

    override fun getCount(): Int {
        return mFragmentData.size
    }

    override fun getItem(i: Int): Fragment {
        return mFragmentData[i]
    }

    /**
     * The title array must be at least as long as the fragment list, or this lookup goes out of
     * bounds for the last pages.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTitle[position]
    }

}
