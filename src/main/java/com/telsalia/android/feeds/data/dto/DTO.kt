package com.telsalia.android.feeds.data.dto

import com.telsalia.ilife.common.http.DontObfuscateInterface

/**
 * 标识实体类   主要是混淆用的
 */
interface DTO : DontObfuscateInterface {
}
