/*
 * Installs a default uncaught-exception handler that swallows crashes matching registered
 * CrashFixTag rules and passes all others to the handler that was the default when the instance
 * was created. needHandle tries each tag in order. A matched crash is reported through
 * ICrashReport, and on the main thread the handler then enters fixLoop, which keeps calling
 * LoopUtils.loop and applies the same matching to every later throwable.
 */
package com.telsalia.crash.v2

import android.os.Looper
import com.telsalia.crash.utils.ActivityUtils
import com.telsalia.crash.utils.LoopUtils
import com.telsalia.crash.utils.MemoryUtils
import com.telsalia.crash.utils.ToastUtils
import com.telsalia.ilife.framework.common.ActivityHelper
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.xlog.CRGTLog

class CrashOptV2 {

    companion object {
        const val TAG = "CrashOptV2"

        /**
         * lazy creates the single instance on first access, and the default handler is captured at
         * that moment.
         */
        val instance: CrashOptV2 by lazy { CrashOptV2() }
    }

    private var sCrashReport: ICrashReport? = null
    /**
     * This is read at construction, before init replaces the default, so unmatched crashes still
     * reach the previous handler. Because the type is non-null, construction throws if no default
     * handler is set at that point.
     */
    private val sysExceptHandler: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    val crashReport: ICrashReport? get() = sCrashReport

    private val sCrashFixTags: MutableList<CrashFixTag> = mutableListOf()

    /**
     * The while loop restarts LoopUtils.loop after every caught throwable, so this method never
     * returns. An unmatched throwable is reported with false and then forwarded to the previous
     * handler.
     */
    private fun fixLoop() {
        CRGTLog.i(TAG, "safeMode")
        while (true) {
            try {
                LoopUtils.loop()
            } catch (t: Throwable) {
                CRGTLog.i(TAG, "safeMode Exception")
                val needHandle = needHandle(Looper.getMainLooper().thread, t)
                crashReport?.onCatch(Looper.getMainLooper().thread, t, needHandle)
                if (!needHandle) {
                    sysExceptHandler.uncaughtException(Looper.getMainLooper().thread, t)
                }
            }
        }

    }

    /**
     * Returns true at the first matching tag, so with overlapping tags only the first tag's tip
     * and close actions run. An empty list means nothing is handled.
     */
    private fun needHandle(t: Thread, e: Throwable): Boolean {
        sCrashFixTags.forEach {
            val needHandle = needHandleByTag(t, e, it)
            if (needHandle) {
                return true
            }
        }
        return false
    }

    /**
     * 根据保护标记来处理
     */
    private fun needHandleByTag(t: Thread, e: Throwable, crashFixTag: CrashFixTag): Boolean {
        //     如果异常的类型都不是设置的，则默认不做处理
        if (e.javaClass.simpleName != crashFixTag.crashType) {
            // The check uses simpleName, so a crashType of NullPointerException matches that name
            // from any package but not its subclasses. A null crashType never matches.
            return false
        }
        //UI操作时，见面的设置是否正确
        val topActivity = ActivityHelper.getTopActivity()
        // The page check passes when there is no top activity or no pageName. Otherwise the
        // activity's simple name must contain pageName; for example, Order matches
        // OrderDetailActivity.
        if (topActivity != null &&
            crashFixTag.pageName != null &&
            !topActivity.javaClass.simpleName.contains(crashFixTag.pageName!!)
        ) {
            return false
        }

        //关键信息，堆栈中是否包含指定的类和方法
        e.stackTrace?.forEach {
            // Both the class and method names must match exactly. A tag with a null stack class or
            // method never matches, because frame names are not null.
            if (it.className == crashFixTag.crashStackClassName &&
                it.methodName == crashFixTag.crashStackMethodName
            ) {
                // Tip and close run here, during matching, before the caller reports the crash. The
                // tip goes to the main thread, as a crashed worker thread has no Looper for a toast.
                if (crashFixTag.tip != null) {
                    AppHolder.getMainHandler().post { ToastUtils.show(crashFixTag.tip!!) }
                }
                if (crashFixTag.needClose != null && crashFixTag.needClose!!) {
                    ActivityUtils.finish(topActivity)
                }
                return true
            }
        }

        return false
    }

    fun addCrashFixTag(crashFixTag: CrashFixTag) {
        // Off the main thread the add is posted, so the tag is not yet active when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sCrashFixTags.add(crashFixTag)
        } else {
            AppHolder.getMainHandler().post {
                sCrashFixTags.add(crashFixTag)
            }
        }
    }

    fun init(crashReport: ICrashReport?, crashFixTags: MutableList<CrashFixTag>?) {
        sCrashReport = crashReport
        if (crashFixTags != null) {
            // Tags passed here are added on the calling thread, unlike addCrashFixTag.
            sCrashFixTags.addAll(crashFixTags)
        }
        // Replaces the default handler for every thread; a handled crash on the main thread enters
        // fixLoop there, and one on another thread only ends that thread.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            CRGTLog.printErrStackTrace(TAG, e)
            // Every uncaught throwable is logged and passed to MemoryUtils.dealOOMException before
            // matching, whether or not it is then handled.
            MemoryUtils.dealOOMException(e)
            //需要处理
            if (needHandle(t, e)) {
                CRGTLog.i(TAG, "needHandle true")
                sCrashReport?.onCatch(t, e, true)
                if (t == Looper.getMainLooper().thread) {
                    // fixLoop never returns, so from here on the main thread stays inside this
                    // handler.
                    fixLoop()
                }
            } else {
                CRGTLog.i(TAG, "needHandle false")
                sysExceptHandler.uncaughtException(t, e)
            }
        }
    }
}
