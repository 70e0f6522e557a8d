package com.telsalia.ilife.detectface.repository

/**
 * 异常捕获包装
 */
data class WrapperResponse<T>(
    var data:T? = null,
    var error :DataException? = null
    )
