package cn.zenbedex.android.core.payload;

import org.json.JSONObject;

public abstract class BaseRecord {

    public final EventBatch owner;

    public BaseRecord(EventBatch owner) {
        this.owner = owner;
    }

    public abstract JSONObject toJson();
}
