/*
 * Shows a bottom-anchored tip dialog with a bold title and bold content text, closed only by its
 * close area. The constructor sets up the window first, then inflates the layout, keeps its views
 * and sets it as content. Callers change only the body text, through setContent, after
 * construction.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog
import com.telsalia.uilib.view.titlebar.ScreenHelper
import com.tencent.tmmp.plugin.carservice.R

class BindSaleTipDialog(context: Context) : CRGTBaseDialog(context) {

    private var bindTipTitleTv: TextView? = null
    private var bindTipContentTv: TextView? = null
    private var bindCloseLayout: View? = null

    init {
        // The window is set up before the content view is attached, so the layout and gravity are
        // in place when the dialog first shows.
        setWindowBottomNormal()
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.bind_sale_tip_layout, null)
        initContainer(rootView)
        setContentView(rootView)
    }

    private fun initContainer(rootView: View) {
        bindTipTitleTv = rootView.findViewById(R.id.tv_bind_tip_title)
        // The paint is bolded in code rather than through a typeface, and this applies to the
        // title and the content alike.
        bindTipTitleTv?.paint?.isFakeBoldText = true

        bindTipContentTv = rootView.findViewById(R.id.tv_bind_tip)
        bindTipContentTv?.paint?.isFakeBoldText = true

        bindCloseLayout = rootView.findViewById(R.id.ll_bind_tip_close)
        // Tapping the close area is the only exit this class wires up, since outside touches are
        // turned off below.
        bindCloseLayout?.setOnClickListener {
            dismiss()
        }
    }

    private fun setWindowBottomNormal() {
        val attributes = window?.attributes
        // A fully transparent colour (0) removes the default dialog frame, and the zero decor
        // padding lets the layout reach both screen edges.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setWindowAnimations(R.style.style_dialog)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.decorView?.setPadding(0, 0, 0, 0)
        attributes?.gravity = Gravity.BOTTOM
        // The width is set to the full screen width read from the app context, together with
        // bottom gravity, so the dialog sits as a full-width bottom sheet.
        attributes?.width = ScreenHelper.getScreenWidth(AppHolder.getContext())
        window?.attributes = attributes
        setCanceledOnTouchOutside(false)
    }

    /**
     * This only changes the text if the content view was found during init; otherwise the call
     * does nothing.
     */
    fun setContent(content: String) {
        bindTipContentTv?.text = content
    }
}
