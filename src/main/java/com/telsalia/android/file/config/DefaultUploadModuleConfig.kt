package com.telsalia.android.file.config

/**
 * The settings UploadInit falls back to when the host gives none.
 */
class DefaultUploadModuleConfig : IUploadModuleConfig
