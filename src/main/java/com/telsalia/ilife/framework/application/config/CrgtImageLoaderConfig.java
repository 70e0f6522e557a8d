/*
 * Image loader configuration that keeps the default settings except isDebug, which always reports
 * false.
 */
package com.telsalia.ilife.framework.application.config;

import com.telsalia.android.image.internal.DefaultImageLoaderConfig;

/**
 * @Description: 图片加载配置
 */
public class CrgtImageLoaderConfig extends DefaultImageLoaderConfig {

    @Override
    public boolean isDebug() {
        return false;
    }

}
