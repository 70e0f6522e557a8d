/*
 * Listens for the app returning to the foreground and may relaunch the splash screen at that
 * point. init registers it under EVENT_TAG, and removeListener drops it by the same tag. The
 * checks run in order: trip time, activity state, whether the splash is already on top, the stored
 * last-show time, then the no-ad flag.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.util

import android.annotation.SuppressLint
import android.app.Activity
import com.telsalia.android.ad.SplashAd
import com.telsalia.ilife.framework.common.ActivityHelper
import com.telsalia.ilife.framework.common.AppState
import com.telsalia.ilife.plugin.sessionmanager.fg.main.NewSplashActivity
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment
import com.telsalia.ilife.sp.KV

@SuppressLint("StaticFieldLeak")
object SplashUtil : AppState.EventListener {

    const val SPLASH_LAST_SHOW_KEY = "splash_lash_show"

    const val NO_AD_KEY = "no_ad"

    const val EVENT_TAG = "splash"

    @JvmField
    var STOP_CHECH_RTICKET_BEFORE = 30 //到发车时间不超过该值时，不弹出开屏

    fun init() {
        AppState.addAppStateEventListener(EVENT_TAG, this)
    }

    override fun onAppEnter(activity: Activity?) {
        HomePageFragment.crossTime?.let {
            // Skips the splash when the home page crossTime is known and at most this threshold; a
            // null crossTime goes on to the other checks.
            if (it <= STOP_CHECH_RTICKET_BEFORE) {
                return
            }
        }
        if (activity == null || activity.isFinishing) {
            return
        }
        if (ActivityHelper.getTopActivity() is NewSplashActivity) {
            return
        }
        val lastShow: Long = KV.getLong(SPLASH_LAST_SHOW_KEY, "b-", 0L)
        // A missing or non-positive last-show time means no splash is launched, and this code only
        // reads that key.
        if (lastShow > 0) {
            val latestSpace: Long = System.currentTimeMillis() - lastShow
            // Example: if the splash was last shown 600000 ms ago, it opens only when
            // GAP_SPLASH_AD is below 600000.
            if (latestSpace > SplashAd.GAP_SPLASH_AD) {
                if (KV.getBoolean(NO_AD_KEY, "b-", false)) {
                    return
                }
                NewSplashActivity.launchSplash(activity, 100)
            }
        }

    }

    override fun onAppExit(activity: Activity?) {

    }

    fun removeListener() {
        AppState.removeAppStateEventListener(EVENT_TAG)
    }

}
