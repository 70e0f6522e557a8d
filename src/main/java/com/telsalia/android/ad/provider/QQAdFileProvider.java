package com.telsalia.android.ad.provider;

import androidx.core.content.FileProvider;

/**
 * 腾讯广告sdk使用的FileProvider
 */
public class QQAdFileProvider extends FileProvider {
}
