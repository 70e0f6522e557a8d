// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.data;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.upsplayer.data.ConnectStat;

/** Resolves what to play for a PlayVideoInfo; the answer comes through the callback. */
public interface IVideoInfoRequest {

    interface Callback {
        void onSuccess(SdkVideoInfo videoInfo);

        void onStat(ConnectStat connectStat);

        void onFailure(VideoRequestError videoRequestError);
    }

    void request(PlayVideoInfo playVideoInfo, Callback callback);

    void cancel();

    PlayVideoInfo getPlayVideoInfo();

    void setSupportSubtitle(boolean supportSubtitle);
}
