/*
 * Declares an API for requesting conch entries by id or by list, reporting and pushing them,
 * removing ids and flushing, with request results delivered through a ConchCallback. ConchPushInfo
 * and ConchPushResp carry data across a Parcel by encoding each protocol object with ProtocolCodec
 * into a length-prefixed byte array, so each writer and its reader must keep the same field order.
 * ConchPushInfo can also be marshalled to a hex string and rebuilt from it.
 */
package meri.service.conch;

import Protocol.MConch.Conch;
import Protocol.MConch.ConchPushResult;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.HexUtil;
import unnamed.ProtocolCodec;

public interface ConchService {
  /**
   * 信物回调信息
   */
  public abstract class ConchCallback {
    public int mErrorCode = 0;
    /**
     * 信物回调信息
     *
     * @param pushInfo 回调的信物信息
     */
    public abstract void onPushInfo(ConchPushInfo pushInfo);
  }

  public void setPushType(int type);
  public void setRequestType(int type);
  public void setReportType(int type);

  /**
   * 获取指定信物
   * 
   * @param conchId 信物id
   * @param conchCallback 信物回调信息
   */
  public void requestConch(int conchId, ConchCallback conchCallback);

  /**
   * 获取指定信物列表
   * 
   * @param conchIds 信物id列表
   * @param conchCallback 信物回调信息
   */
  public void requestConchList(List<Integer> conchIds, ConchCallback conchCallback);

  /**
   * 信物上报
   */
  public void reportConchData(long taskId, long createTime, int productId, int nettype, int speedSize, int speedDuration);

  /**
   * 推送信物
   * 
   * @param pushInfo 推送的信息
   */
  public void pushConch(ConchPushInfo pushInfo, int dataSum, int dataResult);

  /**
   * 移除信物id列表
   * 
   * @param conchIds 要移除的信物id列表
   */
  public void removeConchIds(List<Integer> conchIds);

  /**
   * 让信物无效
   */
  public void flushConch();

  /**
   * 信物窗口
   */
  public static class PushWindow {
    public int rangeStart;
    public int rangeEnd;

    public PushWindow(int rangeStart, int rangeEnd) {
      this.rangeStart = rangeStart;
      this.rangeEnd = rangeEnd;
    }
  }

  /**
   * 信物推送信息
   */
  public static class ConchPushInfo implements Parcelable {
    /**
     * window is optional; a null window is written as a single 0 byte and read back as null.
     */
    public long mTaskId;
    public long createTime;
    public Conch conch;
    public PushWindow window;

    public ConchPushInfo(long taskId, long createTime, Conch conch_) {
      mTaskId = taskId;
      this.createTime = createTime;
      conch = conch_;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Parcel layout is taskId, createTime, the conch byte count, the conch bytes only when that
      // count is above 0, a window flag byte, then rangeStart and rangeEnd when the flag is 1.
      // readFromParcel reads in exactly this order.
      dest.writeLong(mTaskId);
      dest.writeLong(createTime);
      byte[] conchData = serializeConch(conch);
      // The explicit count lets the reader allocate an array of the right size before
      // readByteArray, which needs a destination of matching length.
      dest.writeInt(conchData.length);
      // A null conch encodes to zero bytes, and skipping the write here matches the reader, which
      // skips the read when the count is 0.
      if (conchData.length > 0)
        dest.writeByteArray(conchData);
      if (null != window) {
        dest.writeByte((byte) 1);
        dest.writeInt(window.rangeStart);
        dest.writeInt(window.rangeEnd);
      } else {
        dest.writeByte((byte) 0);
      }
    }

    public static final Parcelable.Creator<ConchPushInfo> CREATOR = new Parcelable.Creator() {
      @Override
      public Object createFromParcel(Parcel in) {
        return ConchPushInfo.readFromParcel(in);
      }

      @Override
      public Object[] newArray(int size) {
        return new ConchPushInfo[size];
      }
    };

    /**
     * A count of 0 leaves conchData null, so the rebuilt info gets a null conch.
     */
    private static ConchPushInfo readFromParcel(Parcel in) {
      long taskId = in.readLong();
      long createTime = in.readLong();
      byte[] conchData = null;
      int len = in.readInt();
      Log.i("ConchService", "len:" + len);
      if (len > 0) {
        conchData = new byte[len];
        in.readByteArray(conchData);
        Log.i("ConchService", "after readByteArray");
      }
      ConchPushInfo cpi = new ConchPushInfo(taskId, createTime, deserializeConch(conchData));
      byte hasWindow = in.readByte();
      // Any flag value other than 1 leaves window null.
      if (1 == hasWindow) {
        cpi.window = new PushWindow(in.readInt(), in.readInt());
      }
      return cpi;
    }

    /**
     * Returns an empty array for a null conch instead of null, so writeToParcel can always read
     * its length.
     */
    private static byte[] serializeConch(Conch conch) {
      byte[] data = new byte[0];

      if (null == conch) {
        Log.w("ConchService", "conch == null");
      } else {
        data = ProtocolCodec.encode(conch);
      }

      return data;
    }

