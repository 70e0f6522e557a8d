/*
 * Debug menu screen that opens other debug pages, toggles app logging and runs a sample
 * face-verification flow. A click on the face item checks the name and ID-card fields, shows a
 * loading dialog and asks DetectFaceViewModel to initCertify. The reply comes back through the
 * initCertifyResult LiveData observed in onCreate. That handler closes the dialog, stores
 * certifyId, registers this activity as the FaceDetectManager callback for that id and starts
 * detection. onFaceDetect reports the outcome as a toast, and onDestroy unregisters the callback
 * by the stored certifyId.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.telsalia.android.http.interceptor.HttpLoggingInterceptor
import com.telsalia.ilife.detectface.DetectFaceViewModel
import com.telsalia.ilife.detectface.DetectFaceViewModelFactory
import com.telsalia.ilife.detectface.FaceDetectManager
import com.telsalia.ilife.detectface.repository.WrapperResponse
import com.telsalia.ilife.detectface.repository.entities.InitCertifyRsp
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.http.kit.HttpKitInit
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.dialog.dialog.CRGTLoadingDialog
import com.telsalia.uilib.toast.CRGTToastUtil

import kotlinx.android.synthetic.main.layout_setting_debug_info_page.*

import java.util.UUID

@RouterPath(path = "test/DebugInfoPage")
class DebugInfoPage : BaseLitheActivity(), FaceDetectManager.FaceDetectCallback {

    /**
     * Shared HTTP logging interceptor from HttpKitInit; the log switch in onCreate sets its level
     * to BODY or NONE.
     */
    val loggingInterceptor: HttpLoggingInterceptor = HttpKitInit.getLoggingInterceptor()

    private var loadingDialog: CRGTLoadingDialog? = null

    /**
     * Overwritten by every init result, so it holds the id from the last response, or null if that
     * response had none; onDestroy reads it to remove the callback.
     */
    var certifyId: String? = null

    /**
     * Null until onCreate obtains it; the click handler uses a safe call, so without it a click
     * only shows the dialog.
     */
    var viewModel: DetectFaceViewModel? = null


    private fun dismissLoadingDialog() {
        // Skips dismissal once the activity is destroyed, because onDestroy already dismisses and
        // clears the dialog.
        if (!isDestroyed && loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    private fun initViews() {
        app_info.setOnClickListener {
            CRGTRouter.to(it.context, "test/DebugAppInfoPage", null)
        }
        trip_menu.setOnClickListener {
            CRGTRouter.to(
                it.context, "debug/DebugTripPage",
                ParamBuilder().setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
        content_menu.setOnClickListener {
            CRGTRouter.to(
                it.context, "debug/DebugContentPage",
                ParamBuilder().setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
        ad_menu.setOnClickListener {
            CRGTRouter.to(it.context, "debug/DebugAdPage5", null)
        }
        event_menu.setOnClickListener {
            CRGTRouter.to(it.context, "crgt://ccrgt.com/debug/DebugEventPage", null)
        }
        cordova_menu.setOnClickListener {
            CRGTRouter.to(it.context, "crgt://ccrgt.com/common/webview?url=https%3A%2F%2Fstatic.webapp.example%2Fcordovatest%2F", null)
        }

        //人脸检测示例
        detect_face_menu.setOnClickListener {
            // Both fields are checked before any request; an empty name or ID shows a toast and
            // returns before the dialog appears.
            val name = detect_name.text
            if (name.isNullOrEmpty()) {
                CRGTToastUtil.showToast("请输入姓名")
                return@setOnClickListener
            }
            val idCard = detect_idcard.text
            if (idCard.isNullOrEmpty()) {
                CRGTToastUtil.showToast("请输入身份证号码")
                return@setOnClickListener
            }
            showLoadingDialog()
            // A fresh random UUID goes with each request, so repeated clicks never send the same
            // first argument.
            viewModel?.run {
                initCertify(
                    UUID.randomUUID().toString(), name.toString(),
                    1, idCard.toString()
                )
            }
        }
    }

    /**
     * Handles success and failure alike: a null response, or one without the nested
     * data.data.certifyId, leads to the failure toast, whose code reads "null" when the response
     * itself is null.
     */
    private fun onInitCertifyResult(it: WrapperResponse<InitCertifyRsp>?) {
        dismissLoadingDialog()
        certifyId = it?.data?.data?.certifyId
        // The callback is registered before faceDetect starts, so the result for this id can reach
        // onFaceDetect.
        certifyId?.let {
            FaceDetectManager.addDetectCallback(it, this)
            FaceDetectManager.faceDetect(this, it)
        } ?: run {
            CRGTToastUtil.showToast("获取认证标识失败: ${it?.error?.code}")
        }
    }

    /**
     * 展示一个等待对话框
     */
    private fun showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog = null
        }
        loadingDialog = CRGTLoadingDialog(this, "正在申请人脸核验...")
        loadingDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_setting_debug_info_page)

        initViews()

        // The switch starts from the current global log state; each click flips that state and
        // reads it back, so the widget shows what CRGTLog reports.
        s_log.isChecked = CRGTLog.getLogSwitch()
        s_log.setOnClickListener {
            CRGTLog.setLogSwitch(!CRGTLog.getLogSwitch())
            s_log.isChecked = CRGTLog.getLogSwitch()
            loggingInterceptor.apply {
                if (CRGTLog.getLogSwitch()) {
                    level = HttpLoggingInterceptor.Level.BODY
                } else {
                    level = HttpLoggingInterceptor.Level.NONE
                }
            }
        }
        //人脸认证组件
        val application = AppHolder.getApplication()
        // Obtained through ViewModelProviders with this activity as owner, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProviders.of(
            this, DetectFaceViewModelFactory
                .newInstance(application)
        ).get(DetectFaceViewModel::class.java)
        // With this activity as lifecycle owner, results are delivered only while it is active.
        viewModel?.initCertifyResult?.observe(this, Observer<WrapperResponse<InitCertifyRsp>> {
            onInitCertifyResult(it)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the last stored certifyId, which is null if no response carried one.
        FaceDetectManager.removeDetectCallback(certifyId)
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onFaceDetect(certifyId: String, result: Int) {
        // Only a result of exactly 1 counts as success; any other value is shown in the failure
        // toast.
        if (result != 1) {
            CRGTToastUtil.showToast("人脸核验失败, code = $result")
        } else {
            CRGTToastUtil.showSuccess("人脸核验成功")
        }
    }
}
