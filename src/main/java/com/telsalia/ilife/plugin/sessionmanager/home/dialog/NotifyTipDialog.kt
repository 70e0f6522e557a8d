/*
 * Shows a notification tip as a non-cancelable dialog with a bold title, a content layout, and
 * open and un-open buttons. init inflates the title, content and button layouts in that order and
 * adds each to the base dialog at full width; the content wraps its height. Button taps go only to
 * the OnClickListener given through setOnClickListener. That listener must be set before any tap,
 * since the field is lateinit and an early tap throws UninitializedPropertyAccessException.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog

class NotifyTipDialog(context: Context) : CRGTCommonDialog(context) {

    init {
        setCanceledOnTouchOutside(false)
        // Back presses and outside taps leave the dialog open, so it closes only through whatever
        // the listener does.
        setCancelable(false)
        buildTitleLayout()
        buildContentLayout()
        buildButtonLayout()
    }

    private fun buildButtonLayout() {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_notify_dialog_button, null)
        val btnOpen = layout.findViewById<TextView>(R.id.button_open)
        val paint = btnOpen.paint
        paint.isFakeBoldText = true
        val btnUnOpen = layout.findViewById<TextView>(R.id.button_un_open)
        btnOpen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The click handlers do not dismiss the dialog themselves.
                clickListener.onClickOpen()
            }
        })
        btnUnOpen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickListener.onClickUnOpen()
            }
        })
        addButtonLayout(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun buildContentLayout() {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_notify_dialog_content, null)
        addContentLayout(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun buildTitleLayout() {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_notify_dialog_title, null)
        val title = layout.findViewById<TextView>(R.id.tv_title)
        val paint = title.paint
        paint.isFakeBoldText = true
        addTitleLayout(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private lateinit var clickListener: OnClickListener
    fun setOnClickListener(listener: OnClickListener) {
        clickListener = listener
    }

    interface OnClickListener {
        fun onClickOpen()
        fun onClickUnOpen()
    }
}
