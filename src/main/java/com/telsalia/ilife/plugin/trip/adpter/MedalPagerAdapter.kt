/*
 * Supplies the pages of a FragmentPagerAdapter. The page count and tab titles come from mTabTitle,
 * while getItem builds a fragment by position: 0 is TripAchievementFragment, 1 is
 * TripCityMedalFragment, and any other position is TripTrainFragment. The pager calls getItem only
 * when no fragment exists yet for that position.
 */
package com.telsalia.ilife.plugin.trip.adpter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.telsalia.ilife.plugin.trip.fragment.TripAchievementFragment
import com.telsalia.ilife.plugin.trip.fragment.TripCityMedalFragment
import com.telsalia.ilife.plugin.trip.fragment.TripTrainFragment

class MedalPagerAdapter(var mTabTitle: Array<String>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return mTabTitle.size
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> TripAchievementFragment.newInstance()
            1 -> TripCityMedalFragment.newInstance()
            else -> TripTrainFragment.newInstance()
        }
    }

    /**
     * Position must be below mTabTitle.size, which getCount also uses as the page count.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTabTitle[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position);
    }
}
