/*
 * Bottom dialog listing ways to add a trip; each of its rows (the sync12306 container, ticket
 * sync, scan, buy, add by hand, cancel) passes its click to one outside listener and then closes
 * the dialog. The constructor flags decide which rows show: showContentView picks between
 * hiddenNumberView and showBindAccount, and qrCodeEnabled controls the scan row. When
 * syncTicketEnable is set, initView shows spinners and regulateData asks AccountService for the
 * account; its success callback redraws the account rows from the fetched binding and face state,
 * then hides the loading views.
 */
package com.telsalia.ilife.plugin.trip.view.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.service.AccountService
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.service.ServiceManager
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog
import com.telsalia.uilib.toast.CRGTToastUtil
import unnamed.ScreenUtil2

/**
 * Flags are fixed at construction, except that regulateData redraws with the bound and face state
 * it fetches instead of bindAccount and needFace.
 */
class AddTripDialog(
    context: Context,
    private var login12306Enable: Boolean,
    private var bindAccount: Boolean,
    private var qrCodeEnabled: Boolean,
    private var needFace: Boolean,
    private var syncTicketEnable:Boolean,
    private var ticketShow: String? = null
) : CRGTBaseDialog(context), View.OnClickListener {

    private var listener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full width, content height and bottom gravity pin the dialog to the bottom edge.
        window?.let {
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            it.attributes = lp
        }
        initView()
    }

    private fun initView() {
        val rootView = layoutInflater.inflate(R.layout.layout_train_add_trip_dialog,null)
        // An empty or null ticketShow keeps the layout's own text.
        if (!TextUtils.isEmpty(ticketShow)) {
            rootView.findViewById<TextView>(R.id.layout_add_trip_dialog_tv_ticket).text = ticketShow
        }
        // Must run before showLoadingView, which spins the head image only if this step made it
        // visible.
        showContentView(rootView,login12306Enable,bindAccount,needFace)
        if (syncTicketEnable){
            showLoadingView(rootView)
            // Stays disabled until the account request succeeds; a failed request never re-enables
            // it.
            rootView.findViewById<ConstraintLayout>(R.id.fl_sync12306_ticket).isEnabled = false
        }
        rootView.findViewById<LinearLayout>(R.id.fl_scan_ticket_container).visibility = if(qrCodeEnabled) View.VISIBLE else View.GONE
        rootView.findViewById<View>(R.id.v_divider_scan).visibility = if (qrCodeEnabled) View.VISIBLE else View.GONE
        // All six click targets share onClick, so the outer listener receives the clicked view and
        // must tell them apart itself.
        rootView.findViewById<ConstraintLayout>(R.id.fl_sync12306_container).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.fl_scan_ticket_container).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.tv_add_trip_by_hand).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tv_add_trip_cancel).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.fl_buy_ticket_container).setOnClickListener(this)
        rootView.findViewById<ConstraintLayout>(R.id.fl_sync12306_ticket).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.text_ticket).paint.isFakeBoldText = true
        rootView.findViewById<TextView>(R.id.text_title).paint.isFakeBoldText = true
        super.setContentView(rootView, LinearLayout.LayoutParams(ScreenUtil2.screenWidth,LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * The defaults treat the account as unbound and needing a face check, which is how
     * regulateData draws a null account.
     */
    private fun showContentView(rootView:View,login12306Enable: Boolean = false,bindAccount: Boolean = false,needFace:Boolean = true){
        if (login12306Enable){
            showBindAccount(rootView,needFace,bindAccount)
        }else{
            hiddenNumberView(rootView)
        }
    }

    private fun showNeedCheckFace(rootView:View, needFace:Boolean = true, bindAccount: Boolean = false){
        // The check mark and head image show only when the account is bound and no face check is
        // needed. The ticket row shows when the account is bound.
        rootView.findViewById<TextView>(R.id.account_check_ok).visibility = if (bindAccount && !needFace) View.VISIBLE else View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.fl_sync12306_ticket).visibility = if (bindAccount) View.VISIBLE else View.GONE
        rootView.findViewById<ImageView>(R.id.img_loading_head).visibility = if (bindAccount && !needFace) View.VISIBLE else View.GONE
    }

    /**
     * With login disabled, every account row, status and spinner is hidden.
     */
    private fun hiddenNumberView(rootView:View){
        rootView.findViewById<ConstraintLayout>(R.id.fl_sync12306_container).visibility = View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.fl_sync12306_ticket).visibility = View.GONE
        rootView.findViewById<FrameLayout>(R.id.sync_report).visibility = View.GONE
        rootView.findViewById<ImageView>(R.id.img_status).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.text_status).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.account_check_ok).visibility = View.GONE
        hiddenLoadingView(rootView)
    }

    private fun showBindAccount(rootView: View, needFace:Boolean = true,bindAccount:Boolean = false){
        // Worked cases: unbound shows this container and hides sync_report; bound with needFace
        // false hides the container and shows sync_report; bound with needFace true hides both.
        rootView.findViewById<ConstraintLayout>(R.id.fl_sync12306_container).visibility = if (bindAccount) View.GONE else View.VISIBLE
        rootView.findViewById<FrameLayout>(R.id.sync_report).visibility = if (!bindAccount || needFace) View.GONE else View.VISIBLE
        rootView.findViewById<TextView>(R.id.text_status).text = rootView.context.getText(if (bindAccount) R.string.trip_bind_account_ok else R.string.trip_bind_account_no)
        rootView.findViewById<ImageView>(R.id.img_status).setImageResource(if (bindAccount) R.drawable.trip_icon_bind_status else R.drawable.trip_icon_no_bind)
        // Without ticket sync, the ticket row, head image, check mark and loading views are hidden
        // whatever the binding.
        if (syncTicketEnable){
            showNeedCheckFace(rootView,needFace,bindAccount)
        }else{
            rootView.findViewById<ConstraintLayout>(R.id.fl_sync12306_ticket).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.img_loading_head).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.account_check_ok).visibility = View.GONE
            hiddenLoadingView(rootView)
        }
    }

    /**
     * 显示loading
     */
    private fun showLoadingView(rootView: View){
        // Starts the overlay and spinners, then fires the request whose callback ends them.
        rootView.findViewById<View>(R.id.view_loading).visibility = View.VISIBLE
        rootView.findViewById<ImageView>(R.id.img_loading).run {
            this.visibility = View.VISIBLE
            goAnimation(this)
        }
        rootView.findViewById<ImageView>(R.id.img_loading_head).run {
            if (this.visibility == View.VISIBLE){
                goAnimation(this)
            }
        }
        regulateData(rootView)
    }

    /**
     * 隐藏loading
     */
    private fun hiddenLoadingView(rootView:View){
        // Unlike the fail variant, this also hides the view_loading overlay.
        hiddenLoadingFailView(rootView)
        rootView.findViewById<View>(R.id.view_loading).visibility = View.GONE
    }

    /**
     * 隐藏失败的loading
     */
    private fun hiddenLoadingFailView(rootView:View){
        // Used on failure: stops and hides both spinning images but leaves view_loading shown.
        rootView.findViewById<ImageView>(R.id.img_loading).run {
            this.visibility = View.GONE
        }
        rootView.findViewById<ImageView>(R.id.img_loading_head).run {
            this.visibility = View.GONE
        }
        rootView.findViewById<ImageView>(R.id.img_loading).clearAnimation()
        rootView.findViewById<ImageView>(R.id.img_loading_head).clearAnimation()
    }

    /**
     * 显示动画
     */
    private fun goAnimation(target: View){
        // One full turn about the view's centre every 3000 ms, repeating until
        // hiddenLoadingFailView clears it.
        val rotateAnimation = RotateAnimation(0f, 360f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f)
        rotateAnimation.duration = 3000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.fillAfter = true
        target.startAnimation(rotateAnimation)
    }

    /**
     * 请求账号信息并刷新视图
     */
    private fun regulateData(rootView: View) {
        // Asynchronous; the callbacks rewrite views of rootView directly.
        ServiceManager.findService(AccountService::class.java).getNumAccountInfo(object : Callback<NumAccountInfo?> {
            override fun onSuccess(numAccountInfo: NumAccountInfo?) {
                rootView.findViewById<ConstraintLayout>(R.id.fl_sync12306_ticket).isEnabled = true
                // A null account is drawn as unbound with a face check required.
                if (numAccountInfo == null){
                    showContentView(rootView,login12306Enable)
                }else{
                    if (login12306Enable && numAccountInfo.validFace == 1) {
                        trackShowView()
                    }
                    // Bound means a non-empty user12306Id, and needFace means validFace == 1.
                    // Example: an id present with validFace 0 shows sync_report, the ticket row
                    // and the check mark.
                    showContentView(rootView,login12306Enable,!TextUtils.isEmpty(numAccountInfo.user12306Id),numAccountInfo.validFace == 1)
                }
                // Runs after the redraw, so it hides the spinning images and overlay even where
                // showContentView had just made the head image visible.
                hiddenLoadingView(rootView)
            }

            override fun onFailed(code: Int, s: String?) {
                // The overlay stays visible, and the rows keep the flag-based layout from
                // initView.
                hiddenLoadingFailView(rootView)
                CRGTToastUtil.showToast("请求失败")
            }
        })
    }

    private fun trackShowView(){
        ReportStartService.reportEvent("c_show_service_36")
    }

    /**
     * Dismisses after every click, including when no listener is set.
     */
    override fun onClick(v: View) {
        listener?.onClick(v)
        dismiss()
    }

    /**
     * Replaces any earlier listener; with null, clicks only dismiss the dialog.
     */
    fun setOnClickListener(listener: View.OnClickListener?) {
        this.listener = listener
    }
}
