/*
 * Holds the cloud configuration key names for the memory-leak collection switch and for the upload
 * network type.
 */
package com.telsalia.crash.cloudconfig

class FixCrashCloudConfig {
    companion object {
        /**
         * 图片内存泄漏收集开关的配置键
         */
        const val MEMORY_PHOTO = "memory_photo"

        /**
         * 上传泄漏文件所使用的网络类型的配置键
         */
        const val MEMORY_PHOTO_UPLOAD_PHONE_TYPE = "memory_photo_upload_phone_type"
    }
}
