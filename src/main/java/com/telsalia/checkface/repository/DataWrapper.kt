package com.telsalia.checkface.repository

/**
 * 数据封装
 * 携带数据及对应的具体异常
 * */
class DataWrapper<T>(
    var data: T? = null,
    var error: EticketException? = null
)
