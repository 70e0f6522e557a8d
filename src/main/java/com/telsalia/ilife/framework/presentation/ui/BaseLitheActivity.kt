/*
 * Base activity that applies a per-launch page transition, sets up the status bar and gives
 * subclasses a coroutine scope bound to the activity. onCreate clears saved fragment state before
 * calling super, then creates the Job, configures the status bar and reads the transition style
 * from the intent. finish plays the exit animation that matches the same style. Lifecycle events
 * are forwarded to FrameworkConfg.pageListener when one is set, and every setContentView overload
 * ends with the afterSetContentView hook.
 */
package com.telsalia.ilife.framework.presentation.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.telsalia.ilife.framework.FrameworkConfg
import com.telsalia.ilife.framework.PageListener
import com.telsalia.ilife.framework.R
import com.telsalia.ilife.framework.util.AndroidFitUtil
import com.telsalia.uilib.utils.StatusBarUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * - [BaseLitheActivity] 基础Activity
 */
abstract class BaseLitheActivity : AppCompatActivity(), CoroutineScope {
    /**
     * Created in onCreate and cancelled in onDestroy; using the scope before onCreate throws,
     * because the property is not yet initialized.
     */
    private lateinit var job: Job

    private var mIntent: Intent? = null
    /**
     * Read from the page_transition_style extra; -1 means no override, and the same value picks
     * both the enter and the exit animations.
     */
    private var mTransitionStyle = -1

    /**
     * 状态栏配置项 {@link #NO_STATUSBAR_STYLE} {@link #DEFALT_STATUSBAR_STYLE} {@link #COMMON_STATUSBAR_STYLE}
     */
    private var mStatusBarStyle = -1
    var isFirstOnFocus = true

    var pageId: String = ""

    /**
     * Runs on Dispatchers.Default, not the main thread, so UI work launched here must switch
     * dispatchers; cancelling job stops every child coroutine.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    companion object {
        const val NO_STATUSBAR_STYLE = 0
        const val DEFALT_STATUSBAR_STYLE = 1
        const val COMMON_STATUSBAR_STYLE = 2
    }

    /**
     * On first access, replaces the launching intent with a copy and stores it through setIntent,
     * so changes made to its extras stay on that copy; later calls return whatever super currently
     * holds.
     */
    override fun getIntent(): Intent {
        if (mIntent == null) {
            mIntent = Intent(super.getIntent())
            setIntent(mIntent)
        }
        return super.getIntent()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        afterSetContentView()
    }

    /**
     * Overwrites the saved fragments entry with null so the framework does not restore old
     * fragments; a null bundle is left untouched.
     */
    private fun clearFragmentManagerState(savedInstance: Bundle?) {
        savedInstance?.run {
            putParcelable("android:support:fragments", null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, which is where saved fragment state would otherwise be
        // restored.
        clearFragmentManagerState(savedInstanceState)
        FragmentStateFixer.fixState(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        job = Job()
        //初始化状态栏
        initStatusBar()

        intent?.run {
            mTransitionStyle = getIntExtra("page_transition_style", -1)
        }
        // Example: style 3 slides the new page in from the bottom while the previous page stays
        // put; style 2 disables the animation.
        when (mTransitionStyle) {
            0 -> {
                overridePendingTransition(
                    R.anim.slide_right_in,
                    R.anim.slide_left_out
                )
            }
            1 -> {
                overridePendingTransition(
                    R.anim.scale_in_enter,
                    R.anim.scale_in_exit
                )
            }
            2 -> {
                overridePendingTransition(0, 0)
            }
            3 -> {
                overridePendingTransition(
                    R.anim.slide_bottom_in,
                    R.anim.slide_no
                )
            }
            else -> {
            }
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        afterSetContentView()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        afterSetContentView()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the exit mirrors the enter style chosen in onCreate; e.g.
        // style 0 slides the page back out to the right.
        when (mTransitionStyle) {
            0 -> {
                overridePendingTransition(
                    R.anim.slide_left_in,
                    R.anim.slide_right_out
                )
            }
            1 -> {
                overridePendingTransition(
                    R.anim.scale_out_enter,
                    R.anim.scale_out_exit
                )
            }
            2 -> {
                overridePendingTransition(0, 0)
            }
            3 -> {
                overridePendingTransition(
                    R.anim.slide_no,
                    R.anim.slide_bottom_out
                )
            }
            else -> {
            }
        }
    }

    protected open fun afterSetContentView() {

    }

    override fun onStart() {
        super.onStart()
        FrameworkConfg.pageListener?.onActivityStarted(this)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        FrameworkConfg.pageListener?.attachBaseContext(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FrameworkConfg.pageListener?.onActivityDestroyed(this)
        //关闭协程
        job.cancel()
    }

    protected open fun getStatusBarStyle(): Int {
        return DEFALT_STATUSBAR_STYLE
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        FrameworkConfg.pageListener?.onWindowFocusChanged(this, hasFocus)
    }

    //初始化状态栏
    private fun initStatusBar() {
        mStatusBarStyle = getStatusBarStyle()
        // Only COMMON_STATUSBAR_STYLE takes this branch; NO_STATUSBAR_STYLE and the default style
        // both get a white bar with dark icons.
        if (mStatusBarStyle == COMMON_STATUSBAR_STYLE) {
            AndroidFitUtil.assistActivity(findViewById(android.R.id.content))
            StatusBarUtil.initWindow(this)
        } else {
            addDefaultStatusBar()
            setStatusBarStyle(null, true)
        }

    }

    private fun addDefaultStatusBar() {
        // Window.statusBarColor exists only from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
    }

    fun setStatusBarStyle(container: ViewGroup?, isDark: Boolean) {
        StatusBarUtil.setActionBarPadding(this, container)
        StatusBarUtil.setStatusBarDarkTheme(this, isDark)
    }
}
