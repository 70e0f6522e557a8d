/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, while turning off
 * the base class's page teardown and its state saving and restoring.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class LeftTicketFragmentAdapter(
        val fm: FragmentManager,
        val listFragment: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return listFragment.size
    }

    /**
     * Always hands back the list's own instance, so each position needs a distinct fragment.
     */
    override fun getItem(position: Int): Fragment {
        return listFragment[position]
    }

    // Fragments are kept alive; nothing is destroyed or restored here
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    }

    /**
     * With null here and an empty restoreState, the adapter keeps no state of its own across
     * saves.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
