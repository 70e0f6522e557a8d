/*
 * A dialog anchored to the bottom of the screen that lets the user pick interest labels and passes
 * the chosen ones to a listener. The constructor sizes the window, inflates the layout and wires
 * the views, and setLabels then fills the label layout. Each label click updates whether the
 * confirm button is enabled. Confirming reports selectedLabels and dismisses the dialog, and every
 * dismissal clears the layout's selection.
 */
package com.telsalia.android.news.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.telsalia.android.news.data.dto.LabelItem
import com.telsalia.android.news.utils.ViewUtil
import com.telsalia.uilib.R
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog

class InterestLabelDialog: CRGTBaseDialog{

    private var dialogTitle: TextView? = null
    private var closeView: View? = null
    private var labelLayout: InterestLabelLayout? = null
    private var buttonLayout: View? = null
    private var dialogListener: OnLabelDialogListener? = null

    constructor(context: Context, listener: OnLabelDialogListener?) : this(
        context,
        R.style.style_dialog, listener
    ) {
    }

    constructor(context: Context, themeResId: Int, listener: OnLabelDialogListener?) : super(
        context,
        themeResId
    ) {
        setWindowBottomNormal()
        val rootView: View =
            LayoutInflater.from(mContext).inflate(com.telsalia.android.news.R.layout.news_label_dialog_layout, null)
        initContainer(rootView)
        setContentView(rootView)
        // The listener is set after the views are wired. This works because the click, show and
        // dismiss callbacks read dialogListener only when they fire.
        dialogListener = listener
    }



    private fun initContainer(view: View) {
        dialogTitle = view.findViewById(com.telsalia.android.news.R.id.news_label_dialog_title)
        dialogTitle?.paint?.isFakeBoldText = true

        closeView = view.findViewById(com.telsalia.android.news.R.id.news_dialog_label_close)
        closeView?.let { it.setOnClickListener { dismiss() }}

        labelLayout = view.findViewById(com.telsalia.android.news.R.id.news_dialog_label_layout)
        labelLayout?.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If the label layout or its selection is null, the handler returns and leaves the
                // button as it was. Otherwise zero selections disable the button.
                val selectedCount: Int = labelLayout?.selectedLabels?.size ?: return
                buttonLayout?.isEnabled = selectedCount > 0
            }
        })

        buttonLayout = view.findViewById(com.telsalia.android.news.R.id.news_dialog_button_layout)
        // The button starts disabled, so at least one label must be selected before the user can
        // confirm.
        buttonLayout?.let {it ->
            it.isEnabled = false

            it.setOnClickListener {
                dialogListener?.onLabelSelect(labelLayout?.selectedLabels)
                dismiss()
            }

        }

        setOnShowListener {
            dialogListener?.onDialogShow()
        }

        // On confirm, the selection is cleared after onLabelSelect has received it. The close view
        // triggers the same clearing.
        setOnDismissListener {
            labelLayout?.clear()
        }
    }

    /**
     * Screen width, bottom gravity, a transparent background and no decor padding make the dialog
     * sit flush along the bottom edge. Taps outside it do not cancel it.
     */
    private fun setWindowBottomNormal() {
        val window = window
        val lp = window.attributes
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(com.telsalia.android.news.R.style.style_dialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.decorView.setPadding(0, 0, 0, 0);

        lp.gravity = Gravity.BOTTOM
        lp.width = ViewUtil.getScreenWidth()
        window.attributes = lp

        setCanceledOnTouchOutside(false)

    }

    /**
     * If the label layout was not found, neither call runs.
     */
    fun setLabels(labels: List<LabelItem>) {
        labelLayout?.setData(labels)

        labelLayout?.initViews()
    }


    /**
     * Both methods have empty defaults, so an implementer overrides only what it needs.
     */
    interface OnLabelDialogListener {
        fun onDialogShow() {}
        fun onLabelSelect(selected: List<Int>?) {}
    }
}
