/*
 * Sends each file as a multipart post to config.uploadUrl with the configured params and headers,
 * starting every request in one pass without waiting for replies. Each success appends the
 * returned URL and reports progress until every file has answered, while any failed request
 * reports status 4.
 */
package com.telsalia.android.file.manager

import com.telsalia.android.file.UploadConfig
import com.telsalia.android.file.common.UploadBean
import com.telsalia.android.http.callback.JsonCallback
import com.telsalia.android.http.model.Response
import com.telsalia.ilife.http.kit.CHttpUtils

import java.io.File

class UploadFileTask(uploadConfig: UploadConfig) : Upload() {
    /**
     * Counts successful responses, including those without a fileUrl, so completion does not
     * depend on how many URLs were collected.
     */
    var count = 0

    init {
        config = uploadConfig
        setData()
    }

    override fun run() {
        list.clear()
        val total = files.size
        for (i in files.indices) {
            CHttpUtils.post(config.uploadUrl)
                    .params(config.params)
                    .params("file", File(files[i]))
                    .headers(config.headers)
                    .execute(object : JsonCallback<UploadBean>() {
                        override fun onError(code: Int, msg: String?) {
                            uploadStatus = 4
                            onCallBack()
                        }

                        override fun onSuccess(response: Response<UploadBean>) {
                            // Locks the task so that list, count and status change together for
                            // each response.
                            synchronized(this@UploadFileTask) {
                                response.body()?.data?.fileUrl?.let { list.add(it) }
                                count++
                                uploadStatus = if (count == total) 3 else 2
                                onCallBack()
                            }
                        }
                    })
        }
    }
}
