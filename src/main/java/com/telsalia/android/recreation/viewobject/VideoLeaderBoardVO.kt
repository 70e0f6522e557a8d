/*
 * Declares a subclass of VideoVO that adds no members of its own.
 */
package com.telsalia.android.recreation.viewobject

class VideoLeaderBoardVO: VideoVO()
