/*
 * Holds a title and a video URL for one news video; either may be null.
 */
package com.telsalia.android.recreation.videoplayer

import com.telsalia.android.recreation.immerse.VideoCommonData

class NewsVideoData(
    var title: String?,
    var videoUrl: String?
) : VideoCommonData {

}
