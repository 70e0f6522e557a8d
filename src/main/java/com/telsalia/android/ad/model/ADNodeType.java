/*
 * Media subtype codes for an ad (picture, GIF or video), matched against AdModel.eType.
 */
package com.telsalia.android.ad.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ADNodeType {

    /**
     * 广告类型
     */
    int AD_PICTURE = 1;
    int AD_GIF = 2;
    int AD_VIDEO = 3;
}
