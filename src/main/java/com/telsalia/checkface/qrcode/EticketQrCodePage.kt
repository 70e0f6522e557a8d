/*
 * Shows an e-ticket QR code for the trip id passed in the intent and keeps it fresh while the page
 * is open. onCreate either renders a ticket handed over in the intent or posts MSG_REFRESH_QR. The
 * main-thread handler then asks the view model for a code, and the LiveData result comes back
 * through onEticketChange. Each ticket shown arms two timers: an auto refresh after 50 s and an
 * expiry overlay after 60 s, so a new code normally replaces the old one before it is marked
 * stale. Errors are reported and counted, and once Util.getQrErrorCount() reaches 2, auto refresh
 * stops and the face-error route opens.
 */
package com.telsalia.checkface.qrcode

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.telsalia.checkface.EticketViewModel
import com.telsalia.checkface.EticketViewModelFactory
import com.telsalia.checkface.R
import com.telsalia.checkface.Util
import com.telsalia.checkface.repository.DataWrapper
import com.telsalia.checkface.view.CommonLoadView
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.protocol.Protocol
import com.telsalia.qr.QRUtil
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.util.DensityUtils

@RouterPath(path = "trip/eticketqrcode")
class EticketQrCodePage : BaseLitheActivity(), EticketQrCodeView {

    companion object {
        /**
         * Error code reported when the returned ticket has needSelfCheck set instead of being
         * displayed.
         */
        const val ERROR_NEED_FACE_CHECK = -1111

        const val MSG_REFRESH_QR = 100
        const val MSG_AUTO_REFRESH_QR = 101
        const val MSG_EXPIRE = 102

        const val FIFTY_SECONDS = 50 * 1000L
        const val ONE_MINUTE = 60 * 1000L

        const val SUCCESS = "1"
        const val FAILED = "0"
    }

    /**
     * Set once the error count reaches 2. Only the auto-refresh branch checks it, so a tap on
     * tv_refresh still requests a code.
     */
    private var stopRefreshQr = false

    private lateinit var viewModel: EticketViewModel

    private var travelId = ""

    /**
     * All refresh requests and timers go through this main-looper handler, so view-model calls and
     * view updates run on the UI thread and can be cancelled together in onDestroy.
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_REFRESH_QR -> {
                    viewModel.getQrCode(travelId)
                }

                MSG_AUTO_REFRESH_QR -> {
                    // Drops any other pending auto refresh so the chains started here and in
                    // showEticket collapse into one. Example: a ticket shown at 0 s queues 50 s;
                    // at 50 s this fetches and queues 100 s; the result shown at 50.3 s queues
                    // 100.3 s; at 100 s this line removes the 100.3 s message.
                    removeMessages(MSG_AUTO_REFRESH_QR)
                    // After the error threshold the chain ends here without rescheduling.
                    if (stopRefreshQr) return
                    viewModel.getQrCode(travelId)
                    sendEmptyMessageDelayed(MSG_AUTO_REFRESH_QR, FIFTY_SECONDS)
                }

                MSG_EXPIRE -> {
                    // Fires 60 s after the last ticket shown unless a newer ticket or an error
                    // removed it first.
                    showEticketExpire(true)
                }
            }
        }
    }

    private fun initView() {
        setStatusBarStyle(findViewById<ViewGroup>(R.id.actionbar_padding_viewgroup), true)
        // The spinner stays until stopLoading, which runs after the first result, or at once if a
        // ticket came in the intent.
        findViewById<CommonLoadView>(R.id.loading_view).visibility = View.VISIBLE
        findViewById<CommonLoadView>(R.id.loading_view).startLoading()

        findViewById<TextView>(R.id.tv_refresh).setOnClickListener {
            val amt = AnimationUtils.loadAnimation(this, R.anim.rotate_loading)
            findViewById<ImageView>(R.id.iv_refresh).startAnimation(amt)
            // Manual refresh ignores stopRefreshQr; the spin started here is cleared in
            // stopLoading when the result arrives.
            handler.sendEmptyMessage(MSG_REFRESH_QR)
        }


        findViewById<View>(R.id.item_trainno).findViewById<TextView>(R.id.tv_value)
            .setTextColor(resources.getColor(R.color.C_4FC480))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }


        val paint = findViewById<TextView>(R.id.page_title).paint
        paint.isFakeBoldText = true
    }


    /**
     * An error takes precedence over data: the message is shown, the failure is reported with its
     * code, and the pending expiry is cancelled.
     */
    private fun onEticketChange(data: DataWrapper<ETicketModel>?) {
        if (data != null) {
            if (data.error != null) {
                showError(data.error?.message, data.error?.code)
                report(FAILED, data.error?.code?.toString())
                handler.removeMessages(MSG_EXPIRE)
            } else if (data.data != null) {
                data.data?.run {
                    if (this.needSelfCheck) {
                        report(FAILED, ERROR_NEED_FACE_CHECK.toString())
                        // No ticket is shown in this case, so no new expiry or refresh timer is
                        // armed.
                        checkDlg.show(this@EticketQrCodePage)
                    } else {
                        report(SUCCESS, null)
                        showEticket(this)
                    }
                }
            }
        }

        // Runs on every emission, including null and error, so the spinner and the refresh
        // animation always stop.
        stopLoading()
    }

