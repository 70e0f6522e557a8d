/*
 * Declares an abstract FragmentStateAdapter bound to an activity that adds no members of its own.
 */
package com.telsalia.android.recreation.immerse

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class FixedViewPager2FragmentStatePagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

}
