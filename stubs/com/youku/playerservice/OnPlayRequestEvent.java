// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.VideoRequestError;

/** Events of the video-info request that comes before playback. */
public interface OnPlayRequestEvent {
    default void onNewRequest(PlayVideoInfo playVideoInfo) {
    }

    default void onGetVideoInfoSuccess(SdkVideoInfo videoInfo) {
    }

    default void onGetVideoInfoFailed(VideoRequestError videoRequestError) {
    }
}