    /*=========================== 上报 ===============================*/

    private val TAG_STATUS = "STATUS"
    private val TAG_ERR_CODE = "ERR_CODE"

    /**
     * An empty status and a null or empty error code are left out of the event map rather than
     * sent as blank values.
     */
    private fun report(status: String, errCode: String?) {
        val map = HashMap<String, String>()
        if (status.isNotEmpty()) {
            map[TAG_STATUS] = status
        }
        if (errCode != null && errCode.isNotEmpty()) {
            map[TAG_ERR_CODE] = errCode
        }

        ReportStartService.reportEvent("s_status_service_28", map)
    }


    private var checkDlg =
        EticketDlgHelper()


    /*=========================== error ===============================*/

    private fun setErrorCount() {
        Util.setQrErrorCount()
    }

    /**
     * Each error increments Util's QR error count. At 2 or more, auto refresh stops and the
     * face-error route opens with trans_code set to the error code, or 0 when the code is null.
     */
    private fun showBateReport(code: Int?) {
        setErrorCount()
        if (Util.getQrErrorCount() >= 2) {
            stopRefreshQr = true
            val builder = ParamBuilder()
            builder.withInt("trans_code", code ?: 0)
            Protocol.to(this, "trip/face_error", builder)
        }
    }


    /**
     * A null message leaves the error text as it was, but the error is still counted.
     */
    private fun showError(error: String?, code: Int?) {
        error?.let {
            findViewById<TextView>(R.id.tv_qrcode_errmsg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_qrcode_errmsg).text = it
        }

        showBateReport(code)
    }


    /* =========================== loading ===============================*/

    private fun stopLoading() {
        findViewById<CommonLoadView>(R.id.loading_view).visibility = View.GONE
        findViewById<CommonLoadView>(R.id.loading_view).stopLoading()
        // Also stops the spin started by a manual refresh.
        findViewById<ImageView>(R.id.iv_refresh)?.let {
            it.clearAnimation()
        }
    }

    /*=========================== update userinfo item ===============================*/

