package cn.zenbedex.android.core.payload;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameRecord extends BaseRecord {

    public final EventBatch owner;

    public int id, width, height, stride, delay, time;

    public FrameRecord(EventBatch owner, int id, int width, int height, int stride, int delay, int time) {
        super(owner);
        this.owner = owner;
        this.id = id;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.delay = delay;
        this.time = time;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (id != -1) {
                json.put(EventBatch.decode("", 106), id);
            }
            json.put(EventBatch.decode("", 28), width);
            json.put(EventBatch.decode("", 115), height);
            if (stride != 0) {
                json.put(EventBatch.decode("", 55), stride);
            }
            if (delay != 0) {
                json.put(EventBatch.decode("", 33), delay);
            }
            if (time != Integer.MIN_VALUE) {
                json.put(EventBatch.decode("", 76), time);
            }
            json.put(EventBatch.decode("", 95), EventBatch.decode("", 13));
            return json;
        } catch (JSONException ignored) {
        }
        return null;
    }
}
