package cn.zenbedex.android.core.payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基站信息
 */
public class CellRecord extends BaseRecord {

    /**
     * 基站ID
     */
    public int cellId;

    /**
     * 位置区域码
     */
    public int lac;

    /**
     * 移动国家码
     */
    public int mcc;

    /**
     * 移动网络码
     */
    public int mnc;

    /**
     * 信号强度
     */
    public int signal;


    /**
     * 获取时间
     */
    public int timestamp;

    public final EventBatch source;

    public CellRecord(final EventBatch source, final int cellid, final int lac, final int mcc, final int mnc,
                      final int signal, final int timestamp) {
        super(source);
        this.source = source;
        this.cellId = cellid;
        this.lac = lac;
        this.mcc = mcc;
        this.mnc = mnc;
        this.signal = signal;
        this.timestamp = timestamp;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            if (cellId != -1)
                json.put(EventBatch.decode("", 71), cellId);
            json.put(EventBatch.decode("", 15), lac);
            json.put(EventBatch.decode("", 47), mcc);
            if (mnc != 0)
                json.put(EventBatch.decode("", 3), mnc);
            if (signal != 0)
                json.put(EventBatch.decode("", 101), signal);
            if (timestamp != Integer.MIN_VALUE)
                json.put(EventBatch.decode("", 44), timestamp);
            json.put(EventBatch.decode("", 32), EventBatch.decode("", 51));
        } catch (final JSONException e) {
            return null;
        }
        return json;
    }


}
