/*
 * Bottom sheet offering ways to add a trip. Its account section first shows a spinning loading
 * head and is then redrawn from account info fetched through the controller. onCreate sizes the
 * window and calls initView, which renders from the constructor flags, starts loading and wires
 * clicks. The controller's callback re-renders through showContentView, which chooses between
 * showBindAccount (with showNeedCheckFace) and hiddenNumberView. The controller must be set before
 * the dialog is created; otherwise no account request is made and every click only dismisses.
 */
package com.telsalia.ilife.business.tripcommon

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.ilife.business.tripcommon.controller.AbsTripController
import com.telsalia.ilife.business.tripcommon.util.TripUtil
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog

/**
 * login12306Enable decides whether the account section appears at all, syncTicketEnable the
 * ticket-sync row inside it, and qrCodeEnabled the scan option; bindAccount and needFace only
 * shape the first render, before account info arrives.
 */
class AddTripDialog(
        context: Context,
        //12306绑定
        private var login12306Enable: Boolean,
        //是否已经绑定12306
        private var bindAccount: Boolean,
        private var qrCodeEnabled: Boolean,
        var needFace: Boolean,
        //是否支持同步
        var syncTicketEnable: Boolean,
        private var ticketShow: String? = null
) : CRGTBaseDialog(context), View.OnClickListener {

    /**
     * Receives account lookups, tracking and click events; while null, the loading head is never
     * hidden by a callback and clicks only dismiss.
     */
    private var listener: AbsTripController? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = window
        if (null != window) {
            val layoutParams = window.attributes
            // -1 is MATCH_PARENT and -2 WRAP_CONTENT, giving a full-width, content-high sheet
            // anchored at the bottom.
            layoutParams.width = -1
            layoutParams.height = -2
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams?.let {
                // Reassigning attributes is what applies the changed params to the window.
                window.attributes = layoutParams
            }
        }
        initView()
    }

    private fun goAnimation(imgLoadingHead: View) {
        // Spins the view about its own center, one turn every 3000 ms, forever; fillAfter keeps
        // the last frame, and only hiddenLoadingView clears it.
        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 3000
        animation.repeatCount = Animation.INFINITE
        animation.fillAfter = true
        imgLoadingHead.startAnimation(animation)
    }

    private fun hiddenLoadingView(root: View) {
        // Both calls use !!, so the layout must contain img_loading_head or this throws.
        root.findViewById<ImageView>(R.id.img_loading_head)!!.visibility = View.GONE
        root.findViewById<ImageView>(R.id.img_loading_head)!!.clearAnimation()
    }

    /**
     * Used when 12306 login is off: hides the whole account area, including status, report, check
     * mark and loading head.
     */
    private fun hiddenNumberView(root: View) {
        root.findViewById<FrameLayout>(R.id.fr_account_number)?.visibility = View.GONE
        root.findViewById<FrameLayout>(R.id.sync_report)?.visibility = View.GONE
        root.findViewById<ImageView>(R.id.img_status)?.visibility = View.GONE
        root.findViewById<TextView>(R.id.text_status)?.visibility = View.GONE
        root.findViewById<TextView>(R.id.account_check_ok)?.visibility = View.GONE
        hiddenLoadingView(root)
    }

    private fun initView() {
        val view = layoutInflater.inflate(R.layout.trip_layout_train_add_trip_dialog,
                null)
        // Null or empty text leaves the layout's own ticket label.
        ticketShow?.let {
            if (!TextUtils.isEmpty(ticketShow)) {
                val view = view.findViewById<TextView>(R.id.tv_ticket)
                view.text = ticketShow
            }
        }

        // First render uses the constructor flags and never shows the sync-ok mark; regulateData
        // redraws once the account info arrives.
        showContentView(view, login12306Enable, bindAccount, needFace = needFace, enSyncTicket = false)

        // Runs after showContentView, so the loading head is visible during the request even when
        // the first render hid it.
        showLoadingView(view)

        // The ticket-sync row stays disabled until onAccount enables it.
        view.findViewById<ConstraintLayout>(R.id.fl_sync12306_ticket)?.isEnabled = false
        view.findViewById<LinearLayout>(R.id.fl_scan_ticket_container)?.visibility = if (qrCodeEnabled) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.v_divider_scan)?.visibility = if (qrCodeEnabled) View.VISIBLE else View.GONE


        // All six targets route to onClick, which forwards to the controller and dismisses.
        view.findViewById<ConstraintLayout>(R.id.fl_sync12306_container).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.fl_scan_ticket_container).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.tv_add_trip_by_hand).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_add_trip_cancel).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.fl_buy_ticket_container).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.fl_sync12306_ticket).setOnClickListener(this)

        // 加粗文案
        val ticketTv = view.findViewById<TextView>(R.id.text_ticket)
        ticketTv.paint.isFakeBoldText = true
        // 加粗文案
        val titleTv = view.findViewById<TextView>(R.id.text_title)
        titleTv.paint.isFakeBoldText = true

        // Content width is forced to the screen width; height wraps.
        super.setContentView(view, LinearLayout.LayoutParams(TripUtil.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Asks the controller for account info; the callback does all the redrawing, so nothing
     * changes if the controller never answers.
     */
    private fun regulateData(root: View) {
        this.listener?.getAccountInfo(object : AbsTripController.AccountCall {
            override fun onAccount(validFace: String?, userId: String?, syncSelfTicket: String?) {
                root.findViewById<ConstraintLayout>(R.id.fl_sync12306_ticket)?.isEnabled = true
                // A null or empty userId counts as unbound, whatever the constructor said.
                val bindAccount = !TextUtils.isEmpty(userId)
                if (syncTicketEnable || login12306Enable) {
                    root.findViewById<FrameLayout>(R.id.fr_account_number)?.visibility = View.VISIBLE
                }
                if (bindAccount) {
                    // Only the exact string "0" turns face checking off; null or any other value
                    // requires it.
                    val needFace = validFace != "0"
                    if (login12306Enable && needFace) {
                        trackShowView()
                    }
                    // Example: validFace "0", a non-empty userId and syncSelfTicket "1", with both
                    // flags on, show sync_report, account_check_ok and the ticket row and hide the
                    // login container.
                    showContentView(root, login12306Enable, bindAccount, needFace, syncSelfTicket == "1")
                } else {
                    // Unbound: when login is enabled, this redraws as needing a face check with
                    // sync off, which shows the login container and hides the ticket row.
                    showContentView(root, login12306Enable, bindAccount, needFace = true, enSyncTicket = false)
                }
                // Runs last, so it overrides any visibility showNeedCheckFace gave the loading
                // head and stops its animation.
                hiddenLoadingView(root)
            }
        })
    }

    /**
     * Draws the account section: the login container only when unbound, the success report only
     * when bound without a face check, and matching status text and icon. It then either shows the
     * ticket-sync row or, if sync is off, hides it along with the check mark and loading head.
     */
    private fun showBindAccount(root: View, needFace: Boolean = true, bindAccount: Boolean = false, enSyncTicket: Boolean = false) {
        //显示登录或者绑定的布局
        root.findViewById<ConstraintLayout>(R.id.fl_sync12306_container)?.visibility = if (bindAccount) View.GONE else View.VISIBLE

        //显示绑定成功或者没有绑定成功的状态布局
        root.findViewById<FrameLayout>(R.id.sync_report)?.visibility = if (bindAccount && !needFace) View.VISIBLE else View.GONE
        root.findViewById<TextView>(R.id.text_status)?.text = root.context.getText(
                if (bindAccount) R.string.trip_bind_account_ok else R.string.trip_bind_account_no)
        // Unlike the other lookups this one has no null check, so img_status must exist in the
        // layout.
        root.findViewById<ImageView>(R.id.img_status).setImageResource(
                if (bindAccount) R.drawable.trip_lib_icon_bind_status else R.drawable.trip_lib_icon_no_bind
        )
        if (syncTicketEnable) {
            showNeedCheckFace(root, needFace, bindAccount, enSyncTicket)
        } else {
            root.findViewById<ConstraintLayout>(R.id.fl_sync12306_ticket)?.visibility = View.GONE
            root.findViewById<ImageView>(R.id.img_loading_head)?.visibility = View.GONE
            root.findViewById<TextView>(R.id.account_check_ok)?.visibility = View.GONE
            hiddenLoadingView(root)
        }
    }

    /**
     * Single switch between drawing the account section and hiding it entirely; the defaults
     * describe an unbound user needing a face check without sync.
     */
    private fun showContentView(view: View, loginEnable: Boolean = false, bindAccount: Boolean = false, needFace: Boolean = true, enSyncTicket: Boolean = false) {
        if (loginEnable) {
            showBindAccount(view, needFace, bindAccount, enSyncTicket)
        } else {
            hiddenNumberView(view)
        }
    }

    private fun showLoadingView(root: View) {
        root.findViewById<ImageView>(R.id.img_loading_head)?.visibility = View.VISIBLE
        goAnimation(root.findViewById(R.id.img_loading_head))
        regulateData(root)
    }

    /**
     * Being bound shows the ticket row; bound with no face check also shows the loading head; the
     * check mark additionally needs enSyncTicket.
     */
    private fun showNeedCheckFace(root: View, needFace: Boolean = true, bindAccount: Boolean = false, enSyncTicket: Boolean = false) {
        root.findViewById<TextView>(R.id.account_check_ok)?.visibility = if (bindAccount && !needFace && enSyncTicket) View.VISIBLE else View.GONE
        root.findViewById<ConstraintLayout>(R.id.fl_sync12306_ticket)?.visibility = if (bindAccount) View.VISIBLE else View.GONE
        root.findViewById<ImageView>(R.id.img_loading_head)?.visibility = if (bindAccount && !needFace) View.VISIBLE else View.GONE
    }


    private fun trackShowView() {
        listener?.trackEvent("c_show_service_36", null)
    }

    fun setAddTripController(listener: AbsTripController?) {
        this.listener = listener
    }

    /**
     * Every click, including cancel, is forwarded first and then closes the dialog.
     */
    override fun onClick(v: View) {
        listener?.onClick(v)
        dismiss()
    }

}
