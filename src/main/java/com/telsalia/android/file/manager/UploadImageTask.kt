/*
 * Posts each file to config.uploadUrl through OkGo, without the configured params or headers,
 * starting all requests in one pass. Each success adds the returned URL and reports progress,
 * switching to completion once the list size equals the file count, while a failure reports status
 * 4.
 */
package com.telsalia.android.file.manager

import com.telsalia.android.file.UploadConfig
import com.telsalia.android.file.common.UploadBean
import com.telsalia.android.http.OkGo
import com.telsalia.android.http.callback.JsonCallback
import com.telsalia.android.http.model.Response

import java.io.File

class UploadImageTask(uploadConfig: UploadConfig) : Upload() {

    init {
        config = uploadConfig
        setData()
    }

    override fun run() {
        list.clear()
        val total = files.size
        for (i in files.indices) {
            OkGo.post<UploadBean>(config.uploadUrl)
                    .params("file", File(files[i]))
                    .execute(object : JsonCallback<UploadBean>() {
                        override fun onError(code: Int, msg: String?) {
                            uploadStatus = 4
                            onCallBack()
                        }

                        override fun onSuccess(response: Response<UploadBean>) {
                            synchronized(list) {
                                // A response with no body or no data adds nothing, so the list
                                // stays one short of the total for that file.
                                response.body()?.data?.let {
                                    // toString turns a null fileUrl into the text "null", which is
                                    // still stored and counted toward completion.
                                    list.add(it.fileUrl.toString())
                                }
                                uploadStatus = if (list.size == total) 3 else 2
                                onCallBack()
                            }
                        }
                    })
        }
    }
}