    private fun updateUserInfoItem(view: View, key: String, value: String?) {
        // Null, empty or whitespace-only values hide the whole row, so no label appears without a
        // value.
        if (value.isNullOrBlank()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_key).text = key
            view.findViewById<TextView>(R.id.tv_value).text = value
        }
    }

    private fun updateUserInfoView(ticketModel: ETicketModel) {
        findViewById<LinearLayout>(R.id.ll_userinfo).visibility = View.VISIBLE

        updateUserInfoItem(findViewById(R.id.item_trainno), "车次信息: ", ticketModel.trainNumber)
        updateUserInfoItem(findViewById(R.id.item_seat), "席位信息: ", ticketModel.getSeat())

        updateUserInfoItem(findViewById(R.id.item_date), "乘车日期: ", ticketModel.date)

        updateUserInfoItem(
            findViewById(R.id.item_idcard),
            "证件类型: ",
            Util.idDes(ticketModel.certType)
        )

        ticketModel.price?.let { it.isNotEmpty() }
        // The currency suffix is added only to a non-empty price, so "35.5" becomes "35.5元". Null
        // or empty gives null and hides the row.
        updateUserInfoItem(findViewById(R.id.item_price), "车票金额: ", ticketModel.price?.takeIf { it.isNotEmpty() }?.let { it + "元" })

    }

    /* =========================== life ===============================*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_eticket_qrcode)

        travelId = intent.getStringExtra("travel_id") ?: ""
        // Returning before initView means no handler message is ever queued, so the lateinit
        // viewModel is never read.
        if (travelId.isEmpty()) {
            finish()
            return
        }

        ReportStartService.reportEvent("p_open_service_110", null)

        initView()

        viewModel = ViewModelProviders.of(
            this,
            EticketViewModelFactory.create(AppHolder.getApplication())
        ).get(EticketViewModel::class.java)

        // LiveData bound to this activity's lifecycle stops delivering results once it is
        // destroyed.
        viewModel.eTicketQRCode.observe(this, Observer {
            onEticketChange(it)
        })

        // 传入了二维码数据时直接展示，否则请求二维码
        val model = intent.getParcelableExtra<ETicketModel>("eticket_qrcode")
        // A ticket from the intent is shown without a request, but showEticket still arms both
        // timers, so the first fetch happens 50 s later.
        if (model != null) {
            showEticket(model)
            stopLoading()
        } else {
            handler.sendEmptyMessage(MSG_REFRESH_QR)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears pending refresh and expiry messages so no delayed callback runs against a
        // finished activity.
        handler.removeCallbacksAndMessages(null)
    }


    override fun getStatusBarStyle(): Int {
        return 2
    }

    /* =========================== 二维码数据 ===============================*/

    override fun showEticket(eTicketModel: ETicketModel) {
        // Clears the expired overlay and error text left by an earlier ticket or failure.
        showEticketExpire(false)
        findViewById<TextView>(R.id.tv_qrcode_errmsg).visibility = View.GONE

        findViewById<LinearLayout>(R.id.user_name_wrapper).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_username).text = Util.hideName(eTicketModel.name)


        findViewById<TextView>(R.id.tv_ticket_type).text =
            Util.passengerDes(eTicketModel.passengerType)


        // Rendered from the ticket's qrCode string at 180 dp on each side.
        val qr = QRUtil.createQRCodeBitmap(
            null,
            eTicketModel.qrCode,
            DensityUtils.dp2px(180f),
            DensityUtils.dp2px(180f)
        )
        findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(qr)

        updateUserInfoView(eTicketModel)

        // Removing the old expiry restarts the 60 s window from this ticket. The auto refresh is
        // not removed here; the handler removes the duplicate instead.
        handler.removeMessages(MSG_EXPIRE)
        handler.sendEmptyMessageDelayed(MSG_EXPIRE, ONE_MINUTE)
        handler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH_QR, FIFTY_SECONDS)


    }

    /**
     * true shows the stale overlay together with tv_qrcode_errmsg, which keeps whatever text it
     * last had; false hides both.
     */
    override fun showEticketExpire(outdated: Boolean) {
        if (outdated) {
            findViewById<View>(R.id.v_qrcode_outdated).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_qrcode_errmsg).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.v_qrcode_outdated).visibility = View.GONE
            findViewById<TextView>(R.id.tv_qrcode_errmsg).visibility = View.GONE
        }
    }

}
