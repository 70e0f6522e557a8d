/*
 * Checks an UploadConfig and queues the matching task on CThreadUtils. A missing URL, having
 * neither file nor files, or having both set shows a toast and returns without queuing anything.
 * Type 1 queues UploadImageTask and type 3 queues nothing. Any other type, including the default
 * 0, queues UploadFileTask.
 */
package com.telsalia.android.file

import com.telsalia.android.file.manager.UploadFileTask
import com.telsalia.android.file.manager.UploadImageTask
import com.telsalia.ilife.threadpool.CThreadUtils
import com.telsalia.uilib.toast.CRGTToastUtil

class UpLoadFile {

    fun upload(uploadConfig: UploadConfig) {
        val url = uploadConfig.uploadUrl
        if(url.isNullOrEmpty()) {
            CRGTToastUtil.showToast("url不能为空！")
            return
        }
        val file = uploadConfig.file
        if(file.isNullOrEmpty() && uploadConfig.files.isNullOrEmpty()) {
            CRGTToastUtil.showToast("文件路径不能为空")
            return
        }

        // Exactly one of file or files must be non-empty; an empty string or an empty list counts
        // as not set.
        if(uploadConfig.file.isNullOrEmpty().not() && uploadConfig.files.isNullOrEmpty().not()) {
            CRGTToastUtil.showToast("file或files只能设置一个")
            return
        }
        val type = uploadConfig.getType()
        when {
            type == 2 -> {
                // A null or empty taskName falls back to the name "upload", so tasks without a
                // name all share that name.
                if (uploadConfig.taskName.isNullOrEmpty()) {
                    CThreadUtils.addTask(UploadFileTask(uploadConfig),"upload")
                } else {
                    CThreadUtils.addTask(UploadFileTask(uploadConfig), uploadConfig.taskName!!)
                }
            }

            type == 1 -> {
                if (uploadConfig.taskName.isNullOrEmpty()) {
                    CThreadUtils.addTask(UploadImageTask(uploadConfig),"upload")
                } else {
                    CThreadUtils.addTask(UploadImageTask(uploadConfig), uploadConfig.taskName!!)
                }
            }

            type == 3 -> {
                // type 3 starts no upload task
            }

            else -> {
                if (uploadConfig.taskName.isNullOrEmpty()) {
                    CThreadUtils.addTask(UploadFileTask(uploadConfig), "upload")
                } else {
                    CThreadUtils.addTask(UploadFileTask(uploadConfig), uploadConfig.taskName!!)
                }
            }
        }

    }
}
