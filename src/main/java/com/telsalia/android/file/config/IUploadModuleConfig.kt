package com.telsalia.android.file.config

/**
 * Host settings of the upload module, installed through UploadInit.init.
 */
interface IUploadModuleConfig
