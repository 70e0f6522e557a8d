/*
 * Supplies ImmerseSingleFragment pages to a ViewPager2, one per list item. A new fragment gets the
 * item, its position, source and from as arguments. A page whose fragment already exists is
 * rebound in place instead of being rebuilt.
 */
package com.telsalia.android.recreation.immerse

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentViewHolder

class ImmerseViewPagerAdapter(
    val activity: FragmentActivity,
    val list: List<ImmerseVideoPlayBean>, val source: String?, val from: String?
) : FixedViewPager2FragmentStatePagerAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return ImmerseSingleFragment().apply {
            arguments = bundleOf(
                "data" to list[position],
                "position" to position,
                "source" to source,
                "from" to from
            )
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Builds the tag that ViewPager2's fragment adapter gives its fragments, so item id 3
        // gives "f3". If a fragment with that tag exists, only setData runs, and its flag is true
        // for position 0 alone.
        val tag = "f${holder.itemId}"
        val findFragmentByTag = activity.supportFragmentManager.findFragmentByTag(tag)
        if (findFragmentByTag != null) {
            (findFragmentByTag as? ImmerseSingleFragment)?.setData(list[position], position == 0)
        } else {
            super<FixedViewPager2FragmentStatePagerAdapter>.onBindViewHolder(
                holder,
                position,
                payloads
            )
        }
    }
}
