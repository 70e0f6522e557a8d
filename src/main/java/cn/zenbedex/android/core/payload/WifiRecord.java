package cn.zenbedex.android.core.payload;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiRecord extends BaseRecord {

    /**
     * 信号强度
     */
    public int rssi;

    /**
     * 频率
     */
    public int frequency;

    /**
     * 频道
     */
    public int channel;

    /**
     * 数量
     */
    public int count;

    /**
     * 时长
     */
    public int duration;


    /**
     * 获取时间
     */
    public int timestamp;

    public final EventBatch source;

    public WifiRecord(final EventBatch source, final int rssi, final int frequency, final int channel, final int count, int duration,
                      final int timestamp) {
        super(source);
        this.source = source;
        this.rssi = rssi;
        this.frequency = frequency;
        this.channel = channel;
        this.count = count;
        this.duration = duration;
        this.timestamp = timestamp;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            if (rssi != -1)
                json.put(EventBatch.decode("", 118), rssi);

            if (frequency != Integer.MAX_VALUE)
                json.put(EventBatch.decode("", 107), frequency);

            if (channel != Integer.MAX_VALUE)
                json.put(EventBatch.decode("", 59), channel);

            if (count != 0)
                json.put(EventBatch.decode("", 17), count);

            if (timestamp != Integer.MIN_VALUE)
                json.put(EventBatch.decode("", 51), timestamp);
            json.put(EventBatch.decode("", 1), EventBatch.decode("", 93));
        } catch (final JSONException e) {
            return null;
        }
        return json;
    }


}
