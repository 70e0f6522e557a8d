/*
 * Shows a face-check confirmation dialog and forwards its left and right button clicks to the
 * caller's listener. show returns early while the current dialog is still showing, and closeDlg
 * dismisses it and clears the reference so the next show builds a new one.
 */
package com.telsalia.checkface.qrcode

import android.app.Activity
import com.telsalia.checkface.R
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener

class EticketDlgHelper {
    private var clearAllDialog: CRGTCommonDialog? = null
    var listener: DialogTwoButtonClickListener? = null

    fun closeDlg(){
        clearAllDialog?.let {
            it.dismiss()
        }
        clearAllDialog = null
    }

    fun show(page: Activity){
        if(clearAllDialog != null && clearAllDialog!!.isShowing)
            return
        clearAllDialog = CRGTCommonDialogBuilder(page, 11)
            .buildContent(page.getString(R.string.e_ticket_confirm_tip))
            .buildImageResource(R.drawable.ic_face_check)
            .buildLeftText(page.getString(R.string.e_ticket_close))
            .buildRightText(page.getString(R.string.e_ticket_confirm))
            .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                // The listener is read when a button is pressed, not when the dialog is built, so
                // assigning it later still takes effect. With no listener set, the click does
                // nothing.
                override fun onLeftClick() {
                    listener?.let {
                        it.onLeftClick()
                    }
                }

                override fun onRightClick() {
                    listener?.let {
                        it.onRightClick()
                    }
                }
            })
            .createDialog();
        clearAllDialog?.let {
            it.setCancelable(false)
            it.show()
        }
    }
}
