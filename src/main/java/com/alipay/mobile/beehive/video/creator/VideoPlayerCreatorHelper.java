/*
 * Holds one shared VideoPlayerCreator in a static field, replaced by each setCreator call.
 */
package com.alipay.mobile.beehive.video.creator;

import androidx.annotation.Keep;

/**
 * 保存自定义的VideoPlayerCreator对象
 */
@Keep
public class VideoPlayerCreatorHelper {

    public static VideoPlayerCreator customCreator;

    public static void setCreator(VideoPlayerCreator creator) {
        customCreator = creator;
    }
}
