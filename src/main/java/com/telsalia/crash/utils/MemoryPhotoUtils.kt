/*
 * Uploads a heap dump file from a fixed path on external storage and deletes it once the upload
 * succeeds. The companion's init fixes the path when the companion is first used.
 * upLoadMemoryPhoto checks that the file exists and starts the upload through FileLoader with the
 * app context, and the listener logs the outcome.
 */
package com.telsalia.crash.utils

import android.os.Environment
import com.telsalia.android.file.FileLoader
import com.telsalia.android.file.listener.UploadTaskListener
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.xlog.CRGTLog
import java.io.File

class MemoryPhotoUtils {
    companion object {
        var TAG = "MemoryPhotoUtils"
            private set
        val path: String

        /**
         * path is the external storage root plus a fixed relative file path, computed once.
         */
        init {
            TAG = "MemoryPhotoUtils"
            path = Environment.getExternalStorageDirectory()
                .absolutePath + "/crgt/temp/mini.hprof"
        }

        /**
         * Any exception from building the File or checking it, such as a security exception,
         * counts as the file being absent.
         */
        private fun fileIsExists(filePath: String): Boolean {
            return try {
                val f = File(filePath)
                f.exists()
            } catch (e: Exception) {
                false
            }
        }

        fun upLoadMemoryPhoto() {
            if (fileIsExists(path)) {
                CRGTLog.d(TAG, "开始上传")
                FileLoader.with(AppHolder.getContext())
                    .setFile(path)
                    .setUploadUrl("https://files.example/upload")
                    .setListener(object : UploadTaskListener {
                        override fun onError(code: Int, msg: String?) {
                            CRGTLog.d(TAG, "上传失败")
                        }

                        // The file is deleted only on success, so after a failure it stays in
                        // place and a later call uploads it again.
                        override fun onUploadSuccess(resuls: List<String>?) {
                            CRGTLog.d(TAG, "上传成功")
                            //删除文件
                            val file = File(path)
                            file.delete()
                        }

                        override fun onUploading(percent: String?) {}
                    }).upload()
            } else {
                CRGTLog.d(TAG, "文件不存在")
            }
        }
    }
}
