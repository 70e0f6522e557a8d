/*
 * Declares a one-method contract that turns a raw router string into another string.
 */
package com.telsalia.android.ad.util

interface ActivityRouterInterceptor {

    /**
     * 路由拦截器
     */
    fun intercept(rawRouter: String): String
}
