/*
 * Handles a protocol action by reading its "code" parameter and, on the main thread, turning it
 * into one of several error-handling tasks or a toast. process only posts the work to the main
 * handler, so its result never depends on whether the code was recognised or handled.
 */
package com.telsalia.ilife.plugin.sessionmanager.tasks

import android.content.Context

import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.protocol.AbsProtocolProcessor
import com.telsalia.protocol.annotation.ProtocolPath
import com.telsalia.uilib.toast.CRGTToastUtil

@ProtocolPath(path = "action://ccrgt.com/showRiskDialog")
class RiskDialogProcessor: AbsProtocolProcessor() {

    private fun handleRiskDialog(context: Context?, code: String?) {
        if (null == context) {
            return
        }
        // Codes not listed here fall through with no effect. Each task is started with an empty
        // string and null, and a null context stops the work before any code is checked.
        when (code) {
            "8000" -> {
                val task: HttpErrorCheckFace = HttpErrorCheckFace()
                task.handler("", null)
            }
            "8001" -> {
                val task: HttpErrorCheckFaceBg = HttpErrorCheckFaceBg()
                task.handler("", null)
            }
            "8100" -> {
                val task: HttpErrorChooseCheck = HttpErrorChooseCheck()
                task.handler("", null)
            }
            "8101" -> {
                val task: HttpErrorChooseCheckBg = HttpErrorChooseCheckBg()
                task.handler("", null)
            }
            "8200" -> {
                val task: HttpErrorCheckPhone = HttpErrorCheckPhone()
                task.handler("", null)
            }
            "8300" -> {
                val task: HttpErrorCheckPhone2 = HttpErrorCheckPhone2()
                task.handler("", null)
            }
            "9998" -> {
                CRGTToastUtil.showToast("系统异常，请您稍后再试")
            }
        }
    }

    override fun process(context: Context?): Boolean {
        val code = getParameter("code")
        val context = context
        // Posting to the main handler means the dialog tasks and the toast run on the UI thread,
        // whatever thread process was called on.
        AppHolder.getMainHandler().post(object : Runnable {
            override fun run() {
                handleRiskDialog(context, code)
            }
        })
        // Returned before the posted Runnable runs, so a caller sees true even for an unknown
        // code.
        return true
    }

}
