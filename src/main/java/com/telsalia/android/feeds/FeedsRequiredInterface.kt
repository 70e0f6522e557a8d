/*
 * Singleton bridge from feed code to host-supplied ad reporting and routing. Each forwarding
 * method uses a safe call, so calls made before FeedsInit installs an implementation are silently
 * dropped.
 */
package com.telsalia.android.feeds

import android.content.Context
import com.telsalia.router.ParamBuilder

object FeedsRequiredInterface {
    var invokeInstance: AdInterface? = null
    var routerInterface: RouterInterface? = null

    fun routerTo(context: Context, url: String, params: ParamBuilder?) {
        routerInterface?.routerTo(context, url, params)
    }

    /**
     * index defaults to 0 when callers omit it, and it is passed to the implementation unchanged.
     */
    fun reportAdShow(
        adType: Int,
        adId: Int,
        adTypeId: Int,
        index: Int = 0,
    ) {
        invokeInstance?.reportAdShow(adType, adId, adTypeId, index)
    }

    fun reportAdClick(
        adType: Int,
        adId: Int,
        adTypeId: Int,
        index: Int = 0,
    ) {
        invokeInstance?.reportAdClick(adType, adId, adTypeId, index)
    }


    interface AdInterface {
        fun reportAdShow(adType: Int, adId: Int, adTypeId: Int, index: Int)
        fun reportAdClick(adType: Int, adId: Int, adTypeId: Int, index: Int)
    }

    /**
     * Implementations receive params as given, and params may be null.
     */
    interface RouterInterface {
        fun routerTo(context: Context, url: String, params: ParamBuilder?)
    }
}
