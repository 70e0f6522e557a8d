/*
 * Opens the home tab through Protocol at most once while this object lives, and only when the crgt
 * wifi is connected and the top activity's simple class name is MainPageView. A private flag
 * records that the jump happened, so later calls do nothing.
 */
package com.telsalia.android.recreation

import com.telsalia.android.recreation.interfase.InterfaceManager
import com.telsalia.ilife.framework.common.ActivityHelper
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.protocol.Protocol

object AutoJumpRecreationUtil {
    private var autoJumped: Boolean = false
    const val WIFI_JUMP_TO_RECREATION_ENABLE = "wifi_jump_to_recreation_enable"

    fun autoJumpToRecreation(){
        if (shouldAutoJumpToRecreation()){
            autoJumpToRecreationInner()
        }
    }


    private fun shouldAutoJumpToRecreation():Boolean{
        val topActivity = ActivityHelper.getTopActivity() ?: return false
        // The check compares the simple class name as a string, so an activity with any other
        // class name never triggers the jump.
        return  !autoJumped && isConnectedCrgtWifi() && "MainPageView" == topActivity.javaClass.simpleName
    }

    fun isConnectedCrgtWifi():Boolean{
        return InterfaceManager.getInstance().wifiStatusInfo.isConnectedCrgtWifi()
    }

    private fun autoJumpToRecreationInner(){
        Protocol.to(AppHolder.getContext(), "action://ccrgt.com/openTab?tab=home", null)
        // The flag is set only after the navigation call returns, so if Protocol.to throws, the
        // flag stays false and a later call tries again.
        autoJumped = true
    }

}
