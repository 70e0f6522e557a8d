/*
 * Collects per-call HTTP timing and reports it as one performance event. onHttpStart puts a
 * HttpRecodInfo into a concurrent map keyed by Call. The set methods then fill in phase durations
 * on that record while it exists. onHttpEnd computes the total, reports it when allowed, notifies
 * HttpWlanStatus and removes the record. A setter called before start or after end finds no record
 * and does nothing.
 */
package com.telsalia.ilife.common.statistics.business.http

import android.os.SystemClock
import com.telsalia.android.http.model.HttpErrorCode
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.xlog.CRGTLog
import com.tencent.qqpimsecure.dao.NewConfigDao
import okhttp3.Call
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap

/**
 * @desc 获取时间细节
 */
object HttpStatics {

    private val httpRecords = ConcurrentHashMap<Call, HttpRecodInfo>()
    /**
     * Equals 180000; it is the exclusive upper bound for the total duration and the inclusive
     * upper bound for the DNS value.
     */
    private const val MAX_TIME = 18000 * 10

    private fun report(
        during: Long, call: Call, response: Response?,
        dns: Long?, throwable: Throwable?, tls: Long?,
        requestBodyDuring: Long?,
        responseBodyDuring: Long?,
        realRequestDuration: Long?,
        startTime: Long?,
        endTime: Long?,
        serviceProvider: String?
    ) {
        // Nothing is reported unless the config enables network APM.
        val configDao = NewConfigDao.getInstance()
        if (!configDao.isNetApmEnable) {
            return
        }
        // api_code is 0 for a successful response and the status code for an unsuccessful one.
        // With no response it is the mapped error code if there is a throwable, else -1. For
        // example, a 404 gives 404 and a 200 gives 0.
        var httpCode = 0
        if (response != null) {
            if (!response.isSuccessful) {
                httpCode = response.code
            }
        } else {
            httpCode = if (throwable != null) HttpErrorCode.getErrorCode(throwable) else -1
        }
        val body = HashMap<String, String>()
        dns?.run {
            // The range is inclusive: a DNS value of 0 or 180000 is kept, and a negative value is
            // dropped.
            if (this in 0..MAX_TIME) {
                body["dns_during"] = "" + this
            }
        }
        tls?.run {
            body["SW"] = "" + this
        }

        startTime?.run {
            body["start_at"] = "" + this
        }
        endTime?.run {
            body["end_at"] = "" + this
        }
        requestBodyDuring?.run {
            body["HB"] = "" + this
        }
        responseBodyDuring?.run {
            body["LV"] = "" + this
        }
        realRequestDuration?.run {
            body["REAL_REQUEST_DURING"] = "" + this
        }

        call.request().body?.run {
            val contentLength = contentLength()
            // OkHttp returns -1 for an unknown length, so unknown and empty bodies are both left
            // out.
            if (contentLength > 0) {
                body["request_body_size"] = "" + contentLength
            }
        }
        response?.body?.run {
            val contentLength = contentLength()
            if (contentLength > 0) {
                body["respond_body_size"] = "" + contentLength
            }
        }

        throwable?.run {
            body["name"] = this.javaClass.simpleName
        }
        val url = call.request().url.toString()
        body["api_url"] = url
        body["during"] = "" + during
        body["api_code"] = "${httpCode}"
        // A missing header produces the text "null", because a nullable String plus ""
        // concatenates.
        body["SERVICE_PROVIDER"] = serviceProvider + ""

        CRGTLog.i("HttpStatisc", "" + body)

        ReportStartService.reportEvent("o_customize_performance_18", body)
    }

    fun onHttpEnd(call: Call, response: Response?, throwable: Throwable?) {
        httpRecords[call]?.run {
            // Uses the same uptime clock as startTime, so the difference is in milliseconds and is
            // not affected by wall-clock changes.
            val endTime = SystemClock.uptimeMillis()
            val duratin = endTime - startTime
            // Reports only if the call was flagged and 0 < duration < 180000. A 0 ms or 180000 ms
            // call is not reported, but its record is still removed below.
            val needReport = needReport && duratin > 0 && duratin < MAX_TIME

            if (needReport) {
                report(
                    duratin, call, response, dnsDuring, throwable,
                    tls, requestBodyDuring, responseBodyDuring, realRequestDuring,
                    startTime, endTime,
                    response?.header("Service-provider")
                )
            }
            HttpWlanStatus.onHttpEnd(call, response, throwable)
            httpRecords.remove(call)
        }

        //异常保护
        if (httpRecords.size > 1000) {
            // Past 1000 entries every record is dropped, including in-flight ones. Their later end
            // then finds nothing, so they neither report nor notify HttpWlanStatus.
            httpRecords.clear()
        }
    }

    fun onHttpStart(call: Call, needReport: Boolean) {
        // Any earlier record for the same Call is discarded, so the timer restarts from now.
        if (httpRecords[call] != null) {
            httpRecords.remove(call)
        }
        httpRecords[call] =
            HttpRecodInfo(call, SystemClock.uptimeMillis(), needReport)
    }

    fun setDns(call: Call, during: Long) {
        httpRecords[call]?.run {
            dnsDuring = during
        }
    }

    fun setTls(call: Call, during: Long) {
        httpRecords[call]?.run {
            tls = during
        }
    }

    fun setRequestBodyDuring(call: Call, during: Long) {
        httpRecords[call]?.run {
            requestBodyDuring = during
        }
    }

    fun setResponseBodyDuring(call: Call, during: Long) {
        httpRecords[call]?.run {
            responseBodyDuring = during
        }
    }

    fun setRealRequestDuring(call: Call, during: Long) {
        httpRecords[call]?.run {
            realRequestDuring = during
        }
    }
}
