/*
 * Keeps an in-memory cache of video info for the whole process, keyed by vid, in one static list
 * that every method locks on the class. putCache replaces any entry for the same vid and appends a
 * timestamped wrapper. queryCache returns an entry only while it is younger than
 * UPS_OUTDATED_TIME, and removeCache drops every entry for a vid. Both put and query do nothing
 * unless the "beevideo_ups_cache" lookup returns exactly "true".
 */
package com.youku.playerservice;

import android.text.TextUtils;

import com.alipay.mobile.beehive.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.player.util.Logger;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.SdkVideoInfoWrapper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UpsCacheManager {

  public static final String TAG = "UpsVideoInfoRequest";

  /**
   * Ordered oldest first: new entries go on the tail and eviction removes index 0.
   */
  public static List<SdkVideoInfoWrapper> mUpsCache = new LinkedList<>();

  // 从端上缓存取url的超时时间  单位：毫秒
  public static final long UPS_OUTDATED_TIME = 4 * 60 * 60 * 1000L;

  // 端上缓存大小上限大小
  public static final int MAX_CACHE_SIZE = 100;

  public static synchronized void putCache(String vid, SdkVideoInfo sdkVideoInfo) {
    LogUtils.b(TAG, "putCache, vid=" + vid + ", info=" + sdkVideoInfo);
    if (TextUtils.isEmpty(vid) || sdkVideoInfo == null) {
      return;
    }
    String ret = ConfigUtils.a("beevideo_ups_cache", "true");
    // Any value other than "true", including an empty one, skips this write.
    if (TextUtils.isEmpty(ret) || !"true".equals(ret)) {
      return;
    }

    // if vid is already in cache, we still want to cache the newest
    // sdk video info.  remove the old one, add a new one
    if (mUpsCache.size() > 0) {
      Iterator<SdkVideoInfoWrapper> initerator = mUpsCache.iterator();
      while (initerator.hasNext()) {
        SdkVideoInfoWrapper wrapper = initerator.next();
        if (wrapper == null) {
          continue;
        }
        if (vid.equals(wrapper.getVid())) {
          LogUtils.b(TAG, "putCache, remove old now!");
          initerator.remove();
        }
      }
    }
    // The head is evicted only when more than MAX_CACHE_SIZE entries remain after the vid sweep.
    // At 101 entries one is removed and the add brings the list back to 101. At 100 nothing is
    // removed and the list grows to 101.
    if (mUpsCache.size() > MAX_CACHE_SIZE) {
      mUpsCache.remove(0);
    }
    SdkVideoInfoWrapper wrapper = new SdkVideoInfoWrapper();
    wrapper.setVid(vid);
    wrapper.setSdkVideoInfo(sdkVideoInfo);
    wrapper.setUpdateTime(System.currentTimeMillis());
    mUpsCache.add(wrapper);
    LogUtils.b(TAG, "putCache success!");
  }

  public static synchronized SdkVideoInfo queryCache(String vid) {
    if (TextUtils.isEmpty(vid) || mUpsCache.size() == 0) {
      return null;
    }
    String ret = ConfigUtils.a("beevideo_ups_cache", "true");
    if (!TextUtils.isEmpty(ret) && "true".equals(ret)) {
      Logger.d(TAG, "queryCache, vid=" + vid);
      for (SdkVideoInfoWrapper wrapper : mUpsCache) {
        if (wrapper == null) {
          continue;
        }
        if (vid.equals(wrapper.getVid())) {
          long updateTime = wrapper.getUpdateTime();
          // Example: an entry stored 3 hours ago gives 10,800,000 ms, below 14,400,000, so it is
          // returned. At 5 hours it is skipped but stays in the list, and the loop keeps looking
          // for another entry with the same vid.
          if (System.currentTimeMillis() - updateTime < UPS_OUTDATED_TIME) {
            Logger.d(TAG, "queryCache success, return it!");
            return wrapper.getSdkVideoInfo();
          } else {
            Logger.d(TAG, "queryCache success, but outdated, do nothing");
          }
        }
      }
    }
    Logger.d(TAG, "queryCache, not in cache!");
    return null;
  }

  public static synchronized void removeCache(String vid) {
    if (TextUtils.isEmpty(vid) || mUpsCache.size() == 0) {
      return;
    }
    Logger.d(TAG, "removeCache, vid=" + vid + ", mUpsCache.size()=" + mUpsCache.size());
    Iterator<SdkVideoInfoWrapper> iterator = mUpsCache.iterator();
    while (iterator.hasNext()) {
      SdkVideoInfoWrapper wrapper = iterator.next();
      if (wrapper != null && vid.equals(wrapper.getVid())) {
        iterator.remove();
      }
    }
  }
}
