/*
 * Entry screen that fetches a passenger's e-ticket QR code for a travelId and routes according to
 * the result. onCreate requires the travelId extra, starts the loading view, wires the face-check
 * dialog and observes the view model. onResume asks the view model for the code, and each value it
 * publishes goes through onEticketChange. Depending on that value, the page opens number binding,
 * shows an error toast, offers face check through the dialog or opens the QR code page, and
 * reports the outcome as a status event.
 */
package com.telsalia.checkface.qrcode

import android.content.Context
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.telsalia.checkface.EticketViewModel
import com.telsalia.checkface.EticketViewModelFactory
import com.telsalia.checkface.R
import com.telsalia.checkface.Util
import com.telsalia.checkface.repository.DataWrapper
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.protocol.Protocol_2
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import com.telsalia.uilib.toast.CRGTToastUtil
import kotlinx.android.synthetic.main.page_eticket_start_page.*

/**
 * 刷脸入口界面
 */
@RouterPath(path = "travel/faceqr")
class EticketEntryPage : BaseLitheActivity() {
    private var travelId = ""
    private var checkDlg = EticketDlgHelper()

        companion object {
            const val SOURCE_TYPE_ETICKET = 29;    //电子票业务标示

            /**
             * 业务错误码
             */
            const val ERROR_NEED_FACE_CHECK = -1111    //需要刷脸检测
            const val ERROR_12306_NOT_BIND = 200000    //需绑定12306账号


            const val SUCCESS = "1"
            const val FAILED = "0"
        }


    private lateinit var viewModel: EticketViewModel

    // Every way this page closes plays the same slide and fade exit transition.
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_right_in, R.anim.alpha_out_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_eticket_start_page)
        travelId = intent.getStringExtra("travelId") ?: ""
        // Without a travelId there is nothing to fetch, so the page closes before any report or
        // view model setup.
        if(travelId.isEmpty()) {
            finish()
            return
        }
        reportEntryEvent() //打点上报
        initView()
        viewModel = ViewModelProviders.of(
            this,
            EticketViewModelFactory.create(AppHolder.getApplication())
        ).get(EticketViewModel::class.java)
        viewModel!!.eTicketQRCode.observe(this, Observer { onEticketChange(it) })

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only after onCreate, so each return to the foreground requests
        // the code again.
        viewModel!!.getQrCode(travelId)
    }

    private fun goCheckFace(context: Context){
        val params = ParamBuilder()
        // The redirect target is this page's own route with the same travelId.
        params.withString("redirectUrl", "crgt://ccrgt.com/travel/faceqr?travelId=$travelId")
        Protocol_2.to(context, "crgt://ccrgt.com/trip/precheckface", params)
    }

    private fun gotoEticketQrPage(data: ETicketModel){
        val params = ParamBuilder()
        params.withString("travel_id", travelId)
        params.withParcelable("eticket_qrcode", data)
        Protocol_2.to(this, "crgt://ccrgt.com/trip/eticketqrcode", params)
    }

    private fun initView(){
        loading_view.setVisibility(VISIBLE)
        loading_view.startLoading()
        // Both buttons close the page, and the confirm button first opens the pre-check face page.
        checkDlg!!.listener = object : DialogTwoButtonClickListener {
            override fun onLeftClick() {
                finish()
            }
            override fun onRightClick() {
                goCheckFace(this@EticketEntryPage)
                finish()
            }
        }
    }

    // Branches in order. Null closes the page. Binding error 200000 opens number authentication
    // with this route as the return target. Any other error toasts its message and reports its
    // code. Data needing a self check stops loading and shows the dialog. Any other data opens the
    // QR page. With neither error nor data, nothing happens and loading keeps running.
    private fun onEticketChange(data: DataWrapper<ETicketModel>?){
        //error
        if (data == null){
            finish()
        }else if(data.error != null && data.error!!.code == ERROR_12306_NOT_BIND){
            Util.startNumberAuthPage(this, "$SOURCE_TYPE_ETICKET",
                "crgt://ccrgt.com/travel/faceqr?travelId=$travelId")
            report(FAILED, "$ERROR_12306_NOT_BIND")
            finish()
        }else if(data.error != null){
            data.error?.let {
                it.message?.let { message ->
                    CRGTToastUtil.showToast(message)
                }
            }
            report(FAILED, data.error?.code?.toString())
            finish()
        }else if(data.data != null){
            data.data?.let {
                if(it.needSelfCheck){
                    stopLoading()
                    report(FAILED, ERROR_NEED_FACE_CHECK.toString())
                    checkDlg!!.show(this)
                }else{
                    report(SUCCESS, null)
                    gotoEticketQrPage(data.data!!)
                    finish()
                }
            }

        }
    }

    private fun report(status: String, errCode: String?){
        val reportData: MutableMap<String, String> = HashMap()
        // Empty values are left out of the map, so report(SUCCESS, null) sends only STATUS 1.
        if(!status.isNullOrEmpty())
            reportData["STATUS"] = status
        if(!errCode.isNullOrEmpty())
            reportData["ERR_CODE"] = errCode
        ReportStartService.reportEvent("s_status_service_28", reportData)
    }

    private fun reportEntryEvent(){
        val reportData: MutableMap<String, String> = HashMap()
        // TYPE is 1 when CloudConfig returns true for the flag, with true passed as its default.
        reportData["TYPE"] = if (CloudConfig.getBool("client_proxy12306_eqrcode", true)) "1" else "0"
        ReportStartService.reportEvent("p_open_service_136", reportData)
    }


    private fun stopLoading(){
        loading_view.setVisibility(GONE)
        loading_view.stopLoading()
    }
}
