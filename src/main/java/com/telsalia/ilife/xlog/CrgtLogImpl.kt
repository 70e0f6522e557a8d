/*
 * Writes log messages at WARN level and above to encrypted Mars Xlog files, while a separate
 * switch controls console-side work and toasts. The companion loads the native libraries before
 * any instance opens the appender. Construction opens the appender; if that throws, saveLogFile is
 * cleared and every later file write is skipped. Each level method checks saveLogFile and
 * mSaveLevel before forwarding to Log.
 */
package com.telsalia.ilife.xlog

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.telsalia.ilife.util.StackTraceUtil
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog

/**
 * 中心日志类
 */
class CrgtLogImpl(
    private val context: Context,
    pName: String,
    val config: LogConfig,
    private var isLogEnable: Boolean = false
) :
    ICrgtLog {
    companion object {
        /**
         * Appended to the external storage root to form the log file directory.
         */
        const val LOG_PATH = "/crgt/temp"
        /**
         * Passed to appenderOpen as the key for encrypting log files.
         */
        const val PUBKEY =
            "1385b52a2aeb48a3cd24b41a246b5636297992ae4f53444c9651bcc5bf7d4fec8170db90420782f03e3876729ac8825730dd98cc33501cd0be3755c12bbd073c"
        const val NAME_PEFIX = "crgt"

        /**
         * Runs during class initialization, so both libraries are loaded before any constructor
         * calls Xlog.
         */
        init {
            System.loadLibrary("c++_shared_xlog")
            System.loadLibrary("marsxlog")
        }
    }

    private val handler: Handler
    private var saveLogFile = true
    /**
     * With WARN (5), the checks pass for w and e (WARN 5, ERROR 6) and fail for v, d, i and json
     * (VERBOSE 2, DEBUG 3, INFO 4).
     */
    private val mSaveLevel = android.util.Log.WARN

    init {
        // Bound to the main looper so f can show a toast from any calling thread.
        handler = Handler(Looper.getMainLooper())
        try {
            val root = Environment.getExternalStorageDirectory()
            val path = root.absolutePath + LOG_PATH

            // Async mode, with the cache directory under filesDir/xlog, files named "crgt" +
            // pName, and 0 as the cache-days argument.
            Xlog.appenderOpen(
                Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, context.filesDir
                    .toString() + "/xlog", path, NAME_PEFIX + pName, 0, PUBKEY
            )
            Xlog.setConsoleLogOpen(false)
            // 3145728 bytes is 3 × 1024 × 1024, i.e. 3 MiB per file.
            Xlog.setMaxFileSize(3145728L)
            Log.setLogImp(Xlog())
        } catch (e: Exception) {
            saveLogFile = false
        }
    }

    private fun print(priority: Int, tag: String, msg: String) {
        if (isLogEnable) {
            val stackStr = config.stackFormat
                .getStack(StackTraceUtil.getCroppedRealStackTrack(Thread.currentThread().stackTrace))
            val logTagStr = "$tag(Thread ${Thread.currentThread().name})"
            val logMsgStr = msg + stackStr
        }
    }

    override fun v(tag: String, msg: String) {
        print(android.util.Log.VERBOSE, tag, msg)
        if (saveLogFile && mSaveLevel <= android.util.Log.VERBOSE) {
            Log.v(tag, msg)
        }
    }

    override fun d(tag: String, msg: String) {
        print(android.util.Log.DEBUG, tag, msg)
        if (saveLogFile && mSaveLevel <= android.util.Log.DEBUG) {
            Log.d(tag, msg)
        }
    }

    override fun i(tag: String, msg: String) {
        print(android.util.Log.INFO, tag, msg)
        if (saveLogFile && mSaveLevel <= android.util.Log.INFO) {
            Log.i(tag, msg)
        }
    }

    override fun json(tag: String, msg: String) {
        print(android.util.Log.VERBOSE, tag, msg)
        // Checked against DEBUG but written at info level, so with mSaveLevel at WARN it is not
        // written.
        if (saveLogFile && mSaveLevel <= android.util.Log.DEBUG) {
            Log.i(tag, msg)
        }
    }

    override fun w(tag: String, msg: String) {
        print(android.util.Log.WARN, tag, msg)
        if (saveLogFile && mSaveLevel <= android.util.Log.WARN) {
            Log.w(tag, msg)
        }
    }

    override fun e(tag: String, msg: String) {
        print(android.util.Log.ERROR, tag, msg)
        if (saveLogFile && mSaveLevel <= android.util.Log.ERROR) {
            Log.e(tag, msg)
        }
    }

    override fun printErrStackTrace(tag: String, tr: Throwable) {
        if (isLogEnable) {
            // Goes through e, so the trace is written to file only when the switch is on and
            // saveLogFile is true.
            e(tag, android.util.Log.getStackTraceString(tr))
        }
    }

    override fun f(tag: String, msg: String) {
        if (isLogEnable) {
            print(android.util.Log.ERROR, tag, msg)
            // The toast shows only when the switch is on, but the file write below runs regardless
            // of it.
            handler.post { Toast.makeText(context, msg, Toast.LENGTH_LONG).show() }
        }
        if (saveLogFile && mSaveLevel <= android.util.Log.ERROR) {
            Log.e(tag, msg)
        }
    }

    override fun setLogSwitch(flag: Boolean) {
        isLogEnable = flag
    }

    override fun getLogSwitch() = isLogEnable

    /**
     * Skipped when the appender never opened or file saving was turned off.
     */
    override fun appenderClose() {
        if (saveLogFile) {
            Log.appenderClose()
        }
    }

    override fun openSaveFile(save: Boolean) {
        saveLogFile = save
    }
}
