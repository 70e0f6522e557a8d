/*
 * Callback contract the upload tasks use to report collected URLs, progress or failure.
 */
package com.telsalia.android.file.listener

interface UploadTaskListener {
    fun onUploadSuccess(list: List<String>?)

    fun onUploading(percent: String?)

    fun onError(code: Int, msg: String?)
}
