/*
 * Builds a MedalClockRequest carrying the travel id and posts it through the HttpService from
 * ServiceCenter to the trip medal lottery URL. It then returns the executed response, which the
 * caller unwraps into MedalClockResponse. Every setting, including token refresh and the
 * test-server switch, is applied before execute runs.
 */
package com.telsalia.ilife.plugin.trip.medal.clock.repository

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.http.HttpService
import com.telsalia.ilife.framework.FrameworkConfg
import com.telsalia.ilife.plugin.trip.config.CrgtTripApi
import com.telsalia.ilife.plugin.trip.medal.clock.repository.entities.MedalClockRequest
import com.telsalia.ilife.plugin.trip.medal.clock.repository.entities.MedalClockResponse
import com.obvidor.service.ServiceCenter

class MedalRepositoryImpl : MedalRepository {
    override suspend fun requestMedalClock(travelId: String): Response<MedalClockResponse?> {
        val bean = MedalClockRequest()
        bean.params.travelId = travelId
        // The cast back to EncryptPostRequest is needed to keep the chain typed after
        // callbackRunOnThread. The empty anonymous EncyptConvert subclass gives the converter a
        // concrete MedalClockResponse type argument.
        val postRequest: EncryptPostRequest<MedalClockResponse> =
            ((ServiceCenter.getService(44) as HttpService)
                .encryptPost<MedalClockResponse>(CrgtTripApi.URL_TRIP_MEDAL_LOTTERY)
                .callbackRunOnThread() as EncryptPostRequest<MedalClockResponse>)
                .upObject(bean)
                .converter(object :
                    EncyptConvert<MedalClockResponse?>() {})
        postRequest.autoRefreshToken(true)
        // noEncrypt is called only when FrameworkConfg.mUseTestServer is true; all other requests
        // go out without it.
        if (FrameworkConfg.mUseTestServer) postRequest.noEncrypt()
        return postRequest.execute()
    }

}
