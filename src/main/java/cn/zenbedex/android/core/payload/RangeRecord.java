package cn.zenbedex.android.core.payload;

import org.json.JSONException;
import org.json.JSONObject;

public class RangeRecord extends BaseRecord {

    public final EventBatch owner;

    public int kind;
    public int level;
    public int count;
    public int upperBound;
    public int limit;
    public int offset;

    public RangeRecord(EventBatch owner, int kind, int level, int count, int upperBound, int limit, int offset) {
        super(owner);
        this.owner = owner;
        this.kind = kind;
        this.level = level;
        this.count = count;
        this.upperBound = upperBound;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(EventBatch.decode("", 80), kind);
            json.put(EventBatch.decode("", 50), level);
            json.put(EventBatch.decode("", 46), count);
            if (upperBound != Integer.MAX_VALUE && limit != Integer.MAX_VALUE) {
                json.put(EventBatch.decode("", 123), upperBound);
                json.put(EventBatch.decode("", 45), limit);
            }
            if (offset != Integer.MIN_VALUE) {
                json.put(EventBatch.decode("", 101), offset);
            }
            json.put(EventBatch.decode("", 125), EventBatch.decode("", 107));
            return json;
        } catch (JSONException ignored) {
        }
        return null;
    }
}
