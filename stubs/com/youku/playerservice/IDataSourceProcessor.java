// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

import com.youku.playerservice.data.SdkVideoInfo;

/** Picks the URL the media player opens for a video. */
public interface IDataSourceProcessor {
    String getUrl(SdkVideoInfo videoInfo);
}
