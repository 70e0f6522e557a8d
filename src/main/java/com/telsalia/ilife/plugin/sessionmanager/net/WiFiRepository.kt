/*
 * Wraps two encrypted, token-bearing POST calls in RxJava Observables. One asks the server for a
 * paid Wi-Fi order for a train number and the current account. The other reports the SSID and
 * router MAC of the network the device is on now. Because Observable.create runs its block per
 * subscription, nothing is sent until subscribe, and each subscriber triggers its own request. On
 * success the parsed body is emitted at most once and the stream completes. On failure an
 * HttpException carries the callback's message and code.
 */
package com.telsalia.ilife.plugin.sessionmanager.net

import com.telsalia.android.http.exception.HttpException
import com.telsalia.android.http.model.Response
import com.telsalia.android.wifi.CrgtWifiManager
import com.telsalia.android.wifi.utils.getConnectRouterMac
import com.telsalia.android.wifi.utils.getWifiName
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncryptJsonCallback
import com.telsalia.ilife.http.kit.CHttpUtils
import com.telsalia.ilife.plugin.sessionmanager.bean.FalseWifiResponse
import com.telsalia.ilife.plugin.sessionmanager.bean.OrderResponse
import com.telsalia.ilife.xlog.CRGTLog
import io.reactivex.Observable

class WiFiRepository {

    /**
     * The returned Observable emits one OrderResponse or none. Callers must handle completion
     * without an item.
     */
    fun getPayOrder(trainNumber: String): Observable<OrderResponse> {
        return Observable.create { emitter ->
            val params = OrderParams().apply {
                // Fills the nested params object in place. The account id is read when the request
                // is built at subscription, not when getPayOrder is called.
                val orderParams = this.params
                orderParams.trainNumber = trainNumber
                orderParams.userNo = AccountTools.getAccountId()
            }

            CHttpUtils
                .encryptPost(CRGTHttpApi.URL_PAID_WIFI_ORDER)
                .upObject(params)
                .ignoreIsLogin()
                .withToken()
                .execute(object : EncryptJsonCallback<OrderResponse>() {
                    override fun onSuccess(response: Response<OrderResponse>) {
                        // A null body skips onNext, so the stream completes empty rather than
                        // failing.
                        response.body()?.let {
                            emitter.onNext(it)
                        }
                        emitter.onComplete()
                    }

                    override fun onError(code: Int, msg: String?) {
                        CRGTLog.e("abc$code", "abc 云：111$msg")
                        // msg may be null. The code is kept on the exception so subscribers can
                        // branch on it.
                        emitter.onError(HttpException(msg, code))
                    }
                })
        }
    }


    fun reportNotRealCrgtWifiUse(): Observable<FalseWifiResponse> {
        return Observable.create { emitter ->
            val params = FalseWifiParams().apply {
                // SSID and BSSID are read from the live connection at subscription time. They
                // describe whatever network is connected when the request runs.
                this.params.ssid = CrgtWifiManager.app.getWifiName()
                this.params.bssid = CrgtWifiManager.app.getConnectRouterMac()
            }

            CHttpUtils
                .encryptPost(CRGTHttpApi.URL_FALSE_WIFI_REPORT)
                .upObject(params)
                .ignoreIsLogin()
                .withToken()
                .execute(object : EncryptJsonCallback<FalseWifiResponse>() {
                    override fun onSuccess(response: Response<FalseWifiResponse>) {
                        // As with the order call, a null body is not logged or emitted, and
                        // onComplete still follows.
                        response.body()?.let {
                            CRGTLog.e(
                                "reportNotRealCrgtWifiUse success:",
                                "mn云接口：" + response.body().toString()
                            )
                            emitter.onNext(it)
                        }
                        emitter.onComplete()
                    }

                    override fun onError(code: Int, msg: String?) {
                        CRGTLog.e(
                            "reportNotRealCrgtWifiUse error:$code",
                            "mn云接口：$msg"
                        )
                        // Errors end the stream, so onComplete is not called on this path.
                        emitter.onError(HttpException(msg, code))
                    }
                })
        }
    }

}
