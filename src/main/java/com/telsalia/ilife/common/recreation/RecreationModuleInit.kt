/*
 * Connects the recreation module to the app's account, network and config state by registering
 * three anonymous adapters with RecreationInit. The account adapter forwards to AccountTools. The
 * network adapter reads NewConfigDao, NetworkUtil, FixWifiConnectService, SessionManagerService
 * and the system ConnectivityManager. The config adapter reports DebugFlags.useTestServer. Every
 * adapter method looks up its value when called instead of caching it, so the answers follow later
 * logins, saved car ids and network changes.
 */
package com.telsalia.ilife.common.recreation

import com.telsalia.android.recreation.RecreationInit
import com.telsalia.android.recreation.interfase.ConfigSetting
import com.telsalia.android.wifi.FixWifiConnectService
import com.telsalia.android.wifi.WifiManagerWrapper
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.service.ServiceManager
import com.tencent.qqpimsecure.dao.NewConfigDao
import pelmelix.common.utils.NetworkUtil
import unnamed.DebugFlags

/**
 * 娱乐模块接口实现.
 */
class RecreationModuleInit {

    companion object {

        fun init() {

            RecreationInit.setAccountInterface(object : com.telsalia.android.recreation.interfase.AccountInfo {

                override fun getAccountId(): String {
                    var account = com.telsalia.ilife.common.account.AccountTools.getMainAccountInfo()
                    // A missing account, a null id or an id of 0 all give an empty string rather
                    // than "0"; an id of 12345 gives "12345".
                    return if (account?.account_id != null && account!!.account_id != 0L) {
                        account!!.account_id.toString()
                    } else {
                        ""
                    }
                }

                override fun getMainAccountInfo(): com.telsalia.ilife.common.service.entities.account.MainAccountInfo? {
                    return com.telsalia.ilife.common.account.AccountTools.getMainAccountInfo()
                }

                override fun isLogIn(): Boolean {
                    return com.telsalia.ilife.common.account.AccountTools.isLogin()
                }

                override fun getMobileLoginCancelAction(): String {
                    return "mobile_account_login_cancel"
                }

                override fun getMobileLoginedAction(): String {
                    return "mobile_account_logined"
                }
            })

            RecreationInit.setWifiStatusInfo(object : com.telsalia.android.recreation.interfase.WifiStatusInfo {
                override fun getCarId(): String {
                    return NewConfigDao.getInstance().carId
                }

                override fun saveCarId(carId: String?) {
                    NewConfigDao.getInstance().updateCarId(carId)
                }

                override fun getCRGTNetworkType(): Int {
                    return NetworkUtil.getCRGTNetworkType()
                }

                override fun isWifi(): Boolean {
                    // Queries the "connectivity" system service on each call; with no active
                    // network activeNetworkInfo is null and the result is false, as it is for
                    // mobile or any other network type.
                    var cmc = (AppHolder.getContext().getSystemService("connectivity") as android.net.ConnectivityManager)
                    var netInfo = cmc.activeNetworkInfo
                    return netInfo != null && netInfo.type == android.net.ConnectivityManager.TYPE_WIFI
                }

                override fun isUseCrgtNetWork(): Boolean {
                    return FixWifiConnectService.getInstance().isUseCrgtNetWork
                }

                override fun isConnectedCrgtWifi(): Boolean {
                    // Fetches the session service from ServiceManager by class and casts it to
                    // that type before reading isConnectedCrgtWifi.
                    return (ServiceManager.findService(com.telsalia.ilife.common.service.entities.SessionManagerService::class.java)
                            as com.telsalia.ilife.common.service.entities.SessionManagerService).isConnectedCrgtWifi
                }

                override fun getConnectRouterMac(): String {
                    return WifiManagerWrapper.getConnectRouterMac(AppHolder.getContext())
                }
            })

            // Reports the same DebugFlags.useTestServer switch that the WeChat mini program
            // interceptors use to choose their launch argument.
            RecreationInit.setConfigSetting(object : ConfigSetting {
                override fun useTestServer(): Boolean {
                    return DebugFlags.useTestServer
                }
            })
        }
    }
}
