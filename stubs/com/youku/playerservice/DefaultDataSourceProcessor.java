// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

import android.text.TextUtils;

import com.youku.playerservice.data.SdkVideoInfo;

/** The direct URL when there is one, else the current stream's m3u8 URL. */
public class DefaultDataSourceProcessor implements IDataSourceProcessor {
    @Override
    public String getUrl(SdkVideoInfo videoInfo) {
        if (videoInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(videoInfo.getDirectUrl())) {
            return videoInfo.getDirectUrl();
        }
        return videoInfo.getCurrentBitStream() == null ? null : videoInfo.getCurrentBitStream().getM3u8Url();
    }
}
