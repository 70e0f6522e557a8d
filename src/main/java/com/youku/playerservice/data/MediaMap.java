/*
 * Maps stream type strings to MediaFormat records and decides whether an H.265 format may be used
 * on this device. The static initializer builds sMediaMap once from getMediaList, and the lookups
 * read it. getFormatByStreamType returns the format number, getMedia hides H.265 formats that
 * supporth265 rejects, and getMediaH264 hides every H.265 format. supporth265 reads static state
 * set from outside through setDecode and setH265Switch, so its answers change when those are
 * called.
 */
package com.youku.playerservice.data;

import android.text.TextUtils;

import com.alipay.player.util.Logger;
import com.alipay.player.util.PlayerEgg;
import com.alipay.uplayer.MediaPlayerProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMap {
    public static final String TAG = "MediaMap";
  /**
   * These constants index into mH265Switch; each H.265 format names the slot that enables it.
   */
  public static final int H265_SD_SWITCH = 0;
  public static final int H265_HD_SWITCH = 1;
  public static final int H265_HD2_SWITCH = 2;
  public static final int H265_HD3_SWITCH = 3;
  /**
   * One flag per switch index. A slot equal to 1 enables the formats that point at it, and any
   * other value disables them. By default all slots are off.
   */
  public static int[] mH265Switch = new int[] {0, 0, 0, 0};
  public static String mDecode;
  public static Map<String, MediaFormat> sMediaMap;

  public static final int VR_TYPE_NORMAL = 0;
  public static final int VR_TYPE_EAC = 1;
  public static final int VR_TYPE_NUO = 2;

  static {
    init();
  }

  public static String getDolbyStreamType() {
      return "mp4hd3v2sdr_atmos";
  }

  public static int getFormatByStreamType(String streamType) {
    if (sMediaMap != null) {
      MediaFormat mediaFormat = sMediaMap.get(streamType);
      if (mediaFormat != null) {
        return mediaFormat.format;
      }
    }
    // -1 means the type is unknown or the map was never built.
    return -1;
  }

  public static MediaFormat getMedia(String streamType) {
    MediaFormat mediaFormat = sMediaMap.get(streamType);
    // H.264 formats pass through unchanged. Only H.265 entries go through supporth265, and an
    // unknown type also returns null.
    if (mediaFormat != null && mediaFormat.h265 && !MediaMap.supporth265(mediaFormat)) {
      return null;
    }
    return mediaFormat;
  }

  public static MediaFormat getMediaH264(String streamType) {
    MediaFormat mediaFormat = sMediaMap.get(streamType);
    if (mediaFormat != null && mediaFormat.h265) {
      return null;
    }
    return mediaFormat;
  }

  /**
   * Builds a new list on every call. Several types share a format number: "mp4hd2" and "mp5hd2"
   * both use 0. The three-argument entries leave h265SwitchIndex and vrType at 0, which equal
   * H265_SD_SWITCH and VR_TYPE_NORMAL.
   */
  public static List<MediaFormat> getMediaList() {
    List<MediaFormat> result = new ArrayList<>();
    result.add(new MediaFormat("3gphd", 5, false));
    result.add(new MediaFormat("flvhd", 2, false));
    result.add(new MediaFormat("mp4sd", 2, false));
    result.add(new MediaFormat("mp4hd", 1, false));
    result.add(new MediaFormat("mp4hd2", 0, false));
    result.add(new MediaFormat("mp4hd2v2", 0, false));
    result.add(new MediaFormat("mp4hd3", 4, false));
    result.add(new MediaFormat("mp4hd3v2", 4, false));
    result.add(new MediaFormat("mp4hd3v2sdr_dolby", 99, false));
    result.add(new MediaFormat("mp4hd3v2sdr_atmos", 99, false));
    result.add(new MediaFormat("mp5sd", 2, true, H265_SD_SWITCH));
    result.add(new MediaFormat("mp5hd", 1, true, H265_HD_SWITCH));
    result.add(new MediaFormat("mp5hd2", 0, true, H265_HD2_SWITCH));
    result.add(new MediaFormat("mp5hd3", 4, true, H265_HD3_SWITCH));
    result.add(new MediaFormat("mp5hd3v2vision_atmos", 99, true, H265_HD3_SWITCH));
    result.add(new MediaFormat("mp5hd3v2vision_dolby", 99, true, H265_HD3_SWITCH));
    result.add(new MediaFormat("mp5hd3v2hdr_dolby", 99, true, H265_HD3_SWITCH));
    result.add(new MediaFormat("mp5hd3v2hdr_atmos", 99, true, H265_HD3_SWITCH));
    result.add(new MediaFormat("audio", 9, false));

    //eac, 支持VR功能
    result.add(new MediaFormat("mp4sdeac", 2, false, H265_SD_SWITCH, VR_TYPE_EAC));
    result.add(new MediaFormat("mp5sdeac", 2, true, H265_SD_SWITCH, VR_TYPE_EAC));
    // VR entries with h265 false still carry H265_SD_SWITCH, but getMedia never checks the switch
    // for them.
    result.add(new MediaFormat("mp4hdeac", 1, false, H265_SD_SWITCH, VR_TYPE_EAC));
    result.add(new MediaFormat("mp5hdeac", 1, true, H265_HD_SWITCH, VR_TYPE_EAC));
    result.add(new MediaFormat("mp4hd2v2eac", 0, false, H265_SD_SWITCH, VR_TYPE_EAC));
    result.add(new MediaFormat("mp5hd2eac", 0, true, H265_HD2_SWITCH, VR_TYPE_EAC));
    result.add(new MediaFormat("mp4hd3v2eac", 4, false, H265_SD_SWITCH, VR_TYPE_EAC));
    result.add(new MediaFormat("mp5hd3eac", 4, true, H265_HD3_SWITCH, VR_TYPE_EAC));

    //nuo, VR
    result.add(new MediaFormat("mp4sdnuo", 2, false, H265_SD_SWITCH, VR_TYPE_NUO));
    result.add(new MediaFormat("mp5sdnuo", 2, true, H265_SD_SWITCH, VR_TYPE_NUO));
    result.add(new MediaFormat("mp4hdnuo", 1, false, H265_SD_SWITCH, VR_TYPE_NUO));
    result.add(new MediaFormat("mp5hdnuo", 1, true, H265_HD_SWITCH, VR_TYPE_NUO));
    result.add(new MediaFormat("mp4hd2v2nuo", 0, false, H265_SD_SWITCH, VR_TYPE_NUO));
    result.add(new MediaFormat("mp5hd2nuo", 0, true, H265_HD2_SWITCH, VR_TYPE_NUO));
    result.add(new MediaFormat("mp4hd3v2nuo", 4, false, H265_SD_SWITCH, VR_TYPE_NUO));
    result.add(new MediaFormat("mp5hd3nuo", 4, true, H265_HD3_SWITCH, VR_TYPE_NUO));
    return result;
  }

  public static void init() {
    if (sMediaMap == null) {
      // The map is built only when null, so repeated init calls keep the first map. If a stream
      // type ever repeats, put keeps its last entry.
      sMediaMap = new HashMap<String, MediaFormat>(10);
      List<MediaFormat> mediaList = getMediaList();
      for (MediaFormat mediaFormat : mediaList) {
        sMediaMap.put(mediaFormat.streamType, mediaFormat);
      }
    }
  }

  public static void setDecode(String decode) {
    mDecode = decode;
  }

  public static void setH265Switch(int[] switchh265) {
    // Stores the caller's array itself, so later changes the caller makes to it are seen by
    // supporth265.
    mH265Switch = switchh265;
  }

  public static boolean supporth265(MediaFormat mediaFormat) {
    // Checks run in order and the first match wins: PlayerEgg's isUseH265 returning true, then
    // mDecode equal to "H265", then the per-format switch.
    if (PlayerEgg.getInstance().isUseH265()) {
      return true;
    }
    if (!TextUtils.isEmpty(mDecode) && mDecode.equals("H265")) return true;
    if (mediaFormat == null) return false;
    int index = mediaFormat.h265SwitchIndex;
    int[] h265Switch = mH265Switch;
    // A switch array shorter than the index, such as length 2 with index 3, disables that format
    // instead of throwing.
    if (index < 0 || index >= h265Switch.length) return false;
    Logger.d(TAG, "supporth265 " + mediaFormat.streamType + " index=" + index + " switch=" + h265Switch[index]);
    // Example: "mp5hd" has index 1, so with mH265Switch {0,1,0,0} it is allowed. "mp5hd3" with
    // {0,0,0,1} is allowed only if MediaPlayerProxy.isHD3Supported() is also true.
    if (h265Switch[index] == 1) {
      if (index == H265_HD3_SWITCH && !MediaPlayerProxy.isHD3Supported()) return false;
      return true;
    }
    return false;
  }

  public static class MediaFormat {
    public String streamType;
    public int format;
    public boolean h265;
    public int h265SwitchIndex;
    public boolean hd3Support;
    public int vrType;

    public MediaFormat(String streamType, int format, boolean h265) {
      this.streamType = streamType;
      this.format = format;
      this.h265 = h265;
    }

    public MediaFormat(String streamType, int format, boolean h265, int h265SwitchIndex) {
      this.streamType = streamType;
      this.format = format;
      this.h265 = h265;
      this.h265SwitchIndex = h265SwitchIndex;
    }

    public MediaFormat(String streamType, int format, boolean h265, int h265SwitchIndex, int vrType) {
      this.streamType = streamType;
      this.format = format;
      this.h265 = h265;
      this.h265SwitchIndex = h265SwitchIndex;
      this.vrType = vrType;
    }

    @Override
    public String toString() {
      return "MediaFormat{" +
              "streamType='" + streamType + '\'' +
              ", format=" + format +
              ", h265=" + h265 +
              ", h265SwitchIndex=" + h265SwitchIndex +
              ", hd3Support=" + hd3Support +
              ", vrType=" + vrType +
              '}';
    }
  }
}
