/*
 * Callback contract that receives either a converted feeds page or a failure code and message.
 */
package com.telsalia.android.feeds.repository

interface FeedsCallback {
    fun onSuccess(response: FeedsDataResponse)
    fun onFail(code: Int, msg: String?)
}
