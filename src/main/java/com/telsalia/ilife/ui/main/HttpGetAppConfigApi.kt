/*
 * Posts an encrypted request to the IP config endpoint and stores the first returned IP in KV
 * under TrainWifiInfoUtil.KEY_WIFI_IP with an empty prefix. The base URL is chosen once, when the
 * object is first used, from the test-server setting. Failed or invalid responses leave any
 * earlier stored IP unchanged.
 */
package com.telsalia.ilife.ui.main

import com.telsalia.android.http.model.Response
import com.telsalia.android.recreation.interfase.InterfaceManager
import com.telsalia.ilife.common.http.EncryptJsonCallback
import com.telsalia.ilife.common.wifi.TrainWifiInfoUtil
import com.telsalia.ilife.http.kit.CHttpUtils
import com.telsalia.ilife.sp.KV
import unnamed.PiSessionManagerConst

object HttpGetAppConfigApi {
    /**
     * Read once at object initialization; changing the setting later does not switch url.
     */
    private var mUseTestServer: Boolean = InterfaceManager.getInstance().configSetting.useTestServer()
    private val URL_BASE: String = if (mUseTestServer) {
        "https://t-api.app.example/api-test"
    } else {
        "https://api.app.example/api"
    }
    val url = "$URL_BASE/wifi/order/getIPAppConfig"

    fun getAppConfig() {
        CHttpUtils.encryptPost(url)
                .ignoreIsLogin()
                .withToken()
                .upObject(GetAppConfigParams())
                .execute(object : EncryptJsonCallback<AppConfigEntity>() {
                    override fun onSuccess(response: Response<AppConfigEntity?>?) {
                        if (response != null && response.body()?.isValid() == true) {
                            // isValid has already ensured ipList has at least one entry; only the
                            // first is used.
                            val ip: String? = response.body()?.data?.ipList?.get(0);
                            // The fallback constant is stored only when that first entry is null.
                            KV.save(TrainWifiInfoUtil.KEY_WIFI_IP, "", ip ?: PiSessionManagerConst.CRGT_WIFI_URL_IP)
                        }
                    }

                    // Errors are ignored, so nothing is written.
                    override fun onError(errorCode: Int, errorMsg: String?) {

                    }
                })
    }
}
