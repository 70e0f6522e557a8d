package cn.zenbedex.android.core.payload;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelRecord {

    public final RecordList recordList;

    public String name = "";
    public String value = "";
    public int priority;

    public LabelRecord(RecordList recordList, String name, String value, int priority) {
        this.recordList = recordList;
        this.name = name;
        this.value = value;
        this.priority = priority;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(RecordList.unscramble("", 23), name);
            json.put(RecordList.unscramble("", 4), priority);
            json.put(RecordList.unscramble("", 27), value);
            return json;
        } catch (JSONException ignored) {
        }
        return null;
    }
}
