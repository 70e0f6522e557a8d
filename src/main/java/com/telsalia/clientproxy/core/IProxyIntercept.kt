/*
 * Gate checked by HttpProxy12306.send when set; any code other than 0 aborts the send.
 */
package com.telsalia.clientproxy.core

import com.telsalia.ilife.common.http.CRGTBaseResponseModel

interface IProxyIntercept {

    fun intercept(): CRGTBaseResponseModel
}
