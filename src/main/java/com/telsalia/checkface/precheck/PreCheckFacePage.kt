/*
 * Runs the screen shown before face capture. The launching intent supplies the source, face type
 * and user fields, and the source picks the header texts. The check button works only while the
 * agreement box is ticked. A tap asks for camera permission; once it is granted, loading starts
 * and the view model applies for a check, whose LiveData result reaches onApplyResult. Success
 * goes on to the card result page or the record face page, error code ERROR_11 goes to the face
 * error page, and any other result shows a toast. Each forward route finishes this page and passes
 * on the launch extras, and for some face types pressing back opens an account page instead.
 */
package com.telsalia.checkface.precheck

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckBox
import android.widget.TextView
import android.net.Uri

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.telsalia.checkface.Consts
import com.telsalia.checkface.EticketViewModel
import com.telsalia.checkface.EticketViewModelFactory
import com.telsalia.checkface.R
import com.telsalia.checkface.Util
import com.telsalia.checkface.code.TicketKey
import com.telsalia.checkface.code.TicketKey.BIZID
import com.telsalia.checkface.code.TicketKey.FACE_TYPE
import com.telsalia.checkface.code.TicketKey.FACE_TYPE_CLOSE
import com.telsalia.checkface.code.TicketKey.FACE_TYPE_FIND_PWD
import com.telsalia.checkface.code.TicketKey.FACE_TYPE_NORMAL
import com.telsalia.checkface.code.TicketKey.SYNC_SOURCE
import com.telsalia.checkface.code.TicketKey.SYNC_SOURCE_EMPTY
import com.telsalia.checkface.code.TicketKey.SYNC_SOURCE_ERROR
import com.telsalia.checkface.code.TicketKey.SYNC_SOURCE_FIND_PWD
import com.telsalia.checkface.code.TicketKey.SYNC_SOURCE_MEDAL
import com.telsalia.checkface.code.TicketKey.SYNC_SOURCE_TICKET
import com.telsalia.checkface.code.TicketKey.TRANS_CODE
import com.telsalia.checkface.code.TicketKey.TRANS_MSG
import com.telsalia.checkface.code.TicketKey.U_ID
import com.telsalia.checkface.code.TicketKey.U_MOBILE
import com.telsalia.checkface.code.TicketKey.U_NAME
import com.telsalia.checkface.code.TicketKey.ZIMID
import com.telsalia.checkface.repository.DataWrapper
import com.telsalia.checkface.repository.entity.EticketApplyResponse
import com.telsalia.checkface.view.CommonLoadView
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.service.AccountService
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.protocol.Protocol_2
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.service.ServiceManager
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.toast.toast.ToastUtils
import com.telsalia.uilib.view.titlebar.CustomTitleBar

import unnamed.LocationPermissionGuide
import unnamed.PopWindowUtil

@RouterPath(path = "trip/precheckface")
class PreCheckFacePage : BaseLitheActivity() {

    /**
     * Set in onCreate after initView. The click path reads it only after permission is granted,
     * which cannot happen before onCreate returns.
     */
    lateinit var viewModel: EticketViewModel

    /**
     * Empty when the SYNC_SOURCE extra is missing. It picks the header texts in initView, the
     * SOURCE tag in reportEntryEvent, the TYPE in trackEvent and the back navigation.
     */
    var source: String = ""

    var uId = ""

    var uName = ""

    var uMobile = ""

    /**
     * Decides whether checkCardId asks the account service and which page onBackPressed opens.
     */
    var faceType = ""