    /**
     * Null or empty input yields null; otherwise the bytes are decoded into a fresh Conch
     * instance.
     */
    private static Conch deserializeConch(byte[] conchData) {
      Log.i("ConchService", "byteArray2Conch");
      Conch conch = null;
      if ((null == conchData) || (conchData.length == 0))
        Log.w("ConchService", "(conchData == null) || (conchData.length == 0)");
      else
        conch = ProtocolCodec.decode(conchData, new Conch(), false);

      return conch;
    }

    /**
     * 序列化 ConchPushInfo 为 16进制字符串
     * 
     * @param info ConchService.ConchPushInfo
     * @return 序列化后的字符串
     */
    public static String encodeToHex(ConchService.ConchPushInfo info) {
      // A null info gives the empty string, which decodeFromHex turns back into null.
      String str = "";
      if (null != info) {
        Parcel dest = Parcel.obtain();
        // decodeFromHex reverses these steps in order: hex to bytes, unmarshall into a Parcel,
        // then read with CREATOR.
        info.writeToParcel(dest, 0);

        dest.setDataPosition(0);
        byte[] pushInfoData = dest.marshall();
        str = HexUtil.bytesToHexString(pushInfoData);
        // The marshalled array is taken before recycle, so releasing the Parcel leaves str intact.
        dest.recycle();
      }
      return str;
    }

    /**
     * 反序列化hex字符串为 ConchPushInfo
     * 
     * @param str encodeToHex生成的字符串
     * @return ConchService.ConchPushInfo
     */
    public static ConchService.ConchPushInfo decodeFromHex(String str) {
      Log.i("ConchService", "string2ConchPushInfo:" + str);
      ConchService.ConchPushInfo info = null;
      // Null or empty input returns null without obtaining a Parcel.
      if (!TextUtils.isEmpty(str)) {
        byte[] pushInfoData = HexUtil.hexStringToByte(str);
        Parcel source = Parcel.obtain();
        source.unmarshall(pushInfoData, 0, pushInfoData.length);
        // Rewinds to the start so createFromParcel reads taskId first.
        source.setDataPosition(0);
        info = ConchService.ConchPushInfo.CREATOR.createFromParcel(source);
        Log.i("ConchService", "pushInfo got");
        source.recycle();
        Log.i("ConchService", "source.recycle");
      }
      return info;
    }
  }

  /**
   * 信物回包
   */

  public static class ConchPushResp implements Parcelable {
    public List<ConchPushResult> results;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Layout is the entry count, then for each entry its byte length and its bytes. A null list
      // is written as count 0.
      if (null == results) {
        dest.writeInt(0);
      } else {
        int len = results.size();
        dest.writeInt(len);
        byte[] resultData;
        for (int i = 0; i < len; ++i) {
          // A null entry serializes to a zero-length array and is still written, so every entry
          // keeps its slot.
          resultData = serializeResult(results.get(i));
          dest.writeInt(resultData.length);
          dest.writeByteArray(resultData);
        }
      }
    }

    public static final Parcelable.Creator<ConchPushResp> CREATOR = new Parcelable.Creator() {
      @Override
      public Object createFromParcel(Parcel in) {
        return ConchPushResp.readFromParcel(in);
      }

      @Override
      public Object[] newArray(int size) {
        return new ConchPushResp[size];
      }
    };

    /**
     * Example: results [a, null] are written as count 2, then lengths n and 0, and are read back
     * as [decoded a, null]. A count of 0 leaves results null, so an empty list also comes back as
     * null.
     */
    private static ConchPushResp readFromParcel(Parcel in) {
      int len = in.readInt();
      ConchPushResp cpr = new ConchPushResp();
      if (len > 0) {
        cpr.results = new ArrayList<ConchPushResult>(len);
        byte[] resultData;
        for (int i = 0; i < len; ++i) {
          int dataLen = in.readInt();
          resultData = new byte[dataLen];
          in.readByteArray(resultData);
          cpr.results.add(deserializeResult(resultData));
        }
      }

      return cpr;
    }

    private static byte[] serializeResult(ConchPushResult conchPushResult) {
      byte[] data = new byte[0];

      if (null == conchPushResult) {
        Log.w("ConchService", "conchPushResult == null");
      } else {
        data = ProtocolCodec.encode(conchPushResult);
      }

      return data;
    }

    /**
     * Zero-length data, which a null entry produces, decodes to null.
     */
    private static ConchPushResult deserializeResult(byte[] conchPushResultData) {
      ConchPushResult result = null;
      if ((null == conchPushResultData) || (conchPushResultData.length == 0))
        Log.w("ConchService", "(conchPushResultData == null) || (conchPushResultData.length == 0)");
      else
        result = ProtocolCodec.decode(conchPushResultData, new ConchPushResult(), false);

      return result;
    }

  }
}
