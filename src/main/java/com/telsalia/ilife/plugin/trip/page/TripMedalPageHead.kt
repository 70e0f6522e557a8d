package com.telsalia.ilife.plugin.trip.page

import android.view.View
import com.telsalia.ilife.plugin.trip.R

/**
 * Shows or hides the title bar over the medal list; it is hidden while the page is captured for
 * sharing so it does not appear in the image.
 */
fun TripMedalPage.showHeadView(show: Boolean = true) {
    findViewById<View>(R.id.head_view)?.visibility = if (show) View.VISIBLE else View.INVISIBLE
}
