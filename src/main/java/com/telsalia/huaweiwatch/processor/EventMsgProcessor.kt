/*
 * Decodes a watch JSON message into a ReportEventMsg with GsonUtils and forwards its eventId and
 * optional params map to ReportStartService.reportEvent.
 */
package com.telsalia.huaweiwatch.processor

import android.content.Context
import com.telsalia.android.http.utils.GsonUtils
import com.telsalia.huaweiwatch.repository.entities.ReportEventMsg
import com.telsalia.ilife.common.report.ReportStartService

class EventMsgProcessor:IWatchMsgProcessor {
    override suspend fun processMsg(context: Context, jsonData: String) {
        val reportEventMsg = GsonUtils.fromJson(jsonData,ReportEventMsg::class.java)
        ReportStartService.reportEvent(reportEventMsg.eventId,reportEventMsg.params)
    }
}
