/*
 * Static entry points that pass host-supplied config, account and wifi-status implementations into
 * the InterfaceManager singleton. The crgt-wifi check in AutoJumpRecreationUtil reads whichever
 * WifiStatusInfo was last set here.
 */
package com.telsalia.android.recreation

import com.telsalia.android.recreation.interfase.AccountInfo
import com.telsalia.android.recreation.interfase.ConfigSetting
import com.telsalia.android.recreation.interfase.InterfaceManager
import com.telsalia.android.recreation.interfase.WifiStatusInfo

class RecreationInit{
    companion object{
        fun setConfigSetting(configSetting: ConfigSetting){
            InterfaceManager.getInstance().setConfigSetting(configSetting)
        }

        fun setAccountInterface(accountInfo: AccountInfo) {
            InterfaceManager.getInstance().setAccountInfo(accountInfo)
        }

        fun setWifiStatusInfo(wifiStatusInfo: WifiStatusInfo) {
            InterfaceManager.getInstance().setWifiStatusInfo(wifiStatusInfo)
        }

    }
}
