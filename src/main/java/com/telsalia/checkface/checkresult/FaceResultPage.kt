/*
 * Runs the result step of face verification: it uploads two cached face images, then shows and
 * acts on the outcome. onCreate reads the intent extras and binds three view-model results to
 * their handlers before starting the upload. The upload result goes to onUploadFace. Face types
 * "4" and "3" end there with their own navigation. Other types request a final result, which
 * arrives in onFaceResult. The recheck button starts a separate apply request, handled by
 * onApplyCheckResult. Every exit path goes through closeFaceCheckFlow, which also finishes
 * RecordFacePage.
 */
package com.telsalia.checkface.checkresult

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.telsalia.checkface.EticketViewModel
import com.telsalia.checkface.EticketViewModelFactory
import com.telsalia.checkface.R
import com.telsalia.checkface.recordface.RecordFacePage
import com.telsalia.checkface.repository.DataWrapper
import com.telsalia.checkface.repository.EticketException
import com.telsalia.checkface.repository.FaceCache
import com.telsalia.checkface.repository.entity.EticketApplyResponse
import com.telsalia.checkface.repository.entity.EticketCheckFaceRequest
import com.telsalia.checkface.repository.entity.EticketCheckFaceResponse
import com.telsalia.checkface.view.CommonLoadView
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.sp.KV
import com.telsalia.protocol.Protocol_2
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.view.titlebar.CustomTitleBar

