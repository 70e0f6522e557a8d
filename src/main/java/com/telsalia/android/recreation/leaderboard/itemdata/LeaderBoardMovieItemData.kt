/*
 * Adds a score string, copied from the control's doubanScore, to the shared fields.
 */
package com.telsalia.android.recreation.leaderboard.itemdata

class LeaderBoardMovieItemData : LeaderBoardItemData() {
    var score: String? = null
}
