/*
 * Adds to the medal share base a single hook that loads a medal icon from a URL into an image
 * view.
 */
package com.telsalia.ilife.business.tripcommon.controller

import android.content.Context
import android.widget.ImageView

abstract class CityMedalController : AbsMedalController() {
    abstract fun loadMedalInfo(context: Context?, iconUrl: String?, imgHead: ImageView?)
}
