package com.telsalia.android.ad.provider;

import androidx.core.content.FileProvider;

/**
 * 穿山甲广告
 */
public class TTFileProvider extends FileProvider {
}
