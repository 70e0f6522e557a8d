/*
 * Base item model for playlist rows; it holds the row's FlowPlayListItemVO and formats a start
 * time in milliseconds as a day label plus hour and minute.
 */
package com.telsalia.android.recreation.videoplaylist

import android.content.Context

import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.viewobject.FlowPlayListItemVO
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

abstract class VideoPlayListBaseItemModel<T : CementViewHolder> : CementModel<T>() {
    var flowPlayListItemVO: FlowPlayListItemVO? = null
    // Times beyond one day are shown as tomorrow
    fun getWillPlayTime(context: Context, startTime: Long): String {
        val nextPlayTimeBuilder = StringBuilder()
        var startTime = startTime
        val duration = 24 * 60 * 60 * 1000
        // The test is strictly greater, so exactly 86,400,000 ms stays today and prints hour 24.
        if (startTime > duration) {
            nextPlayTimeBuilder.append(context.getString(R.string.video_tomorrow))
            startTime -= duration.toLong()
        } else {
            nextPlayTimeBuilder.append(context.getString(R.string.video_today))
        }
        // Example: 90,000,000 ms is past one day, so the tomorrow label is used and 3,600,000
        // remains, giving hour 01 and minute 00 around a full-width colon.
        val hour = startTime.toInt() / 3600000
        if (hour < 10) {
            nextPlayTimeBuilder.append("0").append(hour)
        } else {
            nextPlayTimeBuilder.append(hour)
        }
        nextPlayTimeBuilder.append("：")
        val minute = (startTime % 3600000 / 60000).toInt()
        if (minute < 10) {
            nextPlayTimeBuilder.append("0").append(minute)
        } else {
            nextPlayTimeBuilder.append(minute)
        }
        return nextPlayTimeBuilder.toString()
    }

    /**
     * The result ignores item and depends only on this model: true when a VO is set and it is not
     * marked playing.
     */
    override fun isItemTheSame(item: CementModel<*>): Boolean {
        return flowPlayListItemVO != null && !flowPlayListItemVO!!.isPlaying
    }
}
