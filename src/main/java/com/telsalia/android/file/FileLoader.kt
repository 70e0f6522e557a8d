/*
 * Each with() call returns a new UploadConfig.Builder, and every builder shares the one UpLoadFile
 * held by a single static FileLoader.
 */
package com.telsalia.android.file

import android.content.Context

class FileLoader {

    private var upLoadFile: UpLoadFile = UpLoadFile()

    companion object{
        private val instance: FileLoader = FileLoader()

        @JvmStatic
        fun with(context: Context?): UploadConfig.Builder {
            return UploadConfig.Builder(context, instance.upLoadFile)
        }
    }
}
