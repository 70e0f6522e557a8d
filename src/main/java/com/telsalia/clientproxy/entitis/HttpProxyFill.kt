/*
 * Receives data in the middle of the relay. HttpProxy12306 calls fill12306 with the target reply
 * and fillNextBody with the backend's nextBody before posting the params again.
 */
package com.telsalia.clientproxy.entitis

import com.telsalia.ilife.common.http.DontObfuscateInterface

interface HttpProxyFill : DontObfuscateInterface {

    /**
     * @param headers 请求12306的接口返回的的header
     * @param body 请求12306的接口返回的的body
     */
    fun fill12306(headers: Map<String, List<String>>?, body: String?)

    fun fillNextBody(nextBody: Map<String, String>?) {

    }
}
