/*
 * Shared base for upload tasks: a subclass assigns config, calls setData to build files, then runs
 * uploads that fill list and set uploadStatus. onCallBack posts that status to a main-looper
 * handler, which turns it into a call on the configured listener on the main thread.
 */
package com.telsalia.android.file.manager

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.telsalia.android.file.UploadConfig

abstract class Upload : Runnable {
    lateinit var config: UploadConfig
    var uploadStatus = 0
    var list = ArrayList<String>()
    var files = ArrayList<String>()

    // Status codes: 2 = uploading, 3 = all uploaded, 4 = failed
    var mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val handlerType = msg.what
            when (handlerType) {
                3 ->
                    config.listener?.onUploadSuccess(list)
                2 ->
                    config.listener?.onUploading(list.size.toString())

                4 ->
                    config.listener?.onError(300, "上传失败")
            }
        }
    }

    /**
     * A non-empty single file takes priority. Otherwise config.files must be a non-null List,
     * or the cast throws.
     */
    fun setData() {
        files = if (config.file.isNullOrEmpty()) {
            ArrayList(config.files as List<String>)
        } else {
            ArrayList<String>().apply {
                config.file?.let { add(it) }
            }
        }
    }

    fun onCallBack() {
        // The status code becomes the message's what; the initial value 0 matches no branch and
        // reports nothing.
        mHandler.sendEmptyMessage(uploadStatus)
    }
}
