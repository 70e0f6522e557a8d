/*
 * Shows the outcome of a face check: it uploads the recorded video, submits the returned file URL
 * for certification, and switches between detecting, success and failure views. Control runs from
 * onCreate to startUploadFile, then through the view model's videoUploadRsp to onUploadResult, and
 * through faceCertifyResult to onFaceCertifyResult. On success, a main-thread handler counts down
 * and then closes the page via onBackPressed, which posts DetectResultEvent with certifyId and
 * detectResult. The recheck button instead reopens detection with the same extras and closes
 * without posting.
 */
package com.telsalia.ilife.detectface

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.telsalia.ilife.detectface.event.DetectResultEvent
import com.telsalia.ilife.detectface.repository.WrapperResponse
import com.telsalia.ilife.detectface.repository.entities.FaceCertifyRsp
import com.telsalia.ilife.detectface.repository.entities.VideoUploadRsp
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.protocol.Protocol
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.view.titlebar.CustomTitleBar

import org.greenrobot.eventbus.EventBus

@RouterPath(path = "face/detectFaceResult")
class DetectFaceResultPage : BaseLitheActivity() {

    private var videoLocalPath: String? = null
    private var videoUrl:String? = null
    /**
     * A value of 1 means certification passed. Any other value, including the 0 used when the
     * response carries no result, is handled as a failure and is sent as-is in DetectResultEvent.
     */
    private var detectResult: Int = 0
    private var actionSeq: String? = null
    private var certifyId:String = ""
    /**
     * Seconds left before the page closes after a success. Starting from 3, the subtitle reads 3,
     * then 2, 1 and 0 one second apart, and the page closes at 0.
     */
    private var countDownNum:Int = 3
    private lateinit var viewModel: DetectFaceViewModel
    // Counts down once per second; the page closes when the count reaches zero
    private val mHandler:Handler = object :Handler(Looper.getMainLooper()){

        override fun handleMessage(msg: Message) {
            if(msg.what == MSG_COUNTDOWN){
                countDownNum--
                refreshCountDown()
                // Rescheduling stops at zero, because refreshCountDown has already closed the page
                // in that case.
                if(countDownNum > 0){
                    sendEmptyMessageDelayed(MSG_COUNTDOWN,1000)
                }
            }
        }
    }

