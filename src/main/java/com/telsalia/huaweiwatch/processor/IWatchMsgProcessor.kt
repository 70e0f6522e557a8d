/*
 * Contract for handlers that act on one raw watch message string.
 */
package com.telsalia.huaweiwatch.processor

import android.content.Context

interface IWatchMsgProcessor {
    suspend fun processMsg(context: Context, msg:String)
}
