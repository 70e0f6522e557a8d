/*
 * Sends one statistics event as a POST to the recreation report URL taken from ReportConfig, with
 * the key and info as the body. Building and executing the request happen inside a task queued on
 * CThreadUtils, so the caller does not wait for the network.
 */
package com.telsalia.android.recreation.report

import com.telsalia.android.http.request.PostRequest
import com.telsalia.android.recreation.bean.ReportEventInfo
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.report.ReportConfig
import com.telsalia.ilife.common.report.bean.ResponseBean
import com.telsalia.ilife.threadpool.CThreadUtils
import com.telsalia.ilife.xlog.CRGTLog

object RecreationReportApi {
    //上报统计事件
    fun trackReportEvent(eventKey: String, eventInfo: ReportEventInfo?) {
        try {
            CThreadUtils.addTask(Runnable {
                var request = PostRequest<ResponseBean>(ReportConfig.getInstance().recreationReportUrl)
                    .upObject(RecreationReportBean(eventKey, eventInfo))
                // noReport and converter return a wider type, so each result is cast back to
                // PostRequest to keep the chain typed.
                request = request.noReport() as PostRequest
                request = request.converter(object:EncyptConvert<ResponseBean>(){}) as PostRequest
                request.execute()
            }, "report")
        } catch (e: Exception) {
            CRGTLog.e("RecreationReportApi", "上报日志失败" + eventKey)
        }
    }
}
