/*
 * Records a video while prompting the user through a timed sequence of face actions. onCreate
 * turns the comma separated action_seq extra into action codes and appends a terminating 0.
 * onResume opens the camera and, 300 ms later, posts MSG_VIDEO_RECORD to a main looper handler,
 * which starts recording and the first action. Each action shows its prompt and a seconds
 * countdown driven by MSG_COUNT_DOWN, then moves on; reaching 0 stops recording and opens the
 * result page. onPause drops pending messages and closes the camera.
 */
package com.telsalia.ilife.detectface

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.widget.TextView
import com.telsalia.ilife.detectface.camera.AutoFitTextureView
import com.telsalia.ilife.detectface.camera.CameraManagerEx
import com.telsalia.ilife.detectface.utils.FileUtil
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.protocol.Protocol
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.view.titlebar.CustomTitleBar
import java.io.File

/**
 * 视频录制 activity
 */
@RouterPath(path = "face/detectFace")
class DetectFacePage : BaseLitheActivity() {

    companion object {
        const val TAG = "DetectFacePage"

        const val MSG_VIDEO_RECORD = 100        // 录制视频
        const val MSG_COUNT_DOWN = 101          // 行为倒计时，每秒减1计数
        // 每个动作的时间间隔
        const val ACTION_DEFAULT_INTERVAL = 4

        // 开始录像前的延时系数
        const val CAMERA_DELAY_INTERVAL = 1
        // type为0 代表最后的面部验证结束
        const val ACTION_LAST = 0
    }

    /**
     * Set in onDestroy and checked by both handler branches, so a message arriving after
     * destruction does nothing.
     */
    private var destroyed = false

    private lateinit var cameraManager: CameraManagerEx

    private var videoPath: String? = null

    /**
     * intent.extras returns a copy, so certify id and video path are added to that copy rather
     * than to the intent, and everything is then copied into the router bundle.
     */
    private fun appendedParams(): ParamBuilder {
        val paramBuilder = ParamBuilder()
        val bundle = intent.extras
        bundle?.putString(DetectConsts.CERTIFY_ID_KEY, certifyId)
        bundle?.putString(DetectConsts.VIDEO_PATH_KEY, videoPath)
        paramBuilder.bundle.putAll(bundle)
        return paramBuilder
    }

