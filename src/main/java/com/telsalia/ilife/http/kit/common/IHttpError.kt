package com.telsalia.ilife.http.kit.common

import com.telsalia.android.http.model.Response

/**
 * 网络错误码 & 错误号外理
 */
interface IHttpError<T> {

    /**
     * 规定错误码范围
     */
    fun code(): Int

    /**
     * 错误错误处理
     * @param response
     * @return true 或 false 代表页面是否进相应
     */
    fun handler(msg: String?, response: Response<T>?): Boolean
}
