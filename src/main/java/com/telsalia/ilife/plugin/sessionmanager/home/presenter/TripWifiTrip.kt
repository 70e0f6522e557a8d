/*
 * Adds a trip automatically when the device joins train Wi-Fi. A background task resolves the car
 * ID and stops if it is empty or already succeeded within 30 minutes. Otherwise it posts the ID to
 * the add-trip endpoint with retries, reports both steps as events and records success. initWifi
 * starts this on Wi-Fi state 17, and once at startup for a logged-in user; every step after
 * scheduling blocks, so all of it runs inside doAsync.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.presenter

import com.telsalia.android.http.model.Response
import com.telsalia.android.wifi.CrgtWifiManager
import com.telsalia.android.wifi.WifiStateMonitor
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.http.HttpService
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.service.TripService
import com.telsalia.ilife.protocol.trip.request.TrainAddWifiTripByCZIDRequest
import com.telsalia.ilife.protocol.trip.response.TrainAddWifiTripByCZIDResponse
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.service.ServiceManager
import com.obvidor.service.ServiceCenter
import org.jetbrains.anko.doAsync

class TripWifiTrip {
    val carIdRepository = CarIdRepository()

    /**
     * Codes 0 and 1 both mark the car ID as done, so later attempts within 30 minutes are skipped;
     * only code 0 also asks the trip manager for a silent refresh. Any other code, or a missing
     * body, records nothing, so the next trigger tries again.
     */
    private fun handleAddTripResult(carId : String , resp : Response<TrainAddWifiTripByCZIDResponse>?) {
        val code = resp?.body()?.code
        if (code == 0) {//添加到行程成功
            carIdRepository.saveSucCarId(carId)
            val lncmTripService  = ServiceManager.findService(TripService::class.java) as TripService
            lncmTripService.getTripManager().requestTripOnSilentRefresh()
        } else if (code == 1) {
            carIdRepository.saveSucCarId(carId)
        }
    }

    /**
     * 远程调用添加行程，包含 http 请求，因此调用该方法的地方都不能在主线程执行
     */
     private fun loopSendAddTripHttp(carId : String) : Response<TrainAddWifiTripByCZIDResponse>? {
        var response = sendAddTripHttp(carId)
        var code =  response?.body()?.code
        if (code == 0 || code ==1) {
            return  response
        }
        //失败后每隔2.2秒重试，最多3次
        var times = 3
        // Up to three retries 2.2 s apart, so at most four requests and 6.6 s of sleep; here only
        // code 0 ends early, and otherwise the last response is returned as is.
        while (times-- > 0) {
            Thread.sleep(2200)
            response = sendAddTripHttp(carId)
            code =  response?.body()?.code
            if (code == 0 ) {
                return response
            }
        }
        return response
    }

    private fun reportAddWifiTrip(resp: Response<TrainAddWifiTripByCZIDResponse>?) {
        val params = HashMap<String, String>()
        // A null response or body gives a null status, which is stored as an empty string; any
        // other code is sent as its decimal text.
        val status = resp?.body()?.code?.let {
            if (it == 0) {
                "0"
            } else it.toString()

        }
        params["STATUS"] = status?:""
        ReportStartService.reportEvent("s_status_service_45",params)
    }

    private fun reportCarId(carId: String) {
        val params = HashMap<String, String>()
        // 1 means no car ID was found and 0 means one was.
        params["STATUS"] =  if(carId.isEmpty()) "1" else "0"
        ReportStartService.reportEvent("s_status_service_44",params)
    }

    private fun sendAddTripHttp(carId: String): Response<TrainAddWifiTripByCZIDResponse>? {
        var trainAddWifiTripRequest = TrainAddWifiTripByCZIDRequest()
        trainAddWifiTripRequest.params.czid = carId
        // Builds a POST with the car ID as czid and runs it with execute, returning its response
        // directly; encryption is dropped when CRGTHttpApi.mUseTestServer is set.
        return (ServiceCenter.getService(44) as HttpService).encryptPost<TrainAddWifiTripByCZIDResponse>(
            CRGTHttpApi.URL_ADD_WIFI_TRIP_BY_CZID)
            .callbackRunOnThread()
            .upObject(trainAddWifiTripRequest)
            .converter(object : EncyptConvert<TrainAddWifiTripByCZIDResponse>() {})
            .also { if (CRGTHttpApi.mUseTestServer) it.noEncrypt() }
            .also { it.autoRefreshToken = true }
            .execute()
    }

    fun initWifi() {
        CrgtWifiManager.registerWifiStateListener(object : WifiStateMonitor.WifiStateChangeListener{
            override fun onWifiStateChange(state: Int) {
                if (17 == state) {
                    tryAddWifiTrip()
                }
            }
        })
        if (AccountTools.isLogin()) {
            tryAddWifiTrip()
        }
    }

    fun tryAddWifiTrip() {

        try {
            doAsync {
                val carId = carIdRepository.getCarId()
                reportCarId(carId)
                if (carId.isEmpty() || carIdRepository.isCarIdSuc(carId)) {
                    return@doAsync
                }
                val response = loopSendAddTripHttp(carId)

                reportAddWifiTrip(response)
                handleAddTripResult(carId, response)
            }

        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("TripWifiTrip", e)
        }
    }


}
