// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.statistics;

import android.os.SystemClock;

import com.youku.upsplayer.data.UpsTimeTraceBean;

/** Time stamps of the steps before playback starts (elapsed-realtime milliseconds). */
public class PlayTimeTrack {
    public UpsTimeTraceBean mUpsTimeTraceBean;
    public long mRequestVideoTime;
    public long mStartReqUpsTime;
    public long mEndReqUpsTime;
    public long mBeforeVideoInfoGettedTime;
    public long mVideoInfoGettedDoneTime;

    public void onRequestVideo() {
        mRequestVideoTime = SystemClock.elapsedRealtime();
    }

    public void onStartReqUps() {
        mStartReqUpsTime = SystemClock.elapsedRealtime();
    }

    public void onEndReqUps() {
        mEndReqUpsTime = SystemClock.elapsedRealtime();
    }

    public void onBeforeVideoInfoGetted() {
        mBeforeVideoInfoGettedTime = SystemClock.elapsedRealtime();
    }

    public void onVideoInfoGettedDone() {
        mVideoInfoGettedDoneTime = SystemClock.elapsedRealtime();
    }
}
