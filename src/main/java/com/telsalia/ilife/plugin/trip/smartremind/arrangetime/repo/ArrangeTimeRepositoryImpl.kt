/*
 * Implements ArrangeTimeRepository with three encrypted POST calls that follow the same pattern.
 * Each one gets the HttpService from ServiceCenter, targets a CRGTHttpApi URL, uploads the request
 * object and decodes the reply with an EncyptConvert for its response type. Token auto-refresh is
 * turned on, and noEncrypt() is applied only when CRGTHttpApi.mUseTestServer is set. execute()
 * then returns the response, whose body becomes the result.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo

import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.http.HttpService
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.LocationPlanReq
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.LocationPlanResp
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.SaveLocationReq
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.SaveLocationResp
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.SetVoiceNotifyReq
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.SetVoiceNotifyResp
import com.obvidor.service.ServiceCenter

class ArrangeTimeRepositoryImpl : ArrangeTimeRepository {

    override suspend fun locationPlan(req: LocationPlanReq): LocationPlanResp {
        // The built request is cast to EncryptPostRequest so that autoRefreshToken and noEncrypt
        // can be called on it next.
        val request = (ServiceCenter.getService(44) as HttpService)
            .encryptPost<LocationPlanResp>(CRGTHttpApi.URL_SMARTTIME_LOCATION_PLAN)
            .callbackRunOnThread()
            .upObject(req)
            .converter(object : EncyptConvert<LocationPlanResp>() {}) as EncryptPostRequest
        request.autoRefreshToken(true)
        if (CRGTHttpApi.mUseTestServer) {
            request.noEncrypt()
        }
        // Nothing here changes the coroutine context, so execute() runs on the caller's thread,
        // and the response body is returned directly.
        return request.execute().body()
    }

    override suspend fun saveLocation(req: SaveLocationReq): SaveLocationResp {
        val request = (ServiceCenter.getService(44) as HttpService)
            .encryptPost<SaveLocationResp>(CRGTHttpApi.URL_SMARTTIME_SAVE_LOCATION)
            .callbackRunOnThread()
            .upObject(req)
            .converter(object : EncyptConvert<SaveLocationResp>() {}) as EncryptPostRequest
        request.autoRefreshToken(true)
        if (CRGTHttpApi.mUseTestServer) {
            request.noEncrypt()
        }
        return request.execute().body()
    }

    override suspend fun setVoiceNotify(
        travelId: String,
        time: Long,
        hasOpen: Boolean
    ): SetVoiceNotifyResp {
        val req = SetVoiceNotifyReq()
        req.params.travelId = travelId
        // hasOpen becomes the numeric flag 1 or 0, so setVoiceNotify(id, 1700, true) sends
        // isOpen=1 and noticeTime=1700.
        req.params.isOpen = if (hasOpen) 1L else 0L
        req.params.noticeTime = time
        val request = (ServiceCenter.getService(44) as HttpService)
            .encryptPost<SetVoiceNotifyResp>(CRGTHttpApi.URL_SMARTTIME_SETVOICENOTIFY)
            .callbackRunOnThread()
            .upObject(req)
            .converter(object : EncyptConvert<SetVoiceNotifyResp>() {}) as EncryptPostRequest
        request.autoRefreshToken(true)
        if (CRGTHttpApi.mUseTestServer) {
            request.noEncrypt()
        }
        return request.execute().body()
    }
}
