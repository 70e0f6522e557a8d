/*
 * Declares the home page data sources: a network load, a cached copy and the WiFi share status
 * request, each returned as an Observable.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository

import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeData
import com.telsalia.ilife.protocol.usercenter.response.WifishareGetCouponByRandomResponse
import io.reactivex.Observable

interface IHomeRepository {
    fun getHomeNetData(): Observable<HomeData>
    fun getHomeCacheData(): Observable<HomeData>
    fun getWiFiShareStatus(): Observable<WifishareGetCouponByRandomResponse>
}
