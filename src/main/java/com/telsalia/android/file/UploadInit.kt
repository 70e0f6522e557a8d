/*
 * A lazily created singleton that holds the upload module configuration. The first get() builds
 * the instance, whose constructor installs a DefaultUploadModuleConfig; a later init call replaces
 * it.
 */
package com.telsalia.android.file

import com.telsalia.android.file.config.DefaultUploadModuleConfig
import com.telsalia.android.file.config.IUploadModuleConfig

class UploadInit() {

    private var uploadConfig : IUploadModuleConfig? = null

    init {
        init(DefaultUploadModuleConfig())
    }

    fun getConfig() = uploadConfig

    companion object {

        private var instance: UploadInit? = null
            get() {
                if (field == null) {
                    field = UploadInit()
                }
                return field
            }

        fun get(): UploadInit =
            instance!!
    }

    fun init(uploadConfig: IUploadModuleConfig?) {
        // Passing null installs a new default instead of clearing the field, so getConfig never
        // returns null.
        if(uploadConfig == null){
            this.uploadConfig = DefaultUploadModuleConfig()
        } else {
            this.uploadConfig = uploadConfig
        }
    }
}
