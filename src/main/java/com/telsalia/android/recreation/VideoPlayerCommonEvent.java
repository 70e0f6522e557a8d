/*
 * Base for video player events, tagged with the player instance type.
 */
package com.telsalia.android.recreation;

public class VideoPlayerCommonEvent {
    public int mEventType;

    public VideoPlayerCommonEvent(int type){
        mEventType = type;
    }
}
