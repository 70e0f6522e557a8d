/*
 * Runs a two-step 12306 trip sync on background threads: a list request returns a nextBody map,
 * which is copied into a detail request. sync12306 starts two independent doAsync tasks, one using
 * source 44 whose outcome reaches the callback, and one using source 43 whose outcome is dropped.
 * The reqID field is regenerated in the first task and copied into every request's params.
 * triggerType decides whether a token-check call comes first, and it is stamped onto the
 * successful detail response.
 */
package com.telsalia.ilife.plugin.trip.httpProxy.trip12306

import com.telsalia.android.http.model.Response
import com.telsalia.checkface.Util
import com.telsalia.clientproxy.core.HttpProxy12306
import com.telsalia.clientproxy.entitis.ParamsFor12306
import com.telsalia.clientproxy.entitis.Simple12306ProxyRequest
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncryptJsonCallback
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.plugin.trip.tripcenter.entities.TravelDel12306Request
import com.telsalia.ilife.protocol.trip.response.TravelDel12306Response
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.jetbrains.anko.doAsync

class TripProxyRepositoryImpl(private val triggerType:Int) {
    /**
     * Shared by both background tasks; it stays empty until sync12306 first generates it.
     */
    private var reqID: String = ""

    /**
     * Same list query as load12306Trips (page 1, up to 100 items, type 2, sort 0), but with source
     * 43.
     */
    private fun load12306HisTrips(): Response<ParamsFor12306>? {
        val request = TravelDel12306Request()
        request.params?.pageNo = 1
        request.params?.pageSize = 100
        request.params?.type = 2
        request.params?.sort = 0
        request.params?.source = 43
        request.params?.reqID = reqID
        return HttpProxy12306AllTrips().send(
            request,
            CRGTHttpApi.URL_GET_12306_TICKET_PROXY
        )
    }

    /**
     * Copies tripDetailReq into a fresh map before fillNextBody, so the caller's map itself is not
     * passed to the request.
     */
    private fun load12306TripDetail(
        tripDetailReq: Map<String, String>,
        source: Int
    ): Response<TravelDel12306Response>? {
        val request = TravelDel12306Request()
        request.params?.pageNo = 1
        request.params?.pageSize = 100
        request.params?.type = 2
        request.params?.sort = 0
        request.params?.source = source
        request.params?.reqID = reqID
        var body = HashMap<String, String>()
        body.putAll(tripDetailReq)
        request.fillNextBody(body)
        return HttpProxy12306TripDetail().send(request)
    }

    private fun load12306Trips(): Response<ParamsFor12306>? {
        val request = TravelDel12306Request()
        request.params?.pageNo = 1
        request.params?.pageSize = 100
        request.params?.type = 2
        request.params?.sort = 0
        request.params?.source = 44
        request.params?.reqID = reqID
        return HttpProxy12306AllTrips().send(
            request,
            CRGTHttpApi.URL_GET_12306_TICKET_PROXY
        )
    }

    /**
     * A missing body, code or message is sent as an empty string rather than skipping the report.
     */
    private fun reportSync12306Event(response: Response<TravelDel12306Response>?) {
        var map = HashMap<String, String>()
        map["ERR_CODE"] = response?.body()?.code?.toString() ?: ""
        map["ERR_MSG"] = response?.body()?.errmsg ?: ""
        ReportStartService.reportEvent("s_status_service_42", map)
    }

    private fun safeCode(code: Int?): Int {
        return if (code != null) {
            code
        } else {
            -1
        }
    }

    private fun safeMsg(errmsg: String?): String {
        return if (errmsg != null) {
            errmsg
        } else {
            "服务异常"
        }
    }

    fun sync12306(callback: EncryptJsonCallback<TravelDel12306Response>) {
        doAsync {
            reqID = Util.genReqID()
            // Only for triggerType 1 or 2: a silent token-check request goes out first, on the
            // same thread, and its return value is ignored.
            if (triggerType == 2 || triggerType == 1) {
                var httpProxy12306 = (
                    HttpProxy12306(
                        CRGTHttpApi.mUseTestServer
                    )
                    )
                var bean: Type =
                    object : TypeToken<CRGTBaseResponseModel>() {
                    }.type
                httpProxy12306.send<CRGTBaseResponseModel>(
                    Simple12306ProxyRequest().apply { params?.reqID = reqID },
                    bean,
                    CRGTHttpApi.URL_ETICKET_CHECK_TOKEN_SILENT_PROXY
                )
            }
            val response = load12306Trips()
            // Success needs a non-null response with body code 0; otherwise, for example, a null
            // response yields onError(-1, fallback message) via safeCode and safeMsg.
            if (response != null && response.body()?.code == 0) {
                // A missing nextBody becomes an empty map, so the detail request is still sent.
                val next = response.body()?.data?.nextBody ?: HashMap()
                val detailResponse = load12306TripDetail(next, 44)
                // Detail success is judged only by a non-null body, not by its code; the event is
                // reported before onSuccess.
                if (detailResponse?.body() != null) {
                    detailResponse.tag = triggerType
                    reportSync12306Event(detailResponse)
                    callback.onSuccess(detailResponse)
                } else {
                    callback.onError(-1, "服务异常")
                }
            } else {
                callback.onError(
                    safeCode(response?.body()?.code),
                    safeMsg(response?.body()?.errmsg)
                )
            }
        }
        // Runs concurrently with the task above and never touches the callback.
        doAsync {
            val response = load12306HisTrips()
            if (response != null && response.body()?.code == 0) {
                val next = response.body()?.data?.nextBody ?: HashMap()
                load12306TripDetail(next, 43)
            }
        }
    }
}
