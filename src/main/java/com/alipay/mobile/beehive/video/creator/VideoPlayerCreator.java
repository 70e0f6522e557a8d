package com.alipay.mobile.beehive.video.creator;

import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.alipay.mobile.beehive.video.base.BasePlayerProxy;

/**
 * 播放器创建接口
 */
@Keep
public interface VideoPlayerCreator {
    /**
     * 新建VideoController
     */
    BasePlayerProxy createVideoController(int type, FrameLayout containerView);
}
