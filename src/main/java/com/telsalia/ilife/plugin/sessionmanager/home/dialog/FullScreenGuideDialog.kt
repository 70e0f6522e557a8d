/*
 * Shows a full-screen overlay that displays guide images one at a time from a queue of type keys.
 * Callers enqueue keys with showAll or a single-type show method. The first enqueue while isShow
 * is false calls show and then showNext, and later enqueues wait in the queue. Tapping an image
 * hides it and calls showNext, which reveals the next key's image or, once the queue is empty,
 * clears isShow and dismisses. The join button drops the whole queue instead, and routes with the
 * ParamBuilder from setIntent when one is set.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import java.util.concurrent.LinkedBlockingDeque

class FullScreenGuideDialog(context: Context) : AppCompatDialog(context, R.style.fullDialog) {

    var ifShowMap = false
    /**
     * True from the enqueue that opens the dialog until the queue runs dry or join is tapped;
     * while it is true, the show methods only enqueue.
     */
    var isShow = false
    val TAG = "xyz引导页"

    val IM = "im"
    val MAP = "map"
    val PAY_WIFI = "pay_wifi"
    val INTEGRATION = "integration"
    /**
     * Unbounded, so put never blocks; poll returns null on an empty queue, which showNext treats
     * as the end of the run.
     */
    val queue = LinkedBlockingDeque<String>()
    /**
     * Last key polled by showNext and not reset on dismissal, so while IM is the last image shown,
     * showGuide, showIm, showMap and showPayWifi all return early.
     */
    var currentType = "default"

    init {
        hideNavigationBar()
        // Runs after hideNavigationBar; on API 28 and above its systemUiVisibility assignment
        // replaces those flags with LAYOUT_STABLE and LAYOUT_FULLSCREEN only.
        adjustFullScreen(window)
    }

    /**
     * Bound in onCreate, so these stay null until show has created the dialog; showNext
     * dereferences them with !!.
     */
    private var mImGuideIv: ImageView? = null
    private var mMapGuideIv: ImageView? = null
    private var joinIv: ImageView? = null
    private var mPayWifiGuideIv: ImageView? = null
    private var mInteGrationGuideIv: ImageView? = null

    private fun hideNavigationBar() {
        // Hides the navigation and status bars and lays content out as if they were absent.
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }


    // Shows the next queued guide image, or dismisses the dialog once the queue is empty
    private fun showNext() {
        val poll = queue.poll()
        if (poll != null) {
            // Recorded before the image is shown; the show methods read it to skip enqueuing while
            // an IM guide is or was last on screen.
            currentType = poll
            if (poll == PAY_WIFI)
                mPayWifiGuideIv!!.visibility = View.VISIBLE
            else if (poll == MAP) {
                mMapGuideIv!!.visibility = View.VISIBLE
            } else if (poll == IM) {
                mImGuideIv!!.visibility = View.VISIBLE
            } else if (poll == INTEGRATION) {
                mInteGrationGuideIv!!.visibility = View.VISIBLE
            }
        } else {
            // Cleared before dismiss so the next show method opens the dialog again instead of
            // only queueing.
            isShow = false
            ProtocolPermissionGuide.isNetGuideSelected = true
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views can only be looked up after setContentView; show triggers this onCreate on
        // first display.
        setContentView(R.layout.layout_guide_dialog_content)
        joinIv = findViewById(R.id.join_new)
        joinIv!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closing here drops the queued guides, hides the shown one and clears isShow, so
                // the next show call opens the dialog again. Without setIntent, the tap only
                // dismisses.
                queue.clear()
                isShow = false
                mMapGuideIv?.visibility = View.GONE
                mImGuideIv?.visibility = View.GONE
                mPayWifiGuideIv?.visibility = View.GONE
                mInteGrationGuideIv?.visibility = View.GONE
                dismiss()
                intent?.let { CRGTRouter.to(context, "travel/detail", it) }
            }
        })
        mMapGuideIv = findViewById(R.id.guideImage01)
        mImGuideIv = findViewById(R.id.imageView3)
        mInteGrationGuideIv = findViewById(R.id.guideIv_jifen)
        // Each image listener hides its own image and then advances, so the images appear one at a
        // time as the queue drains.
        mInteGrationGuideIv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mInteGrationGuideIv!!.visibility = View.GONE
                showNext()
            }
        })
        mPayWifiGuideIv = findViewById(R.id.guide_pay_wifi)
        mPayWifiGuideIv!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPayWifiGuideIv!!.visibility = View.GONE
                showNext()
            }
        })
        mImGuideIv!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mImGuideIv!!.visibility = View.GONE
                showNext()
            }
        })
        mMapGuideIv!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mMapGuideIv!!.visibility = View.GONE
                showNext()
            }
        })
        window?.setBackgroundDrawableResource(R.color.dialog_color_bg)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Never cleared, so a later join tap reuses the last value given to setIntent.
     */
    private var intent: ParamBuilder? = null
    fun setIntent(intent: ParamBuilder) {
        this.intent = intent
    }

    override fun show() {
        super.show()
    }

    @Synchronized
    @Throws(InterruptedException::class)
    fun showAll() {
        // Enqueues all four keys in display order map, pay wifi, im, integration, without the
        // duplicate and currentType checks that the single-type methods make.
        queue.put(MAP)
        queue.put(PAY_WIFI)
        queue.put(IM)
        queue.put(INTEGRATION)
        synchronized(this) {
            CRGTLog.e(TAG, "showIm-" + Thread.currentThread().id + "-is:" + isShow)
            if (!isShow) {
                isShow = true
                // show must come first: it runs onCreate, which binds the image views that
                // showNext needs.
                show()
                showNext()
            }
        }
    }

    @Synchronized
    fun showGuide() {
        // Returns without enqueuing when this key is already queued or IM is the current type;
        // each single-type method repeats this guard with its own key.
        if (queue.contains(INTEGRATION) || IM == currentType) {
            return
        }
        queue.put(INTEGRATION)
        synchronized(this) {
            CRGTLog.e(TAG, "showIm-" + Thread.currentThread().id + "-is:" + isShow)
            if (!isShow) {
                isShow = true
                show()
                showNext()
            }
        }
    }


    @Synchronized
    @Throws(InterruptedException::class)
    fun showIm() {
        CRGTLog.e(TAG, "showIm-" + Thread.currentThread().id + "-is:" + isShow)
        if (queue.contains(IM) || IM == currentType) {
            return
        }
        queue.put(IM)
        synchronized(this) {

            if (!isShow) {
                isShow = true
                show()
                showNext()
            }
        }
    }

    @Synchronized
    fun showMap() {
        if (queue.contains(MAP) || IM == currentType) {
            return
        }
        queue.put(MAP)
        synchronized(this) {
            CRGTLog.e(TAG, "showIm-" + Thread.currentThread().id + "-is:" + isShow)
            if (!isShow) {
                isShow = true
                show()
                showNext()
            }
        }
    }

    @Synchronized
    @Throws(InterruptedException::class)
    fun showPayWifi() {
        if (queue.contains(PAY_WIFI) || IM == currentType) {
            return
        }
        queue.put(PAY_WIFI)
        synchronized(this) {
            CRGTLog.e(TAG, "showPayWifi-" + Thread.currentThread().id + "-is:" + isShow)
            if (!isShow) {
                isShow = true
                show()
                showNext()
            }
        }
    }

    data class DialogBean(var id: String)

    companion object {
        /**
         * Does nothing for a null window or below API 28; otherwise lets the window extend into
         * the display cutout on short edges and lays content under the status bar.
         */
        fun adjustFullScreen(window: Window?) {
            if (window == null) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attributes: WindowManager.LayoutParams = window.attributes
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attributes
                val decorView: View = window.decorView
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        }
    }

}
