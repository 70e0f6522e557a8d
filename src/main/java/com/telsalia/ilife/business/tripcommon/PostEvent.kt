/*
 * Declares four overloads for posting a share log event: by event ID alone, or with a string map
 * and a numeric content ID.
 */
package com.telsalia.ilife.business.tripcommon

import android.util.ArrayMap

/**
 * 发送日志接口
 */
interface PostEvent {

    fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?)

    fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?, contentId: Int)

    fun postShareEvent(eventId: String?)

    fun postShareEvent(eventId: String?, contentId: Int)

}
