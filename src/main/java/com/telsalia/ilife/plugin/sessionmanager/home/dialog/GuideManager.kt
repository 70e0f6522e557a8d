package com.telsalia.ilife.plugin.sessionmanager.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import java.lang.ref.WeakReference

@SuppressLint("StaticFieldLeak")
object GuideManager {
    private var notifyTipDialog: FullScreenGuideDialog? = null
    /**
     * Returns one shared dialog built on the first caller's context. Contexts passed later are
     * ignored.
     */
    fun getGudideDialogInstance(context: Context): FullScreenGuideDialog {
        val weakReference = WeakReference(context)
        if (notifyTipDialog == null) {
            notifyTipDialog = FullScreenGuideDialog(weakReference.get()!!)
        }
        return notifyTipDialog as FullScreenGuideDialog
    }
}
