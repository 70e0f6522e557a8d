/*
 * Bridges the HTTP library's per-request listener hooks to HttpStatics. The nested Factory builds
 * one listener for each request, start opens a timing record keyed by the OkHttp Call, and end
 * closes that record. Hooks that arrive with a null Call are ignored.
 */
package com.telsalia.ilife.common.statistics.business.http

import com.telsalia.android.http.common.HttpListener
import com.telsalia.android.http.request.base.Request
import okhttp3.Call
import okhttp3.Response

class CrgtHttpEventListener(val request: Request<*, *>) : HttpListener(){
    override fun end(call: Call?, response: Response?, throwable: Throwable?) {
        call?.let {
            HttpStatics.onHttpEnd(it, response, throwable)
        }
    }

    override fun start(call: Call?, needReport: Boolean) {
        call?.let {
            HttpStatics.onHttpStart(it, needReport)
        }
    }

    var needReport:Boolean = true

    override fun needReport(needReport: Boolean) {
        super.needReport(needReport)
        this.needReport = needReport;
    }

    class Factory : HttpListener.Factory {

        override fun create(request: Request<*, *>): HttpListener {
            return CrgtHttpEventListener(request)
        }
    }
}
