/*
 * Ties three listeners, one for watch messages, one for trip callbacks and one for login
 * broadcasts, to a single cloud config switch that defaults to on. register and unRegister handle
 * the listeners in the same order. Each listener is created lazily once and then reused, so
 * unRegister removes exactly the instances that register added. When the switch is off, both calls
 * do nothing.
 */
package com.telsalia.huaweiwatch.listener

import android.content.Context
import com.telsalia.ilife.common.service.TripService
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.service.ServiceManager

object ListenerRegister {

    /**
     * Computed once and cached by lazy, so register and unRegister always see the same value even
     * if the cloud setting changes later.
     */
    private val configEnabled by lazy { CloudConfig.getBool("cloud_config_huawei_watch", true) }

    private val watchListener by lazy { WatchMsgListener(AppHolder.getContext()) }

    private val tripListener by lazy { TripCallbackListener() }

    private val loginListener by lazy { LoginListener() }

    fun register() {
        if (!configEnabled) {
            return
        }
        watchListener.register()

        val tripService = ServiceManager.findService(TripService::class.java) as TripService
        tripService.tripManager.addCallback(tripListener)

        loginListener.register(AppHolder.getContext())
    }

    fun unRegister() {
        if (!configEnabled) {
            return
        }
        watchListener.unregister()

        val tripService = ServiceManager.findService(TripService::class.java) as TripService
        tripService.tripManager.removeCallback(tripListener)

        loginListener.unRegister(AppHolder.getContext())
    }
}
