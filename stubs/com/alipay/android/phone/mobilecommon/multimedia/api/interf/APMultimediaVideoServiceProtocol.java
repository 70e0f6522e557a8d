// Stand-in for mPaaS multimedia video service protocol (vendor SDK, not served here): the calls the Beehive player makes.
package com.alipay.android.phone.mobilecommon.multimedia.api.interf;

import android.view.View;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;

public abstract class APMultimediaVideoServiceProtocol {
    public abstract boolean isVideoAvailable(String videoId);

    public abstract Object loadVideoThumb(String videoId, View view, Object options, APImageDownLoadCallback callback, String bizId);
}
