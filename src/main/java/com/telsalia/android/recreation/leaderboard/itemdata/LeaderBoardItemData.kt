/*
 * Holds the display fields that leaderboard items share; the movie fragment stores a 1-based rank
 * in index.
 */
package com.telsalia.android.recreation.leaderboard.itemdata

import com.telsalia.android.recreation.data.dto.MidChannel

open class LeaderBoardItemData {
    var cid = 0
    var index = 0
    var title: String? = null
    var desc: String? = null
    var sourceType = 0
    var clickData: MidChannel.TClickData? = null
    var cover: String? = null
}
