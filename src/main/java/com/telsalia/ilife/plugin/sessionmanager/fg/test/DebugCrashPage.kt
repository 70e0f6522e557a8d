/*
 * Debug page whose buttons deliberately raise different failures to exercise crash handling: a
 * main-thread exception, a background-thread exception, a native crash through Bugly, a posted
 * view error and an OutOfMemoryError.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.router.RouterPath
import com.tencent.bugly.crashreport.CrashReport

@RouterPath(path = "test/crash")
class DebugCrashPage : BaseToolBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_debugcrash_page)
        setTitle("crash 防护功能测试")
        findViewById<View>(R.id.click).setOnClickListener {
            throw RuntimeException("点击异常")
        }
        findViewById<View>(R.id.thread).setOnClickListener {
            object : Thread() {
                override fun run() {
                    super.run()
                    throw RuntimeException("子线程异常")
                }
            }.start()

        }
        findViewById<Button>(R.id.native_crash).setOnClickListener {
            CrashReport.testNativeCrash()
        }

        findViewById<View>(R.id.addview).setOnClickListener {
            AppHolder.getMainHandler().post {
                // The view with id layout is already in the hierarchy and so has a parent, and
                // addView throws IllegalStateException for such a child. Because it is posted, it
                // fails in a later main-looper message, outside the click callback.
                findViewById<LinearLayout>(R.id.demo).addView(findViewById<LinearLayout>(R.id.layout))
            }
        }

        findViewById<Button>(R.id.oom).setOnClickListener {
            // This is an Error, not an Exception, so handlers that catch only Exception do not
            // intercept it.
            throw OutOfMemoryError()
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
