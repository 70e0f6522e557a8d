/*
 * Pages a fixed list of prebuilt views in a ViewPager, with titles taken from a parallel list.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.telsalia.ilife.xlog.CRGTLog

class HomeTricketAdapter(
        val context: Context,
        val viewList: List<View>,
        var titles : List<String>
) : PagerAdapter() {

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        CRGTLog.d("HomeTricketAdapter----------",viewList.size.toString())
        // The view itself is returned as the page key, so isViewFromObject matches it by equality.
        container.addView(viewList[position])
        return viewList[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles may be fewer than views, and any position without a title gets an empty string.
        return if (position >= 0 && position < titles.size) titles[position] else ""
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Removes the view looked up by position, not the passed object; both are the same when
        // instantiateItem supplied it.
        container.removeView(viewList.get(position))
    }

    override fun getCount(): Int {
        return viewList.size
    }

}
