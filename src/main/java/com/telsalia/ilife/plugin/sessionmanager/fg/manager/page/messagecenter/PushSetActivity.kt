/*
 * Shows a notification settings screen with a system switch, which opens the device notification
 * settings, and an in-app push switch whose state is kept on the server. Each time the screen
 * starts, it checks whether system notifications are enabled. If so, it shows the push rows and
 * fetches the server switch state; otherwise it hides them and shows the disabled-notice row. A
 * tap on the in-app switch sends the inverse of the cached flag, and the flag changes only after
 * the server reports success.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.telsalia.android.tools.ShieldUtils
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.push.PushHolder
import com.telsalia.ilife.push.PushUtil
import com.telsalia.ilife.push.http.BooleanResultResponse
import com.telsalia.ilife.push.http.PushApi
import com.telsalia.ilife.push.http.SwitchStatusResponse
import com.telsalia.router.RouterPath
import com.telsalia.uilib.view.CRGTSwitch

@RouterPath(path = "message/setting")
class PushSetActivity : BaseToolBarActivity(){

     /**
      * Last server switch state this screen has seen; stays false until getSwitchStatus succeeds,
      * and each click sends its inverse.
      */
     var flag : Boolean = false

     override fun getPageTitle(): String? {
         return "消息通知"
     }

     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         setContentView(R.layout.layout_message_push_set)
         dealEvent()
     }

     /**
      * Running this in onStart, not onCreate, re-checks the permission and refetches state when
      * the user returns from the system settings page.
      */
     override fun onStart() {
        super.onStart()
         if(PushUtil.isSysPushConfigEnabled(this)){
             findViewById<RelativeLayout>(R.id.rl_push_open_message).visibility = View.VISIBLE
             findViewById<RelativeLayout>(R.id.rl_push_open_other_message).visibility =View.VISIBLE
             findViewById<RelativeLayout>(R.id.rl_push_unopen_message).visibility =View.GONE
             getSwitchStatus()
         }else{
             findViewById<RelativeLayout>(R.id.rl_push_open_message).visibility =View.GONE
             findViewById<RelativeLayout>(R.id.rl_push_open_other_message).visibility =View.GONE
             // This branch is the only place the system switch's checked state is set.
             findViewById<CRGTSwitch>(R.id.sw_sys_push).setChecked(false)
             findViewById<RelativeLayout>(R.id.rl_push_unopen_message).visibility =View.VISIBLE
         }
    }

    private fun getSwitchStatus() {
        PushApi.getSwitchStatus(object : Callback<SwitchStatusResponse?> {
            override fun onSuccess(switchStatusResponse: SwitchStatusResponse?) {
                if (switchStatusResponse != null) {
                    // Cached so the next click toggles from the server value rather than from the
                    // switch's own visual state.
                    flag = switchStatusResponse.switchStatus
                    findViewById<CRGTSwitch>(R.id.sw_push_setting_switch).setChecked(switchStatusResponse.switchStatus)
                }
            }

            // On failure the flag and the switch keep their previous values.
            override fun onFailed(errorCode: Int, errMsg: String) {}
        })
    }

     private fun dealEvent() {
         findViewById<CRGTSwitch>(R.id.sw_sys_push).setOnClickListener(object : View.OnClickListener {
             override fun onClick(view: View?) {
                 PushHolder.getInstance().appHelper.goToNotificationSetting(this@PushSetActivity)
             }
         })
         findViewById<CRGTSwitch>(R.id.sw_push_setting_switch).setOnClickListener(object : View.OnClickListener{
             override fun onClick(view: View?) {
                 // Sends no request when isFastExecute returns true.
                 if (!ShieldUtils.isFastExecute()) {
                     // Example: flag false sends true; if the response's result is true, flag
                     // becomes true and the switch is checked.
                     PushApi.setSwitchStatus(!flag, object : Callback<BooleanResultResponse?>{
                         override fun onSuccess(booleanResultResponse: BooleanResultResponse?) {
                                if (booleanResultResponse != null) {
                                    if (booleanResultResponse.result) {
                                        flag = !flag
                                        findViewById<CRGTSwitch>(R.id.sw_push_setting_switch).setChecked(flag)
                                    }
                                }
                         }

                         // Nothing is reset here, so the flag stays unchanged.
                         override fun onFailed(errorCode: Int, errMsg: String?) {
                         }
                     })
                 }
             }
         })
     }
}
