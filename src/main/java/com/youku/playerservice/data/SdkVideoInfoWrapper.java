/*
 * One cache entry for UpsCacheManager: a vid, its video info, and when it was stored.
 */
package com.youku.playerservice.data;

public class SdkVideoInfoWrapper {

  public String vid;

  /**
   * Milliseconds from System.currentTimeMillis(), set by putCache and checked against the
   * four-hour limit in queryCache.
   */
  public long updateTime;

  public SdkVideoInfo sdkVideoInfo;

  public SdkVideoInfo getSdkVideoInfo() {
    return sdkVideoInfo;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public String getVid() {
    return vid;
  }

  public void setSdkVideoInfo(SdkVideoInfo sdkVideoInfo) {
    this.sdkVideoInfo = sdkVideoInfo;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setVid(String vid) {
    this.vid = vid;
  }
}
