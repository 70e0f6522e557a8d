/*
 * Opens an external map app for a route between two places passed in the intent. Each of the start
 * and end extras must be a HashMap holding latitude, longitude and name. Each one is turned into a
 * NaviMapUtils.SimpleLocation from the string form of those values. A missing entry becomes the
 * text "null". The route type string is read with "0" as its default and converted to an int. The
 * activity finishes itself when the map dialog is dismissed.
 */
package com.telsalia.ilife.plugin.trip.carservice.navagition

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import com.telsalia.ilife.common.util.NaviMapUtils
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.router.RouterPath

/**
 * 第三方地图跳转页面
 *
 */
@RouterPath(path = "netcar/jumpthirdmap")
class NavigationRouterActivity : BaseLitheActivity() {

    companion object{

        @JvmField
        var KEY_START = "start"

        @JvmField
        var KEY_END = "end"

        @JvmField
        var KEY_ROUTE_TYPE = "routeType"

        @JvmField
        var KEY_NAME = "name"
        @JvmField
        var KEY_LATITUDE = "latitude"
        @JvmField
        var KEY_LONGTITUDE = "longitude"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(FrameLayout(this), false)

        val intent: Intent? = intent

        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                val startString = bundle[KEY_START] as HashMap<String, Any>
                val endString = bundle[KEY_END] as HashMap<String, Any>
                val routeType = bundle.getString(KEY_ROUTE_TYPE,"0")
                val start = NaviMapUtils.SimpleLocation(startString[KEY_LATITUDE].toString(),
                    startString[KEY_LONGTITUDE].toString(), startString[KEY_NAME].toString())
                val end = NaviMapUtils.SimpleLocation(endString[KEY_LATITUDE].toString(),
                    endString[KEY_LONGTITUDE].toString(), endString[KEY_NAME].toString())
                // The end location goes in before the start, in the order startMap takes its
                // arguments. finish() runs only when the dialog is dismissed, so the activity
                // stays open while the choice is shown.
                NaviMapUtils.startMap(this@NavigationRouterActivity, end, start, routeType!!.toInt(), object :NaviMapUtils.DialogDismissListener{
                    override fun onDismiss() {
                        finish()
                    }
                })
            }
        }
    }

    override fun getStatusBarStyle(): Int {
        return 2
    }

}