@RouterPath(path = "trip/faceresult")
class FaceResultPage : BaseLitheActivity(), FaceResultView {
    private lateinit var viewModel: EticketViewModel
    /**
     * Kept from the upload response so jumpToForgetFace2 can read the mobile number, user name and
     * secretStr from it.
     */
    var checkFaceResponse:EticketCheckFaceResponse.DataResponse? = null
    /**
     * The face type drives all branching. "4" and "3" send identity fields and use their own
     * navigation; other values, including the default "0", continue to faceResult.
     */
    private var mFaceType = ""
    private var mBzid = ""
    private var mZimid = ""
    private var uMobile = ""
    private var mUname = ""
    private var mUid = ""
    private var redirectUrl = ""
    private var source = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_face_result)

        val intent = intent
        redirectUrl = intent.getStringExtra("redirectUrl") ?: ""
        source =  intent.getStringExtra("sync_source") ?: ""
        // A missing faceType becomes "0"; every other missing extra becomes an empty string.
        mFaceType = intent.getStringExtra("faceType") ?: "0"
        mZimid = intent.getStringExtra("zim_Id") ?: ""
        mBzid = intent.getStringExtra("biz_Id") ?: ""
        mUname = intent.getStringExtra("uName") ?: ""
        uMobile = intent.getStringExtra("uMobile") ?: ""
        mUid = intent.getStringExtra("uId") ?: ""


        // The factory receives the face type, and setFaceType passes it again once the view model
        // exists.
        viewModel = ViewModelProviders.of(this, EticketViewModelFactory.create(AppHolder.getApplication(), mFaceType)).get(EticketViewModel::class.java)
        viewModel.setFaceType(mFaceType)
        viewModel.applyCheckResult.observe(this, Observer {
            onApplyCheckResult(it)
        })

        viewModel.uploadFaceResult.observe(this, Observer {
            onUploadFace(it)
        })

        viewModel.checkFaceResult.observe(this, Observer {
            onFaceResult(it)
        })
        initView()
        // createRequest reads indexes 0 and 1, so at least two images are required. Returning
        // right after finish keeps that indexing from running on a shorter list.
        val faces = FaceCache.faces
        if (faces.size < 2) {
            // 数据出错了
            finish()
            return
        }
        val request = createRequest(faces)
        viewModel.uploadFace(request)
    }

    private fun broadcastResult() {
        val intent = Intent("action_verification_success")
        sendBroadcast(intent)
    }

    /**
     * Only the first two cached images are sent. For types "4" and "3", the user and biz
     * identifiers from the intent are added; for other types those fields stay as the request
     * creates them.
     */
    private fun createRequest(faces: ArrayList<String>): EticketCheckFaceRequest.ParamsRequest {
        val request = EticketCheckFaceRequest().ParamsRequest()
        request.faceImageBase641 = faces[0]
        request.faceImageBase642 = faces[1]
        if(mFaceType == "4" || mFaceType == "3"){
            request.uId = mUid
            request.zimId = mZimid
            request.uName = mUname
            request.bizId = mBzid
        }
        return request
    }

    override fun getStatusBarStyle(): Int {
        return 2
    }

    private fun initView() {
        setStatusBarStyle(findViewById<ViewGroup>(R.id.actionbar_padding_viewgroup), true)
        // The toolbar back button closes the flow and then opens the account page or the
        // forget-password page, depending on face type. Unlike onBackPressed, type "4" opens the
        // account page here even when source is sync_source_find_pwd.
        findViewById<CustomTitleBar>(R.id.toolbar).addLeftImageButton(R.drawable.icon_left_back, R.id.icon_left_button1).setOnClickListener {
            closeFaceCheckFlow()
            if (mFaceType == "4") {
                jumpToAccount()
            }else if(mFaceType == "3"){
                jumpToForgetFace()
            }
        }
        findViewById<CustomTitleBar>(R.id.toolbar).setTitle(R.string.e_ticket_checkface)

        findViewById<TextView>(R.id.tv_recheck).setOnClickListener {
            reApplyCheck()
        }

        // The loading state is shown before onCreate starts the upload. For the error source, the
        // title set above is then replaced.
        showLoading()
        if(source == "sync_source_error"){
            findViewById<CustomTitleBar>(R.id.toolbar).setTitle("扫脸核验")
        }
    }

    /**
     * Retry path from the recheck button: it shows the loading overlay, which onApplyCheckResult
     * hides again whatever the outcome.
     */
    private fun reApplyCheck() {
        val loadingView = findViewById<CommonLoadView>(R.id.loading_view)
        loadingView.visibility = View.VISIBLE
        viewModel.applyCheck(mUid,mUname,mFaceType)
    }

    private fun redirectJump() {
        closeFaceCheckFlow()
        // The flow is closed first, so with no redirectUrl the user simply leaves the check
        // screens.
        if (redirectUrl.isEmpty()) {
            return
        }
        Protocol_2.to(this, redirectUrl, null)
    }

    private fun onApplyCheckResult(data: DataWrapper<EticketApplyResponse.DataResponse>?) {
        val loadingView = findViewById<CommonLoadView>(R.id.loading_view)
        loadingView.visibility = View.GONE
        val res = data?.data
        // Success closes only this page. On failure the error message is toasted, falling back to
        // a generic service-error string when the message is null or empty.
        if (res?.success == true) {
            finish()
        } else {
            val msg = data?.error?.message
            val code = if (msg.isNullOrEmpty()) {
                getString(R.string.trip_eticet_service_err)
            } else {
                data?.error?.message
            }

            CRGTToastUtil.showToast(code)
        }
    }

    /**
     * Handles the upload step. On success, type "4" ends at login (source sync_source_find_pwd) or
     * at registration, and type "3" moves on to the second forget-password page. Every other type
     * asks the view model for the final result, which arrives in onFaceResult. On failure the page
     * shows the failed state and reports the error code when an error is present.
     */
    private fun onUploadFace(it: DataWrapper<EticketCheckFaceResponse.DataResponse>?) {
        this@FaceResultPage.checkFaceResponse = it?.data
        if (it?.data?.success == true) {
            when(mFaceType){
                "4" ->{
                    if("sync_source_find_pwd" == source){
                        CRGTToastUtil.showToast("账号注销成功, 可重新注册12306账号")
                        Protocol_2.to(this,"crgt://ccrgt.com/account/login",null)
                        closeFaceCheckFlow()
                    } else {
                        showSuccess("请继续完成注册")
                        CRGTToastUtil.showToast("账号注销成功, 可重新注册12306账号")
                        this.jumpToRegisterNumPage()
                        this.closeFaceCheckFlow()
                    }
                    return
                }
                "3" ->{
                    showSuccess("请继续完成找回密码")
                    // This branch does not call closeFaceCheckFlow itself; jumpToForgetFace2 does,
                    // once a stored response exists.
                    this.jumpToForgetFace2()
                    return;
                }
            }
            viewModel.faceResult()
        } else {
            showFailed(it?.error)
            val code = it?.error
            if(code != null){
                report(false,code.code)
            }
        }
    }

    private fun jumpToRegisterNumPage(){
        // Each value is URI-encoded so characters such as & or spaces in the name cannot break the
        // query string.
        val protocalUrl = "crgt://ccrgt.com/common/rn/Account/pages/number-account/register/index?mobile="+Uri.encode(this.uMobile) + "&idCard="+ Uri.encode(this.mUid) + "&name="+ Uri.encode(this.mUname)
        Protocol_2.to(this,protocalUrl,null)
    }

    private fun jumpToForgetFace2(){
        val response = checkFaceResponse
        if (response != null) {
            closeFaceCheckFlow()
            val idCardType = intent.getStringExtra("idCardType")
            val protocolUrl = "common/rn/Account/pages/number-account/forgetFace2/index?idCardType=${Uri.encode(idCardType)}&uName=${Uri.encode(mUname)}&uId=${Uri.encode(mUid)}&uMobile=${Uri.encode(response.mobileNo)}&userName=${Uri.encode(response.userName)}&secretStr=${Uri.encode(response.secretStr)}&bizId=${Uri.encode(mBzid)}&zimId=${Uri.encode(mZimid)}"
            Protocol_2.to(this,protocolUrl,null)
        }
    }

    /**
     * Handles the final verification result. Success shows the success state, sends the
     * verification-success broadcast, follows the redirect and reports status 1. Failure reports
     * the code and, for 200012 only, counts toward the error page.
     */
    private fun onFaceResult(it: DataWrapper<Boolean>?) {
        if (it?.data == true) {
            showSuccess()
            this.broadcastResult()
            redirectJump()
            report(true)
        } else {
            showFailed(it?.error)
            val e = it?.error
            if (e != null) {
                val code = e.code
                report(false, code)
                if(code == 200012){
                    showBateReport(code)
                }
            }
        }
    }

    private fun showBateReport(code: Int?) {
        com.telsalia.checkface.Util.setTicketErrorCount()
        // The counter is kept by Util. Once it reaches 3 or more, the flow closes and the error
        // page opens with trans_code and the current sync_source, which FaceErrorPage uses to pick
        // its title and views.
        if (com.telsalia.checkface.Util.getTicketErrorCount() >= 3) {
            closeFaceCheckFlow()
            val builder = ParamBuilder()
                    .withInt("trans_code", code ?: 0)
                    .withString("sync_source", source)
            Protocol_2.to(this, "trip/face_error", builder)
        }
    }

    /**
     * Failures add ERR_CODE before STATUS. For example, report(false, 200012) sends
     * ERR_CODE="200012" and STATUS="0", while report(true) sends only STATUS="1".
     */
    private fun report(success: Boolean, code: Int = 0) {
        val hashMsp = HashMap<String, String>()
        if (!success) {
            hashMsp.put("ERR_CODE", code.toString())
        }
        hashMsp.put("STATUS", if (success) {
            "1"
        } else {
            "0"
        })
        ReportStartService.reportEvent("s_status_service_26", hashMsp)
    }

    private fun closeFaceCheckFlow() {
        // Finishes the held RecordFacePage instance, if any, and then this page, so neither screen
        // of the check flow stays open.
        RecordFacePage.instance?.finish()
        finish()
    }

    /**
     * Replaces the default back handling: the flow is closed explicitly. Then type "4" opens the
     * account page unless source is sync_source_find_pwd, and type "3" opens the forget-password
     * page.
     */
    override fun onBackPressed() {
        closeFaceCheckFlow()
        if(mFaceType == "4"){
            if("sync_source_find_pwd" != source){
                jumpToAccount()
            }
        }else if(mFaceType == "3"){
            jumpToForgetFace()
        }
    }
    private fun jumpToAccount(){
        // Opens the same registration page with the same parameters as jumpToRegisterNumPage, but
        // given as a path without the scheme and host prefix.
        val protocalUrl = "common/rn/Account/pages/number-account/register/index?mobile=${Uri.encode(uMobile)}&idCard=${Uri.encode(mUid)}&name=${Uri.encode(mUname)}"
        Protocol_2.to(this,protocalUrl,null)
    }

    private fun jumpToForgetFace(){
        val idCardType = intent.getStringExtra("idCardType")
        val protocolUrl = "common/rn/Account/pages/number-account/forget/index?idCardType=${Uri.encode(idCardType)}&uId=${Uri.encode(mUid)}&uName=${Uri.encode(mUname)}"
        Protocol_2.to(this,protocolUrl,null)
    }

    /**
     * Failed state: gray icon, failure title, no subtitle, and the recheck button visible. The
     * message toast appears only when the error carries a message.
     */
    override fun showFailed(error: EticketException?) {
        findViewById<ImageView>(R.id.iv_idcard).setImageResource(R.drawable.ic_idcard_gray)
        findViewById<TextView>(R.id.tv_result_title).setText(R.string.e_ticet_result_failed)
        findViewById<TextView>(R.id.tv_result_subtitle).visibility = View.GONE
        findViewById<TextView>(R.id.tv_recheck).visibility = View.VISIBLE

        if (error?.message != null) {
            CRGTToastUtil.showToast(error?.message)
        }
    }

    override fun showLoading() {
        findViewById<ImageView>(R.id.iv_idcard).setImageResource(R.drawable.ic_idcard)
        findViewById<TextView>(R.id.tv_result_title).setText(R.string.e_ticet_result_loading)
        findViewById<TextView>(R.id.tv_result_subtitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_recheck).visibility = View.GONE
    }

    /**
     * Only this variant writes the face-success flag to KV; showSuccess(tips), used by the type
     * "3" and "4" paths, does not. For the error source, the subtitle says the restriction is
     * lifted and a success toast appears.
     */
    override fun showSuccess() {
        findViewById<ImageView>(R.id.iv_idcard).setImageResource(R.drawable.ic_idcard_suc)
        findViewById<TextView>(R.id.tv_result_title).setText(R.string.e_ticet_result_success)
        if(source != "sync_source_error"){
            findViewById<TextView>(R.id.tv_result_subtitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_result_subtitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_result_subtitle).setText("异常限制已解除")
            CRGTToastUtil.showToast("人脸核验成功")
        }
        findViewById<TextView>(R.id.tv_recheck).visibility = View.GONE
        KV.save("trip_kv_face_success_key", "t-", true)
    }

    private fun showSuccess(tips : String) {
        findViewById<ImageView>(R.id.iv_idcard).setImageResource(R.drawable.ic_idcard_suc)
        findViewById<TextView>(R.id.tv_result_title).setText(R.string.e_ticet_result_success)
        findViewById<TextView>(R.id.tv_result_subtitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_result_subtitle).setText(tips)
        findViewById<TextView>(R.id.tv_recheck).visibility = View.GONE
    }
}
