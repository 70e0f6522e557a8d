/*
 * Holds an optional CouponNumberBean in data, which stays null until assigned.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface

class CouponBean : DontObfuscateInterface {
    var data : CouponNumberBean? = null
}
