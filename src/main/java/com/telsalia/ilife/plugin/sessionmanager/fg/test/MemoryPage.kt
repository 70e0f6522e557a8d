/*
 * Provides a test page for capturing heap snapshots. On Android M and above it asks for
 * external-storage write permission on launch. Its button queues an urgent background task that
 * dumps the heap to one file under `DIRECTORY`, logs the elapsed time, then crops the dump into a
 * second file with `Tailor`.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Debug
import android.os.Environment
import android.widget.TextView
import com.bytedance.tailor.Tailor
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.threadpool.CThreadUtils
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil

@RouterPath(path = "test/MemoryPage")
class MemoryPage : BaseToolBarActivity() {
    val MEMORY_PATH = "/crgt/temp/"
    /**
     * Computed once when the activity is constructed, from the external storage root plus
     * `MEMORY_PATH`.
     */
    val DIRECTORY = Environment.getExternalStorageDirectory().absolutePath + MEMORY_PATH

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_memory_page)
        setTitle("内存快照测试")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasWri = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (hasWri != PackageManager.PERMISSION_GRANTED) {
                // The request is not awaited. The button is wired whatever the user answers.
                requestPermissions(
                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), 101
                )
            }
        }
        findViewById<TextView>(R.id.crash_test).setOnClickListener {
            tailor_for_file()
        }
    }

    fun tailor_for_file() {
        // The try only covers building the paths and scheduling the task. Exceptions thrown inside
        // the queued task are not caught here.
        try {
            val src = DIRECTORY + "/xyf-0.hprof"
            val dst = DIRECTORY + "/xyf-1.hprof"
            // Captured on the calling thread, so the logged time includes the task's queue wait as
            // well as the dump.
            val start = System.currentTimeMillis()
            CThreadUtils.addUrgentTask({
                Debug.dumpHprofData(
                    src
                )
                CRGTLog.d(">>>>>>>> tailor_for_file: " + (System.currentTimeMillis() - start))
                // Reads the dump just written to `src` and writes the cropped result to `dst`, so
                // it must run after `dumpHprofData` returns.
                Tailor.cropHprofData(src, dst, true)
                CRGTToastUtil.showToast("裁剪成功")
            },"memory_photo")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Unlike `tailor_for_file`, this dumps straight through `Tailor` into a single file, with no
     * separate raw dump.
     */
    fun tailor_for_hook() {
        try {
            val dst = DIRECTORY + "/xyf-2.hprof"
            val start = System.currentTimeMillis()
            CThreadUtils.addUrgentTask({
            Tailor.dumpHprofData(
                dst, false
            )
            CRGTLog.d(">>>>>>>> tailor_for_hook: " + (System.currentTimeMillis() - start))
                CRGTToastUtil.showToast("裁剪成功")
        },"memory_photo_hook")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
