/*
 * Per-call timing record: the constructor fixes the call, start time and report flag, and
 * HttpStatics setters fill in the nullable phase durations later.
 */
package com.telsalia.ilife.common.statistics.business.http

import okhttp3.Call

/**
 * @Desc ${获取单个请求详细分解的实体类}
 */
data class HttpRecodInfo(val call: Call,
                         val startTime: Long,
                         val needReport: Boolean) {
    var dnsDuring: Long? = null
    var realRequestDuring: Long? = null
    var requestBodyDuring: Long? = null
    var responseBodyDuring: Long? = null
    var tls: Long? = null
}
