/*
 * Shows the screen before face detection, where the user must tick the agreement checkbox before
 * the start button does anything. Tapping the button then checks camera, audio and storage
 * permissions, shows the loading view and asks the view model for an action sequence for
 * certifyId. The answer comes back through faceActionResult, which is observed in onCreate. A
 * non-empty actionSeq closes this page and routes to the detect-face page, carrying the incoming
 * extras plus detect_type, certify_id and action_seq. viewModel is lateinit, so it must be
 * assigned in onCreate before any click can reach requestPermissions.
 */
package com.telsalia.ilife.detectface

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.telsalia.ilife.detectface.repository.WrapperResponse
import com.telsalia.ilife.detectface.repository.entities.FaceActionRsp
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.protocol.Protocol
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil

import kotlinx.android.synthetic.main.page_predetect.*

@RouterPath(path = "face/preDetectFace")
class PreDetectFacePage : BaseLitheActivity() {


    // DETECT_TYPE_* are the values of the detect_type extra, and ACTION_SEQ is used when the
    // intent lacks it.
    companion object{
        const val DETECT_TYPE_ACTION_SEQ = 1
        const val DETECT_TYPE_VERIFY_CODE = 2
        const val TAG = "PreDetectFacePage"
    }

    // Mirrors the agreement checkbox and is the only gate on the start button's click.
    private var isChecked = false
    private lateinit var viewModel: DetectFaceViewModel
    private var detectType: Int = DETECT_TYPE_ACTION_SEQ
    private var certifyId: String = ""

    override fun getStatusBarStyle(): Int {
        return 2
    }

    // Writes detect_type, certify_id and action_seq into the Bundle returned by intent.extras,
    // then copies every entry into the builder's bundle. Extras that arrived with this page pass
    // on to the next one, and these three keys replace any entries with the same names.
    private fun appendParams(actionSeq: String?) : ParamBuilder{
        val builder = ParamBuilder()
        val bundleFromIntent = intent.extras
        bundleFromIntent?.run {
            putInt("detect_type", detectType )
            putString("certify_id", certifyId )
            putString("action_seq", actionSeq)
        }
        builder.bundle.putAll(bundleFromIntent)
        return builder
    }


    private fun initView(){
        setStatusBarStyle(actionbar_padding_viewgroup, true)
        toolbar.addLeftImageButton(R.drawable.icon_left_back, R.id.icon_left_button1).setOnClickListener {
            onBackPressed()
        }

        toolbar.setTitle(R.string.e_ticket_checkface)

        tv_checkface.setOnClickListener {
            // Without agreement the click only shows a toast; no permission check or request
            // happens.
            if(!isChecked){
                CRGTToastUtil.showToast("请同意并勾选认证服务协议、隐私权政策")
                return@setOnClickListener
            }else{

                requestPermissions()
            }
        }

        // Keeps isChecked in sync and swaps the button background between two drawables. The
        // button stays clickable either way, and the real gate is the isChecked test in the click
        // listener.
        checkbox_agreement.setOnCheckedChangeListener{ _, isChked ->
            isChecked = isChked
            if(isChecked){
                tv_checkface.setBackgroundResource(R.drawable.shape_rect_2dp_blue_ff)
            }else{
                tv_checkface.setBackgroundResource(R.drawable.shape_rect_2dp_blue_4d)
            }
        }

        text_tips.paint.isFakeBoldText = true


        tv_pre_agreement.setOnClickListener {
            // Uri.encode escapes the target URL, so its own '?', '&' and '=' characters do not
            // merge into the outer webview route's query.
            Protocol.to(this, "crgt://app.example/common/webview?url=" + Uri.encode(
                DetectConsts.URL_FACE_DETECT_AGREEMENT
            ), null)
        }

        tv_pre_privacy.setOnClickListener {
            Protocol.to(this, "crgt://app.example/common/webview?url=" + Uri.encode(
                DetectConsts.URL_FACE_DETECT_PRIVACY
            ), null)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.page_predetect)

        // Reads the extras before any request is possible, because both requestPermissions and
        // appendParams send the stored certifyId.
        intent?.run {
            detectType = getIntExtra("detect_type", DETECT_TYPE_ACTION_SEQ)
            certifyId = "${getStringExtra("certify_id")}"
        }
        initView()

        //初始化ViewModel
        viewModel = ViewModelProviders.of(this,
            DetectFaceViewModelFactory.newInstance(AppHolder.getApplication()))
            .get(DetectFaceViewModel::class.java)

        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // the page is active.
        viewModel.faceActionResult.observe(this, Observer {
            onActionResult(it)
        })

    }

    // Success needs a non-empty actionSeq at response.data.data. A null data or inner data, or an
    // error-only response, falls to the toast branch, and stopLoading runs first in every case.
    private fun onActionResult(response: WrapperResponse<FaceActionRsp>){
        stopLoading()
        val actionSeq = response?.data?.data?.actionSeq
        if(!TextUtils.isEmpty(actionSeq)){
            openDetectFacePage(actionSeq)
        }else{
            CRGTToastUtil.showToast(getString(R.string.face_service_exception))
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    // The page finishes before routing, and this activity is still used as the context for
    // Protocol.to.
    private fun openDetectFacePage(actionSeq: String?){
        finish()

        Protocol.to(this, "crgt://app.example/face/detectFace", appendParams(actionSeq))
    }

    private fun requestPermissions(){

        // If all three permissions are already held, the request is sent at once. Otherwise it is
        // sent only from the onGranted callback.
        if(!CrgtPermissionHelper.hasPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE))){

            CrgtPermissionHelper.requestPermissions(
                this, object : CrgtPermissionHelper.PermissionCallback{
                    override fun onGranted() {
                        CRGTLog.d(TAG,"permission OK")
                        startLoading()
                        viewModel.faceCertifyActionSeq(certifyId)
                    }

                    override fun onError(error: CrgtPermissionHelper.Error) {
                        CRGTLog.d(TAG, "permission fail ${error.name}")
                        CRGTToastUtil.showToast("未获取到摄像头,录音,文件存储权限!")
                    }

                    // Denial reuses the REFUSE error path, so the user sees the same toast as for
                    // any other failure.
                    override fun onDenied() {
                        onError(CrgtPermissionHelper.Error.REFUSE)
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        }else{
            startLoading()
            viewModel.faceCertifyActionSeq(certifyId)
        }
    }

    // startLoading is paired with stopLoading in onActionResult, which is the only place the
    // loading view is hidden again.
    private fun startLoading(){
        loading_view.visibility = View.VISIBLE
        loading_view.startLoading()
    }

    private fun stopLoading(){
        loading_view.visibility = View.GONE
        loading_view.stopLoading()
    }
}
