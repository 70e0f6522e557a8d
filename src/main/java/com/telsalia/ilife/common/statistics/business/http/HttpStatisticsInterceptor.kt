/*
 * Measures the time spent inside chain.proceed, which covers the interceptors after this one plus
 * the network exchange, and stores it on the call's HttpStatics record.
 */
package com.telsalia.ilife.common.statistics.business.http

import android.os.SystemClock
import com.telsalia.ilife.xlog.CRGTLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * @Desc ${计算真正调用http请求的时间Interceptor}
 */
class HttpStatisticsInterceptor : Interceptor {

    companion object {
        const val MAX_TIME = 18000 * 10
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val startTime = SystemClock.uptimeMillis()
        val response = chain.proceed(chain.request())
        val call = chain.call()
        // A recording failure is logged rather than thrown, so the response is still returned. If
        // proceed itself throws, nothing is recorded.
        try {
            HttpStatics.setRealRequestDuring(call, SystemClock.uptimeMillis() - startTime)
        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("HttpStatisc", e)
        }
        return response
    }

}
