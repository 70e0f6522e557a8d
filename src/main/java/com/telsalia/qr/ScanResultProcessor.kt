/*
 * Declares the callback that receives a ScanResult in process and answers with a Boolean.
 */
package com.telsalia.qr

import unnamed.ScanResult

interface ScanResultProcessor {

    /**
     * 业务方处理扫码结果
     */
    fun process(result: ScanResult) : Boolean
}
