/*
 * Sends tracking events. postEventCenter goes to EventCenter, and the four postShareEvent
 * overloads pass the event id, an optional content id and an optional key-value map to
 * ReportStartService.
 */
package com.telsalia.ilife.plugin.trip.share

import android.util.ArrayMap
import com.telsalia.ilife.business.tripcommon.PostEvent
import com.telsalia.ilife.common.event.EventCenter
import com.telsalia.ilife.common.report.ReportStartService

class SendEvent: PostEvent {

    /**
     * This is not part of PostEvent, so code that holds only a PostEvent reference cannot reach
     * it.
     */
    fun postEventCenter(eventId: String?) {
        EventCenter.getInstance().reportEvent(eventId)
    }

    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?) {
        ReportStartService.reportEvent(eventId, event)
    }

    override fun postShareEvent(event: ArrayMap<String, String>?, eventId: String?, contentId: Int) {
        ReportStartService.reportEvent(eventId, contentId, event)
    }

    override fun postShareEvent(eventId: String?) {
        ReportStartService.reportEvent(eventId)
    }

    override fun postShareEvent(eventId: String?, contentId: Int) {
        ReportStartService.reportEvent(eventId, contentId)
    }
}