    /**
     * Only installed when openCamera finds the texture not yet available; it opens the camera once
     * the surface exists and tracks size changes.
     */
    private val mSurfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            CRGTLog.i(TAG, "onSurfaceTextureAvailable")
            cameraManager.openCamera(width, height, "1")
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            cameraManager.configureTransform(width, height)
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            return true
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
    }

    // 获取录像视频存储路径
    private fun getVideoPath(type: String): String? {
        // Only the first call builds the path, so later calls ignore their type; with mp4 the path
        // ends in fcv.mp4.
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = FileUtil.getDataFolderName() + File.separator + "fcv." + type //视频文件后缀type
        }
        return videoPath
    }

    private fun initView() {
        val titleBar = findViewById<CustomTitleBar>(R.id.toolbar)
        titleBar
                .addLeftImageButton(R.drawable.ic_picker_close, R.id.close_btn)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })
    }

    /**
     * 初始化Camera并显示
     */
    private fun openCamera() {
        // The background thread starts before any open, whether the open happens at once or later
        // from the surface listener; onPause stops it.
        cameraManager.startBackgroundThread()

        val surfaceView = findViewById<AutoFitTextureView>(R.id.surface_view)
        if (surfaceView.isAvailable) {
            cameraManager.openCamera(surfaceView.width, surfaceView.height, "1")
        } else {
            surfaceView.surfaceTextureListener = mSurfaceTextureListener
        }
    }

    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_VIDEO_RECORD -> {
                    if (destroyed) {
                        return
                    }
                    // 动态更新动作视频的边框提示
                    updateShadowStyle()

                    // 开始录像
                    startRecordVideo()

                    // 第一个动作开始录像
                    // 执行第1个动作
                    startRecordCount(actionIndex)
                }
                MSG_COUNT_DOWN -> {
                    if (destroyed) {
                        return
                    }

                    // With the default 4, startRecordCount shows 4 and ticks one second apart show
                    // 3, 2, 1, 0; at 0 the next action starts at 4 again. An interval of 0 or less
                    // goes negative on the first tick, so nothing is reposted.
                    actionInterval--
                    if (actionInterval >= 0) {
                        refreshNumText(actionInterval)

                        if (actionInterval == 0) {
                            //切换到下一个动作
                            actionIndex++

                            //倒计时结束时继续读取actions序列
                            startRecordCount(actionIndex)
                        } else {
                            sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000)
                        }
                    }
                }
            }
        }
    }

    private fun openDetectResultPage() {
        finish()
        Protocol.to(this, "face/detectFaceResult", appendedParams())
    }

    // 刷新每个动作的行为执行倒计时
    private fun refreshNumText(num: Int) {
        val detectActionTimerTV = findViewById<TextView>(R.id.detect_action_timer_tv)
        val action = String.format("（%ds）", num)
        detectActionTimerTV.text = action
    }

    private var certifyId: String? = null
    /**
     * actionIndex is not reset in onResume, so after a pause the sequence continues at the same
     * action, with startRecordVideo replacing the earlier file.
     */
    private var actionIndex: Int = 0
    /**
     * Overwritten from CloudConfig at each action start before it is shown, so this initial 4
     * never appears.
     */
    private var actionInterval = 4
    private var actions: MutableList<Int> = arrayListOf()

    // 执行动作并计时(若为最后一个动作则结束录像)，并开始下一个动作, 提示
    private fun startRecordCount(id: Int) {
        // Cancels any pending tick so that only one countdown chain runs at a time.
        mHandler.removeMessages(MSG_COUNT_DOWN)

        // The trailing 0 from onCreate makes this branch run before actionIndex passes the end of
        // the list; a 0 inside action_seq ends the check early.
        if (actions[id] == ACTION_LAST) {
            stopRecordVideo()
            openDetectResultPage()
        } else {
            actionInterval = CloudConfig.getInt(DetectConsts.ACTION_INTERVAL_KEY, DetectConsts.DETECT_FACE_CONFIG, ACTION_DEFAULT_INTERVAL).toInt()

            // 刷新每个动作的行为执行倒计时
            val detectActionTV = findViewById<TextView>(R.id.detect_action_tv)
            detectActionTV.visibility = View.VISIBLE
            val detectActionTimerTV = findViewById<TextView>(R.id.detect_action_timer_tv)
            detectActionTimerTV.visibility = View.VISIBLE
            refreshNumText(actionInterval)
            val type: Int? = actions.get(id)
            // Codes other than 1 and 2 keep the previous prompt text but still get a full
            // countdown.
            when (type) {
                2   // 动作 2 眨眼
                -> {
                    val detectActionTV = findViewById<TextView>(R.id.detect_action_tv)
                    detectActionTV.text = resources.getString(R.string.face_detect_action_eye)
                }
                1   // 动作 1 张嘴
                -> {
                    val detectActionTV = findViewById<TextView>(R.id.detect_action_tv)
                    detectActionTV.text = resources.getString(R.string.face_detect_action_mouth)
                }
            }

            val msg = Message()
            msg.arg1 = actions[id]
            msg.what = MSG_COUNT_DOWN
            mHandler.sendMessageDelayed(msg, 1000)
        }
    }

    private fun startRecordVideo() {
        // A running recording is stopped before its file is deleted and a new one is started at
        // the same path; a failed delete is only logged.
        if (cameraManager.isRecordingVideo) {
            cameraManager.stopRecordingVideo()
        }
        try {
            FileUtil.deleteFile(File(getVideoPath("mp4")!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cameraManager.startRecordingVideo(getVideoPath("mp4")!!)
    }

    private fun stopRecordVideo() {
        if (cameraManager.isRecordingVideo) {
            cameraManager.stopRecordingVideo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_detect_face)

        initView()

        cameraManager = CameraManagerEx(this)
        cameraManager.setTextureView(findViewById(R.id.surface_view))

        // 需要检测的动作类型顺序数组
        /**
         * 后台下发：
         * action_seq数组
         * {
         * 0:最后的面部验证结束
         * 1:张嘴
         * 2:眨眼}
         */
        val extras = intent
        certifyId = extras?.getStringExtra(DetectConsts.CERTIFY_ID_KEY)
        // Without an action_seq extra the list is just [0], so the first MSG_VIDEO_RECORD stops
        // recording and opens the result page at once; "1,2" gives [1, 2, 0].
        extras?.getStringExtra(DetectConsts.ACTION_SEQ_KEY)?.split(",")?.forEach {
            actions.add(Integer.parseInt(it))
        }
        actions.add(ACTION_LAST)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        mHandler.removeCallbacksAndMessages(null)
        stopRecordVideo()
    }

    override fun onPause() {
        super.onPause()

        // Pending messages are dropped here, and onResume posts a fresh MSG_VIDEO_RECORD.
        mHandler.removeCallbacksAndMessages(null)
        cameraManager.closeCamera()
        cameraManager.stopBackgroundThread()
    }

    override fun onResume() {
        super.onResume()

        openCamera()
        // CAMERA_DELAY_INTERVAL of 1 times 300 gives a 300 ms wait before recording starts.
        mHandler.sendEmptyMessageDelayed(MSG_VIDEO_RECORD, (CAMERA_DELAY_INTERVAL * 300).toLong())
    }

    private fun updateShadowStyle() {

    }
}
