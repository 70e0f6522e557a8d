package com.telsalia.ilife.plugin.sessionmanager.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import java.lang.ref.WeakReference

@SuppressLint("StaticFieldLeak")
object GuideManager {
    private var notifyTipDialog: FullScreenGuideDialog? = null
    private var notifyTipContext: WeakReference<Context>? = null
    /**
     * Returns one shared dialog built on the caller's context. A different context rebuilds the
     * dialog on that context.
     */
    fun getGudideDialogInstance(context: Context): FullScreenGuideDialog {
        val weakReference = WeakReference(context)
        if (notifyTipDialog == null || notifyTipContext?.get() !== context) {
            notifyTipDialog = FullScreenGuideDialog(weakReference.get()!!)
            notifyTipContext = weakReference
        }
        return notifyTipDialog as FullScreenGuideDialog
    }
}
