// Stand-in for mPaaS MultimediaVideoService (host media service, not served here): no video cache, so nothing is local and no thumbnail loads.
package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.view.View;

import com.alipay.android.phone.mobilecommon.multimedia.api.interf.APMultimediaVideoServiceProtocol;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;

public class MultimediaVideoService extends APMultimediaVideoServiceProtocol {
    /** A path or URL is used as given. */
    public String buildUrl(String path, Object options) {
        return path;
    }

    @Override
    public boolean isVideoAvailable(String videoId) {
        return false;
    }

    @Override
    public Object loadVideoThumb(String videoId, View view, Object options, APImageDownLoadCallback callback, String bizId) {
        return null;
    }
}
