/*
 * Holds the settings for one upload. The fields have private setters, so only the nested Builder
 * fills them. FileLoader.with creates a Builder around the shared UpLoadFile, the chained setters
 * write into that Builder's single UploadConfig, and upload() passes it to UpLoadFile.upload for
 * checking. Calling upload() twice on one Builder sends the same object twice.
 */
package com.telsalia.android.file

import android.content.Context
import com.telsalia.android.file.listener.UploadTaskListener
import com.telsalia.android.http.model.HttpHeaders
import com.telsalia.android.http.model.HttpParams

class UploadConfig {

    var file: String? = null
        private set
    var headers: HttpHeaders? = null
        private set
    var params: HttpParams? = null
        private set
    var listener: UploadTaskListener? = null
        private set
    var uploadUrl: String? = null
        private set
    var taskName: String? = null
        private set
    /**
     * The default is 0, and UpLoadFile.upload handles 0 the same as type 2 by queuing a file
     * upload.
     */
    private var type: Int = 0
    var files: List<String>? = null
        private set

    fun getType(): Int? = type

    class Builder(context: Context?, private val upLoadFile: UpLoadFile?) {

        private val loadConfig = UploadConfig()

        fun setFile(file: String): Builder {
            this.loadConfig.file = file
            return this
        }

        fun setFiles(files: List<String>): Builder {
            this.loadConfig.files = files
            return this
        }

        fun setHeader(headers: HttpHeaders): Builder {
            this.loadConfig.headers = headers
            return this
        }

        fun setListener(listener: UploadTaskListener): Builder {
            this.loadConfig.listener = listener
            return this
        }

        fun setParams(params: HttpParams): Builder {
            this.loadConfig.params = params
            return this
        }

        fun setTaskName(taskname: String): Builder {
            this.loadConfig.taskName = taskname
            return this
        }

        fun setType(type: Int): Builder {
            this.loadConfig.type = type
            return this
        }

        fun setUploadUrl(url: String): Builder {
            this.loadConfig.uploadUrl = url
            return this
        }

        /**
         * Does nothing if the Builder was created with a null UpLoadFile; all checking and queuing
         * happen inside UpLoadFile.upload.
         */
        fun upload() {
            upLoadFile?.upload(loadConfig)
        }
    }
}
