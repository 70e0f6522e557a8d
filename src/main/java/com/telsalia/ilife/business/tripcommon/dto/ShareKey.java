package com.telsalia.ilife.business.tripcommon.dto;

/**
 * 分享的常量
 */

public class ShareKey {

    /**
     * 分享保存图片的名字
     */
    public static final String IMAGE_NAME = "share_image.jpg";
}