    override fun getStatusBarStyle(): Int {
        return 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_detect_face_result)
        initView()
        var intent = intent
        if(intent != null){
            videoLocalPath = intent.getStringExtra("video_path")
            // Calling toString on a missing extra gives the text "null", so certifyId is never
            // null here.
            certifyId = intent.getStringExtra("certify_id").toString()
            actionSeq = intent.getStringExtra("action_seq")
        }
        // ViewModelProviders keeps this view model across configuration changes of the activity.
        // The factory pairs it with a DetectFaceRepositoryImpl.
        viewModel = ViewModelProviders.of(this, DetectFaceViewModelFactory.newInstance(AppHolder.getApplication()))
                .get(DetectFaceViewModel::class.java)
        viewModel.faceCertifyResult.observe(this, Observer {
            onFaceCertifyResult(it)
        })
        viewModel.videoUploadRsp.observe(this, Observer {
            onUploadResult(it)
        })
        // Both observers are attached before the upload begins.
        startUploadFile()
    }

    private fun notifyDetectResult() {
        EventBus.getDefault().post(DetectResultEvent(certifyId,detectResult));
    }

    private fun onFaceCertifyResult(it: WrapperResponse<FaceCertifyRsp>) {
        // Returns early without touching the views once the activity is destroyed.
        if(isDestroyed){
            return
        }
        detectResult = if (it != null) {
            // Either nested data level may be absent, and either gap yields 0, which counts as a
            // failure.
            it.data?.data?.result ?: 0
        } else {
            0
        }
        if(detectResult != 1){
            showDetectFailed()
        }else{
            showDetectSuccess()
            // Clearing any pending tick first keeps a repeated success from running two countdowns
            // at once.
            mHandler.removeMessages(MSG_COUNTDOWN)
            mHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN,1000)
        }
    }

    private fun startDetectFace(path: String) {
        viewModel.faceCertify(certifyId,  path)
    }

    private fun onUploadResult(it: WrapperResponse<VideoUploadRsp>) {
        if(isDestroyed){
            return
        }
        var videoUrl = it?.data?.data?.fileUrl
        // An empty or missing fileUrl ends the flow in the failed state. Certification is
        // requested only with a non-empty URL.
        if(TextUtils.isEmpty(videoUrl)){
            showDetectFailed()
        }else{
            this.videoUrl = videoUrl
            startDetectFace(videoUrl!!)
        }
    }

    private fun initView() {
        setStatusBarStyle(findViewById<ViewGroup>(R.id.actionbar_padding_viewgroup), true)
        val nbtLeft = findViewById<CustomTitleBar>(R.id.toolbar)
        nbtLeft.addLeftImageButton(R.drawable.icon_left_back,R.id.icon_left_button1).setOnClickListener(
                object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        onBackPressed()
                    }
                }
        )
        nbtLeft.setTitle(R.string.e_ticket_checkface)
        findViewById<TextView>(R.id.tv_pre_agreement1).setOnClickListener {
            // The document address is URI-encoded so that it stays a single query parameter of the
            // webview route.
            Protocol.to(this,"crgt://ccrgt.com/common/webview?url=" + Uri.encode(DetectConsts.URL_FACE_DETECT_AGREEMENT), null)
        }
        findViewById<TextView>(R.id.tv_pre_privacy1).setOnClickListener {
            Protocol.to(this,"crgt://ccrgt.com/common/webview?url=" + Uri.encode(DetectConsts.URL_FACE_DETECT_PRIVACY), null)
        }
        findViewById<TextView>(R.id.tv_recheck).setOnClickListener {
            reDetectFace()
        }
    }

    private fun reDetectFace() {
        // Reuses this page's incoming extras, so the detection page gets the same certify_id and
        // action_seq plus anything else that was passed in.
        var builder = appendParams(actionSeq)
        Protocol.to(this,"crgt://ccrgt.com/face/detectFace",builder)
        mHandler.removeMessages(MSG_COUNTDOWN);
        // No DetectResultEvent is posted on this path. The outcome is reported only when
        // onBackPressed runs.
        finish()
    }

    private fun appendParams(actionSeq: String?): ParamBuilder {
        var builder = ParamBuilder()
        var bundle = intent?.extras
        bundle.let {
            it?.putString("certify_id",certifyId)
            it?.putString("action_seq",actionSeq)
        }
        builder.bundle.putAll(bundle)
        return builder
    }

    /**
     * This is the initial state while upload and certification are running. The recheck button
     * stays hidden until a failure.
     */
    private fun showDetecting(){
        findViewById<ImageView>(R.id.iv_idcard).setImageResource(R.drawable.ic_idcard)
        findViewById<TextView>(R.id.tv_result_title).setText(R.string.e_ticet_result_loading)
        findViewById<TextView>(R.id.tv_result_subtitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_recheck).visibility = View.GONE
    }

    private fun showDetectSuccess() {
        findViewById<ImageView>(R.id.iv_idcard).setImageResource(R.drawable.ic_idcard_suc)
        findViewById<TextView>(R.id.tv_result_title).setText(R.string.e_ticet_result_success)
        findViewById<TextView>(R.id.tv_result_subtitle).visibility = View.VISIBLE
        // Shows the starting count before the first tick, using the same format string that
        // refreshCountDown uses.
        findViewById<TextView>(R.id.tv_result_subtitle).text =
                String.format(resources.getString(R.string.e_detect_result_failed_tip),countDownNum)
        findViewById<TextView>(R.id.tv_recheck).visibility = View.GONE
    }

    private fun showDetectFailed() {
        findViewById<ImageView>(R.id.iv_idcard).setImageResource(R.drawable.ic_idcard_gray)
        findViewById<TextView>(R.id.tv_result_title).setText(R.string.e_ticet_result_failed)
        findViewById<TextView>(R.id.tv_result_subtitle).visibility = View.GONE
        findViewById<TextView>(R.id.tv_recheck).visibility = View.VISIBLE
    }

    private fun refreshCountDown(){
        findViewById<TextView>(R.id.tv_result_subtitle).text =
                String.format(resources.getString(R.string.e_detect_result_failed_tip),countDownNum);
        // Reaching zero closes the page through onBackPressed, so the result is still reported to
        // listeners.
        if(countDownNum == 0){
            onBackPressed()
        }
    }

    private fun startUploadFile() {
        showDetecting()
        // Without a local video path, nothing is uploaded and the failed state with its recheck
        // button appears at once.
        if(TextUtils.isEmpty(videoLocalPath)){
            CRGTLog.e(TAG,"video not exist")
            showDetectFailed()
            return
        }
        viewModel.uploadVideo(videoLocalPath!!)
    }

    override fun onBackPressed() {
        // Posts before finishing, so a system back press also reports detectResult, which is still
        // 0 if certification has not returned yet.
        notifyDetectResult()
        mHandler.removeMessages(MSG_COUNTDOWN);
        finish()
    }

    override fun onDestroy() {
        // Drops pending ticks so the handler cannot update views or call onBackPressed after
        // destruction.
        mHandler.removeMessages(MSG_COUNTDOWN)
        super.onDestroy()
    }

    companion object {
        const val TAG = "DetectFaceResultPage"
        const val MSG_COUNTDOWN = 101
    }
}
