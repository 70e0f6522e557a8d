/*
 * Serializable holder for a nullable list of section nodes and a nullable click-more entry.
 */
package com.telsalia.android.recreation.leaderboard

import com.telsalia.android.recreation.data.dto.MidChannel

import java.io.Serializable

open class LeaderBoardGroupData: Serializable{
    var groupData: List<MidChannel.TSectionDataNode>? =null
    var clickMore: MidChannel.TSectionClickMore? = null
}
