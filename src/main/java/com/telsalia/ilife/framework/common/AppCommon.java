/*
 * Holds build type constants and lazily resolves the distribution channel that ChannelReaderUtil
 * reads from the installed package, caching it in mChannel.
 */
package com.telsalia.ilife.framework.common;

import android.text.TextUtils;

import com.telsalia.ilife.xlog.CRGTLog;
import com.leon.channel.helper.ChannelReaderUtil;

/**
 * 应用通用
 */
public class AppCommon {
  public static final int TYPE_RELEASE = 0;
  public static final int TYPE_BETA = 1;
  /**
   * alpha版本（试玩公测版）
   */
  public static final int TYPE_ALPHA = 2;
  /**
   * 开发版本
   */
  public static final int TYPE_DEVELOP = 3;
  public static String mChannel;

  public static String getChannel() {
    // Reads again only while the cache is null or empty. A failed read is logged and, like an
    // empty result, falls back to the default 11000.
    if (TextUtils.isEmpty(mChannel)) {
      try {
        mChannel = ChannelReaderUtil.getChannel(AppHolder.getContext());
      } catch (Exception e) {
        CRGTLog.e("AppCommon", e);
      }

      if (TextUtils.isEmpty(mChannel)) {
        mChannel = "11000";
      }
    }

    return mChannel;
  }
}
