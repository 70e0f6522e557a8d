/*
 * Adds an optional text tag to the shared leaderboard item fields.
 */
package com.telsalia.android.recreation.leaderboard.itemdata

class LeaderBoardAudioItemData : LeaderBoardItemData() {
    var tag: String? =null
}