    /**
     * Built once by showProtocolTip and then reused; hiddenProtocolTip cancels it without clearing
     * it.
     */
    var anim: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_eticket_precheck)
        // The extras must be read before reportEntryEvent and initView, because both branch on
        // source.
        source = intent.getStringExtra(SYNC_SOURCE) ?: ""
        faceType = intent.getStringExtra(FACE_TYPE) ?: FACE_TYPE_NORMAL
        uId = intent.getStringExtra(U_ID) ?: ""
        uName = intent.getStringExtra(U_NAME) ?: ""
        uMobile = intent.getStringExtra(U_MOBILE) ?: ""
        reportEntryEvent()
        initView()

        val application: Application = AppHolder.getApplication()
        // On a configuration change ViewModelProviders returns the existing instance without
        // calling the factory, and the setFaceType call after it still applies the current face
        // type.
        viewModel = ViewModelProviders.of(this, EticketViewModelFactory.create(application, faceType)).get(EticketViewModel::class.java)
        viewModel.setFaceType(faceType)
        viewModel.applyCheckResult.observe(this, Observer {
            onApplyResult(it)
        })
    }

    override fun onBackPressed() {
        // The super call finishes this page first, so for the two face types below the account
        // page takes its place. With face type "4" and a source other than SYNC_SOURCE_FIND_PWD,
        // the register page opens with mobile, idCard and name; with face type "4" and
        // SYNC_SOURCE_FIND_PWD, nothing opens.
        super.onBackPressed()
        when {
            faceType == FACE_TYPE_CLOSE && !source.equals(SYNC_SOURCE_FIND_PWD) -> {
                Protocol_2.to(this@PreCheckFacePage, "common/rn/Account/pages/number-account/register/index?mobile=$uMobile" +
                        "&idCard=${uId}&name=${uName}", null)
            }
            faceType == FACE_TYPE_FIND_PWD -> {
                jumpToForgetFace()
            }
        }
    }

    /**
     * Only the normal and abnormal face types ask the account service. A validCert of 1 goes to
     * the card result page; anything else, including a null result, records a face. On failure the
     * page stays and loading stops, and an empty message shows no toast.
     */
    private fun checkCardId(bizId: String?, zimId: String?) {
        if (faceType != FACE_TYPE_CLOSE && faceType != FACE_TYPE_FIND_PWD) {
            ServiceManager.findService(AccountService::class.java).getNumAccountInfo(object : Callback<NumAccountInfo> {
                override fun onFailed(errCode: Int, errMsg: String?) {
                    stopLoading()
                    if (errMsg.isNullOrEmpty()) {
                        return
                    }
                    ToastUtils.show(errMsg)
                }

                override fun onSuccess(result: NumAccountInfo?) {
                    if (result != null && result.validCert == 1) {
                        goCheckCardIdPage()
                    } else {
                        gotoRecordFacePage(bizId, zimId)
                    }
                }
            })
            return
        } else {
            gotoRecordFacePage(bizId, zimId)
        }
    }

    /**
     * Copies every launch extra into the builder and adds BIZID and ZIMID. For example, extras
     * {sync_source, faceType "0"} with bizId "b1" become {sync_source, faceType, biz_Id "b1",
     * zim_Id}. Without launch extras the builder stays empty, so both ids are dropped. Callers
     * that use the defaults set both keys to "".
     */
    private fun appendedParams(bizId: String? = "", zimId: String? = ""): ParamBuilder {
        val builder = ParamBuilder()
        when {
            getIntent().getExtras() != null -> {
                //提供给recordface页面使用
                val putFromIntent = getIntent().getExtras()?.apply {
                    putString(BIZID,bizId)
                    putString(ZIMID,zimId)
                }
                builder.getBundle().putAll(putFromIntent)
            }
        }
        return builder
    }

    private fun goCheckCardIdPage() {
        stopLoading()
        finish()
        // Stopping the loader and finishing come before the navigation, so this page does not stay
        // in the back stack under the card result page.
        Protocol_2.to(this, "crgt://ccrgt.com/trip/card_result",appendedParams())
    }

    private fun gotoRecordFacePage(bizId: String?, zimId: String?) {
        stopLoading()
        finish()
        // The record face page gets the launch extras plus the ids from the apply response, read
        // from BIZID and ZIMID.
        Protocol_2.to(this, "crgt://ccrgt.com/trip/recordface",appendedParams(bizId, zimId))

    }

    private fun hiddenProtocolTip() {
        anim?.cancel()
        findViewById<TextView>(R.id.login_protocol_tip).visibility = View.GONE
    }

    private fun initView() {
        setStatusBarStyle(findViewById<ConstraintLayout>(R.id.actionbar_padding_viewgroup), true)
        findViewById<CustomTitleBar>(R.id.toolbar).addLeftImageButton(R.drawable.icon_left_back, R.id.icon_left_button1).setOnClickListener {
            onBackPressed()
        }
        findViewById<CustomTitleBar>(R.id.toolbar).setTitle(R.string.e_ticket_checkface)
        // The explanation popup appears unless the not-show-again flag is set. All three
        // permission outcomes dismiss it, and a denial or error sets the flag, so later taps skip
        // the popup.
        findViewById<TextView>(R.id.tv_checkface).setOnClickListener {
            //弹出相机权限说明窗
            val pop = PopWindowUtil(R.layout.activity_camera_permission, this, false, false)
            val view = LayoutInflater.from(this).inflate(R.layout.activity_camera_permission, null)
            if (!PopWindowUtil.isNotShowAgain())
                pop.show(window.decorView, view)
            // 申请相机权限
            CrgtPermissionHelper.requestPermissions(this,
                    object : CrgtPermissionHelper.PermissionListener {
                        override fun onGranted() {
                            //放行
                            pop.popWindow.dismiss()
                            startLoading()
                            // The result arrives through the applyCheckResult observer set up in
                            // onCreate, which calls onApplyResult.
                            viewModel.applyCheck(uId, uName, faceType)
                            trackEvent()
                        }

                        override fun onDenied() {
                            pop.popWindow.dismiss()
                            LocationPermissionGuide.showPermissionGuide(this@PreCheckFacePage)
                            PopWindowUtil.setNotShowAgain(true)

                        }

                        override fun onError() {
                            pop.popWindow.dismiss()
                            PopWindowUtil.setNotShowAgain(true)

                        }
                    }, Manifest.permission.CAMERA)
        }
        // Only a change of state fires this listener, so the tip starts out visible through the
        // showProtocolTip call at the end of initView.
        findViewById<CheckBox>(R.id.checkbox_agreement).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<TextView>(R.id.tv_checkface).isEnabled = isChecked
            if (isChecked) {
                hiddenProtocolTip()
            } else {
                showProtocolTip()
            }
        }
        findViewById<TextView>(R.id.tv_dec_title).paint.isFakeBoldText = true
        findViewById<TextView>(R.id.text_tips).paint.isFakeBoldText = true
        findViewById<TextView>(R.id.tv_pre_agreement).setOnClickListener {
            Protocol_2.to(this, Consts.URL_ETICKET_AGREEMENT.urlWrapper(), null)
        }
        findViewById<TextView>(R.id.tv_pre_privacy).setOnClickListener {
            Protocol_2.to(this, Consts.URL_ETICKET_PRIVACY.urlWrapper(), null)
        }
        // Any source other than these two, including empty, medal and find-password, gets the
        // face-close texts.
        when (source) {
            SYNC_SOURCE_ERROR -> {
                showUnlockNumAccount()
            }
            SYNC_SOURCE_TICKET -> {
                showSynchronizeTicket()
            }
            else -> {
                showFaceClose()
            }
        }
        showProtocolTip()
    }

    /**
     * 跳转到找回密码时人脸识别界面
     */
    private fun jumpToForgetFace() {
        // idCardType is read straight from the launch intent rather than from a field set in
        // onCreate.
        Protocol_2.to(this, "common/rn/Account/pages/number-account/forget/index?idCardType" +
                "=" + intent.getStringExtra("idCardType") + "&uId=" + uId + "&uName=" + uName, null)

    }

    /**
     * There are three outcomes. data.success true leads to checkCardId with bizId and zimId. An
     * error with code 200011 leads to showBateReport. Anything else, including a null result or a
     * failed result with no error, stops loading and shows a toast with the error message, or with
     * the service error string when that message is empty.
     */
    private fun onApplyResult(result: DataWrapper<EticketApplyResponse.DataResponse>?) {
        if (result?.data != null && result.data!!.success) {
            checkCardId(result.data!!.bizId, result.data!!.zimId)
        } else if (result?.error != null && result.error!!.code == TicketKey.ERROR_11) {
            showBateReport(TicketKey.ERROR_11)
        } else {
            stopLoading()
            CRGTToastUtil.showToast(if (result?.error?.message.isNullOrEmpty()) getString(R.string.trip_eticet_service_err) else result?.error?.message)
        }
    }

    private fun reportEntryEvent() {
        val params = hashMapOf<String, String>()
        // The cloud flag defaults to true, which gives "1" when the setting is missing.
        params["TYPE"] = if (CloudConfig.getBool("client_proxy12306_eqrcode", true)) "1" else "0"
        // Sources other than these four send the event without a SOURCE key.
        when (source) {
            SYNC_SOURCE_TICKET -> params["SOURCE"] = "1"
            SYNC_SOURCE_ERROR -> params["SOURCE"] = "2"
            SYNC_SOURCE_MEDAL -> params["SOURCE"] = "3"
            SYNC_SOURCE_EMPTY -> params["SOURCE"] = "4"
        }
        ReportStartService.reportEvent("p_open_service_135", params)
    }

    private fun showBateReport(code: Int) {
        stopLoading()
        // The count is read after setTicketErrorCount runs. A value above 4 picks the daily-limit
        // message; otherwise the retry-later message is used.
        Util.setTicketErrorCount()
        val errmsg = if (Util.getTicketErrorCount() > 4) "今日核验次数已达上限，请明日再试" else "系统核验异常，请5-10分钟后重试"
        // The error page gets the launch extras with empty biz and zim ids, plus the code as an
        // int and the chosen message. Here finish runs after the navigation.
        Protocol_2.to(this, "trip/face_error", appendedParams().apply {
            withInt(TRANS_CODE, code)
            withString(TRANS_MSG, errmsg)
        })

        finish()
    }

    private fun showFaceClose() {
        findViewById<TextView>(R.id.text_tips).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.textView4).visibility = View.VISIBLE
        findViewById<CustomTitleBar>(R.id.toolbar).setTitle("人证核验")
        findViewById<TextView>(R.id.tv_dec_title).text = "完成人证核验"

        findViewById<TextView>(R.id.text_bottom_tips).text = getString(R.string.sync_ticket_tips)


    }

    private fun showProtocolTip() {
        findViewById<TextView>(R.id.login_protocol_tip).visibility = View.VISIBLE

        // The animator captures translationY only once. For a base of 0 it moves the tip 0→15→0
        // pixels every 1000 ms, repeats without end, and waits 500 ms before starting. Later calls
        // only restart it.
        if (anim == null) {
            val protocolTipTv = findViewById<TextView>(R.id.login_protocol_tip)
            val translation = protocolTipTv.translationY
            anim = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.login_protocol_tip), "translationY", translation, translation + 15, translation)
            anim?.duration = 1000
            anim?.repeatCount = ValueAnimator.INFINITE
            anim?.setStartDelay(500)
            anim?.interpolator = AccelerateDecelerateInterpolator()
        }
        anim?.start()
    }

    private fun showSynchronizeTicket() {
        findViewById<Group>(R.id.group_tips).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_tips).text = getString(R.string.get_unsynchronized_train_tickets)
        findViewById<TextView>(R.id.text_tips).setTextColor(findViewById<TextView>(R.id.text_tips).resources.getColor(R.color.C_266EFF))
        findViewById<TextView>(R.id.text_bottom_tips).text = getString(R.string.sync_ticket_tips)
    }

    /**
     * The source SYNC_SOURCE_ERROR shows this layout, which hides the description title and
     * changes the title and tip text.
     */
    private fun showUnlockNumAccount() {
        (findViewById<TextView>(R.id.tv_dec_title)).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.textView4).visibility = View.INVISIBLE
        findViewById<CustomTitleBar>(R.id.toolbar).setTitle("扫脸核验")
        findViewById<TextView>(R.id.text_tips).text = "面部识别与核验,解除异常限制"
        findViewById<TextView>(R.id.text_tips).textSize = 16f
        findViewById<TextView>(R.id.text_bottom_tips).text = getString(R.string.sync_ticket_tips)
    }

    internal fun startLoading() {
        findViewById<CommonLoadView>(R.id.loading_view).visibility = View.VISIBLE
        findViewById<CommonLoadView>(R.id.loading_view).startLoading()
    }

    /**
     * Called on every path that leaves the loading state: account failure, both forward
     * navigations, the error page and the toast branch.
     */
    private fun stopLoading() {
        findViewById<CommonLoadView>(R.id.loading_view).visibility = View.GONE
        findViewById<CommonLoadView>(R.id.loading_view).stopLoading()
    }

    internal fun trackEvent() {
        val params = HashMap<String, String>()
        // The TYPE numbering here differs from reportEntryEvent's: the ticket source reports "2"
        // and every other source reports "1".
        params["TYPE"] = if (source.equals(SYNC_SOURCE_TICKET)) "2" else "1"
        ReportStartService.reportEvent("c_click_service_353", params)
    }


    override fun getStatusBarStyle(): Int {
        return 2
    }
}

private fun String.urlWrapper(): String? {
    return "crgt://ccrgt.com/common/webview?url=${Uri.encode(this)}"
}
