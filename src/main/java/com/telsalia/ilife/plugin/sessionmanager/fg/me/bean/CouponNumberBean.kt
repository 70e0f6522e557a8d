/*
 * Carries one integer quantity, which defaults to zero when never set.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface

class CouponNumberBean : DontObfuscateInterface {
    var quantity = 0
}
