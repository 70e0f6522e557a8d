/*
 * Shows a titled two-button dialog only when given an Activity; any other context shows nothing.
 * The right button runs the optional callback and then dismisses the dialog, while the left button
 * only dismisses it.
 */
package com.obvidor.ui.view

import android.app.Activity
import android.content.Context

import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener

object BeforePermissionAlert {

    fun showAlert(context: Context, message: String, title: String, callback: (() -> Unit)?) {
        if (context is Activity) {
            // Declared before building so the listener can capture it and dismiss the dialog once
            // createDialog assigns it.
            var dialog: CRGTCommonDialog? = null
            dialog = CRGTCommonDialogBuilder(context, 1)
                .buildContent(message)
                .buildTitle(title)
                .buildLeftText("拒绝")
                .buildRightText("同意")
                .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                    override fun onLeftClick() {
                        dialog?.dismiss()
                    }

                    override fun onRightClick() {
                        callback?.invoke()
                        dialog?.dismiss()
                    }

                })
                .createDialog()
            dialog?.show()
        }
    }

}
