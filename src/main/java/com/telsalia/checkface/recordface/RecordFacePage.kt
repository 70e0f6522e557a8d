/*
 * Runs a face-capture screen: after camera permission is confirmed in onResume, a main-thread
 * Handler opens the camera on a TextureView and drives a countdown that grabs two preview frames,
 * crops and scales each, and puts them as Base64 into FaceCache before routing to the result page
 * with the same intent extras. Messages flow from MSG_OPEN_CAMERA to one MSG_COUNT_DOWN per
 * second, or to MSG_PERMISSION_FAIL, which closes the screen. onPause cancels pending messages and
 * closes the camera, so each resume restarts the countdown from scratch, while onDestroy sets
 * mDestroyed and clears the handler and the cache.
 */
package com.telsalia.checkface.recordface

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.TextureView
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.telsalia.checkface.R
import com.telsalia.checkface.Util
import com.telsalia.checkface.camera.AutoFitTextureView
import com.telsalia.checkface.camera.CameraManagerEx
import com.telsalia.checkface.repository.FaceCache
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.protocol.Protocol_2
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.view.titlebar.CustomTitleBar
import com.telsalia.util.DensityUtils

@RouterPath(path = "trip/recordface")
class RecordFacePage : BaseLitheActivity() {
    /**
     * Created in onCreate; onPause closes it and stops its background thread, and openCamera
     * starts that thread again.
     */
    private lateinit var mCameraManager: CameraManagerEx

    /**
     * Set in onDestroy; every handler branch returns early once it is true, as a second guard
     * beside removing all queued messages there.
     */
    private var mDestroyed = false
    /**
     * Countdown value; startCount resets it to 6 and each MSG_COUNT_DOWN decrements it before
     * display, so the first value shown is 5.
     */
    private var mNums = 6
    private val _tag = "RecordFacePage"

    /**
     * Copies the intent extras into a fresh ParamBuilder so the next page receives the same
     * arguments this one was opened with.
     */
    private fun appendedParams(): ParamBuilder {
        val bundle = ParamBuilder()

        val extras = intent.extras
        bundle.getBundle().putAll(extras)

        return bundle
    }

    /**
     * Reached when the countdown hits 0, right after the second frame was put into FaceCache; this
     * screen is not finished here.
     */
    private fun gotoResultPage() {
        val bundle = ParamBuilder()
        bundle.getBundle().putAll(intent.extras)
        Protocol_2.to(this, "trip/faceresult", bundle)
    }

    /**
     * Trace of MSG_COUNT_DOWN from mNums = 6: it shows 5, 4, 3, 2 at one-second intervals, at 1
     * grabs the first frame, and one second later at 0 grabs the second frame and opens the result
     * page without scheduling another tick.
     */
    private val mHandler = object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            when(msg.what) {
                MSG_OPEN_CAMERA -> {
                    if (mDestroyed)
                        return

                    openCamera()
                    updateShadowStyle()
                    startCount()
                }

                MSG_COUNT_DOWN-> {
                    if (mDestroyed)
                        return

                    mNums--

                    if (mNums >= 0) {
                        refreshNumText(mNums)

                        // Frames are taken at both 1 and 0, so two frames are put into FaceCache
                        // per run.
                        if (mNums== 1 || mNums == 0)
                            takePicture()

                        if (mNums == 0) {
                            gotoResultPage()
                        } else {
                            sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000)
                        }
                    }
                }

