// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.data.request;

import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.upsplayer.data.ConnectStat;

/** Result of one online video-info request. */
public interface OnVideoRequestListener {
    void onStat(ConnectStat connectStat);

    void onSuccess(SdkVideoInfo videoInfo);

    void onFailed(VideoRequestError error);
}
