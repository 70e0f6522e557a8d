/*
 * Extends the medal share base with a head-loading hook. Its result comes back through this
 * class's own HeadCallBack. That callback is a separate type from AbsBaseController.HeadCallBack,
 * though it has the same two methods.
 */
package com.telsalia.ilife.business.tripcommon.controller

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

abstract class TrainMedalController : AbsMedalController() {

    interface HeadCallBack {
        fun onSuccess()
        fun oFail()
    }

    abstract fun loadHeadInfo(context: Context?, name: TextView?, imgHead: ImageView?,
                              headCallBack: HeadCallBack)
}