                MSG_PERMISSION_FAIL-> {
                    if (mDestroyed)
                        return

                    finish()
                }
            }
        }
    }

    /**
     * The background thread is started first because onPause stops it. If the TextureView surface
     * already exists the camera opens at its size now; otherwise the listener opens it once the
     * surface appears.
     */
    private fun openCamera() {
        mCameraManager.startBackgroundThread()

        val surfaceView = findViewById<AutoFitTextureView>(R.id.surface_view)
        if (surfaceView.isAvailable) {
            mCameraManager.openCamera(surfaceView.width, surfaceView.height, "1")
        } else {
            surfaceView.surfaceTextureListener = mSurfaceTextureListener
        }
    }

    private fun refreshNumText(num: Int) {
        findViewById<TextView>(R.id.tv_countdown).text = String.format("%s秒", num)
    }

    /**
     * Dropping any queued tick and clearing FaceCache before the first tick keeps frames of an
     * earlier, interrupted run out of this run.
     */
    private fun startCount() {
        mHandler.removeMessages(MSG_COUNT_DOWN)
        mNums = 6
        FaceCache.clear()
        mHandler.sendEmptyMessage(MSG_COUNT_DOWN)
    }

    /**
     * Reads the current preview frame from the TextureView, not a camera capture; when no frame is
     * available, null is passed to the encoder.
     */
    private fun takePicture() {
        val bm  =  findViewById<AutoFitTextureView>(R.id.surface_view).bitmap
        var realBitmap: Bitmap? = null

        if (bm != null) {
            realBitmap = transBitmap(bm)
        }

        FaceCache.put(Util.bitmapToServerBase64(realBitmap, 100))
    }

    /**
     * Crops a strip with a 480:864 width-to-height ratio from the horizontal middle of the first
     * 240dp of the frame, then scales it so its height becomes 864. Example with 240dp = 720px and
     * a 1000px-tall frame: height = 720, realWidth = 400, xCoord = 160, so a 400x720 crop from
     * (160, 0) is scaled by 1.2 to about 480x864.
     */
    private fun transBitmap(bitmap: Bitmap): Bitmap {
        val width = DensityUtils.dp2px(240f)
        // Height is capped at the frame height so the crop never runs past the bottom edge.
        val height = if (DensityUtils.dp2px(240f) > bitmap.height) bitmap.height else DensityUtils.dp2px(240f)
        val realWidth = (height * 480f / 864f).toInt()
        var xCoord = (width - realWidth) / 2f
        xCoord = xCoord.toInt().toFloat()
        var yCoord = 0
        val cropBmp = Bitmap.createBitmap(
            bitmap,
            xCoord.toInt(),
            yCoord,
            realWidth,
            height,
            null,
            false
        )

        val matrix = Matrix()
        val scaleWidth = 864f / height
        matrix.postScale(scaleWidth, scaleWidth)
        val bmp = Bitmap.createBitmap(
            cropBmp,
            0,
            0,
            realWidth,
            height.toInt(),
            matrix,
            true
        )

        return bmp
    }

    /**
     * Used only when the surface was not ready in openCamera; it opens the camera once the surface
     * appears and reapplies the preview transform on resize.
     */
    private val mSurfaceTextureListener = object : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            mCameraManager.configureTransform(width,height)
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}

        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            return true
        }

        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            CRGTLog.i(_tag,"onSurfaceTextureAvailable")
            mCameraManager.openCamera(width, height, "1")
        }
    }

    /**
     * Sets up the camera manager and UI only; the camera is opened later from onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_face)
        instance = this

        mCameraManager = CameraManagerEx(this)
        mCameraManager.setTextureView(findViewById<AutoFitTextureView>(R.id.surface_view))

        val step = intent.getStringExtra("sync_source_step") ?: ""

        val customTitleBar = findViewById<CustomTitleBar>(R.id.toolbar)
        // Close returns to the precheck page with the same extras and finishes this screen.
        customTitleBar.addLeftImageButton(R.drawable.ic_dlg_close, R.id.close_btn)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val bundle = appendedParams()

                    Protocol_2.to(this@RecordFacePage, "crgt://ccrgt.com/trip/precheckface", bundle)

                    finish()
                }
        })

        // A missing sync_source_step extra becomes an empty string, so the group is hidden unless
        // the extra is exactly ok.
        val group = findViewById<Group>(R.id.group)
        if (step == "ok")
            group.visibility = View.VISIBLE
        else
            group.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        mDestroyed = true
        mHandler.removeCallbacksAndMessages(null)
        FaceCache.clear()
    }

    /**
     * Pending open and countdown messages are dropped so nothing reaches the closed camera; the
     * next resume opens it again and restarts the count from 6.
     */
    override fun onPause() {
        super.onPause()
        mHandler.removeMessages(MSG_OPEN_CAMERA)
        mHandler.removeMessages(MSG_COUNT_DOWN)
        mCameraManager.closeCamera()
        mCameraManager.stopBackgroundThread()
    }

    /**
     * Opens the camera after a short delay: 300 ms if permission is already held, 500 ms after it
     * is granted. A denial goes through onError to MSG_PERMISSION_FAIL, which finishes the screen.
     */
    override fun onResume() {
        super.onResume()

        val hasCameraPermission = CrgtPermissionHelper.hasPermission(this, Manifest.permission.CAMERA)
        if (!hasCameraPermission){
            CrgtPermissionHelper.requestPermission(this, Manifest.permission.CAMERA, object : CrgtPermissionHelper.PermissionListener{
                override fun onGranted() {
                    CRGTLog.d(_tag,"permisson OK")
                    mHandler.sendEmptyMessageDelayed(MSG_OPEN_CAMERA, 500)
                }

                override fun onDenied() {
                    onError()
                }

                override fun onError() {
                    CRGTLog.d(_tag,"permisson Fial")
                    mHandler.sendEmptyMessage(MSG_PERMISSION_FAIL)
                }
            })
        }else {
            mHandler.sendEmptyMessageDelayed(MSG_OPEN_CAMERA, 300)
        }
    }

    private fun updateShadowStyle(){
        // Intentionally left without any style changes.
    }

    companion object {
        const val MSG_OPEN_CAMERA = 100
        const val MSG_COUNT_DOWN = 101
        const val MSG_PERMISSION_FAIL = 102
        /**
         * Set to the live screen in onCreate and cleared in onDestroy.
         */
        var instance: BaseLitheActivity? = null
    }
}
