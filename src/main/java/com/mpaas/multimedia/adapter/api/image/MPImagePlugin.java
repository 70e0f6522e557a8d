package com.mpaas.multimedia.adapter.api.image;

import android.graphics.Bitmap;

/**
 * 图片处理插件，在图片展示前对位图做处理。
 */
public interface MPImagePlugin {

    /**
     * @param bitmap 原图
     * @return 处理后的图片
     */
    Bitmap process(Bitmap bitmap);
}
