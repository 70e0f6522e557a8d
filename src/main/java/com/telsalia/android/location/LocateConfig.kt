/*
 * Holds location request options with defaults: a 5000 interval, GPS allowed, direction allowed
 * and permission check on.
 */
package com.telsalia.android.location

import android.app.Activity

class LocateConfig(var activity: Activity) {

    // LocationInfo 拉取时间间隔
    var interval: Long = 5000
    // 是否允许采用 GPS
    var isAllowGps: Boolean = true
    // 是否允许获取方向
    var isAllowDirection:Boolean = true
    // 是否检测权限
    var checkPermission:Boolean = true

    class Builder(activity: Activity) {
        /**
         * The Builder wraps a single LocateConfig. Each build() returns that same instance, so
         * setters called after build() change a config that has already been handed out.
         */
        private val locateConfig: LocateConfig = LocateConfig(activity)

        fun build(): LocateConfig {
            return locateConfig
        }

        fun setInterVal(interval: Long): Builder {
            locateConfig.interval = interval
            return this
        }

        fun setAllowGps(allowGps: Boolean): Builder {
            locateConfig.isAllowGps = allowGps
            return this
        }

        fun setAllowDirection(allowDirection:Boolean):Builder{
            locateConfig.isAllowDirection = allowDirection
            return this
        }

        fun setCheckPermission(checkPermission:Boolean):Builder{
            locateConfig.checkPermission = checkPermission
            return this
        }
    }
}
