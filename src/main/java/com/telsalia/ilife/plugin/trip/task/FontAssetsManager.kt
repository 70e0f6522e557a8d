/*
 * Loads two Manrope typefaces from the application's assets the first time each is asked for and
 * caches them in the public fields, so later calls return the same Typeface object.
 * clearTypefaceCache empties both fields, so the next getter call loads the font from assets
 * again.
 */
package com.telsalia.ilife.plugin.trip.task

import android.graphics.Typeface
import com.telsalia.ilife.framework.common.AppHolder

object FontAssetsManager {
    var mTypefaceMedium: Typeface? = null
    var mTypefaceSemibold: Typeface? = null

    /**
     * 清除字体缓存
     */
    @JvmStatic
    fun clearTypefaceCache() {
        this.mTypefaceMedium = null
        this.mTypefaceSemibold = null
    }

    @JvmStatic
    fun getManropeMedium(): Typeface? {
        if (mTypefaceMedium == null) {
            val application = AppHolder.getApplication()
            val assets = application.assets
            // When assets is null nothing is cached and null is returned, so the next call tries
            // again.
            if (assets != null) {
                this.mTypefaceMedium = Typeface.createFromAsset(assets, "fonts/manrope-medium.otf")
            }
        }
        return this.mTypefaceMedium
    }

    @JvmStatic
    fun getManropeSemibold(): Typeface? {
        if (mTypefaceSemibold == null) {
            val application = AppHolder.getApplication()
            val assets = application.assets
            if (assets != null) {
                this.mTypefaceSemibold = Typeface.createFromAsset(assets, "fonts/manrope-semibold.otf")
            }
        }
        return this.mTypefaceSemibold
    }
}
