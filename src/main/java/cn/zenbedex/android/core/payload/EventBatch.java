package cn.zenbedex.android.core.payload;

import org.json.JSONArray;

public class EventBatch extends Payload{

    public int type;
    public JSONArray events = new JSONArray();

    public void addEvent(int type, int... value) {
        if (value[0] == Integer.MAX_VALUE)
            return;
        this.type = type;
        if (type == 0 && value.length == 6) {
            CellRecord record = new CellRecord(this, value[0], value[1], value[2], value[3], value[4], value[5]);
            events.put(record.toJson());
        } else if (type == 0 && value.length == 3) {
            CellRecord record = new CellRecord(this, -1, value[0], value[1], 0, 0, value[2]);
            events.put(record.toJson());
        } else if (type == 1 && value.length == 6) {
            RangeRecord record = new RangeRecord(this, value[0], value[1], value[2], value[3], value[4], value[5]);
            events.put(record.toJson());
        } else if (type == 2 && value.length == 6) {
            FrameRecord record = new FrameRecord(this, value[0], value[1], value[2], value[3], value[4], value[5]);
            events.put(record.toJson());
        } else if (type == 2 && value.length == 3) {
            FrameRecord record = new FrameRecord(this, -1, value[0], value[1], 0, 0, value[2]);
            events.put(record.toJson());
        } else if (type == 3 && value.length == 6) {
            WifiRecord record = new WifiRecord(this, value[0], value[1], value[2], value[3], value[4], value[5]);
            events.put(record.toJson());
        } else if (type == 3 && value.length == 3) {
            WifiRecord record = new WifiRecord(this, -1, value[0], value[1], 0, 0, value[2]);
            events.put(record.toJson());
        } else if (type == 0 && value.length == 5) {
            CellRecord record = new CellRecord(this, value[0], value[1], value[2], value[3], value[4], Integer.MIN_VALUE);
            events.put(record.toJson());
        } else if (type == 0 && value.length == 2) {
            CellRecord record = new CellRecord(this, -1, value[0], value[1], 0, 0, Integer.MIN_VALUE);
            events.put(record.toJson());
        } else if (type == 1 && value.length == 5) {
            RangeRecord record = new RangeRecord(this, value[0], value[1], value[2], value[3], value[4], Integer.MIN_VALUE);
            events.put(record.toJson());
        } else if (type == 2 && value.length == 5) {
            FrameRecord record = new FrameRecord(this, value[0], value[1], value[2], value[3], value[4], Integer.MIN_VALUE);
            events.put(record.toJson());
        } else if (type == 2 && value.length == 2) {
            FrameRecord record = new FrameRecord(this, -1, value[0], value[1], 0, 0, Integer.MIN_VALUE);
            events.put(record.toJson());
        } else if (type == 3 && value.length == 5) {
            WifiRecord record = new WifiRecord(this, value[0], value[1], value[2], value[3], value[4], Integer.MIN_VALUE);
            events.put(record.toJson());
        } else if (type == 3 && value.length == 2) {
            WifiRecord record = new WifiRecord(this, -1, value[0], value[1], 0, 0, Integer.MIN_VALUE);
            events.put(record.toJson());
        }
    }

    @Override
    public String toJson() {
        return events.toString();
    }

    /**
     * Decodes a hex-encoded, XOR-chained string constant.
     */
    public static String decode(String b, int s) {
        try {
            int l = b.length() / 2;
            char[] c = b.toCharArray();
            byte[] a = new byte[l];
            final String v = "";
            for (int i = 0; i < l; i++) {
                a[i] = (byte) ((v.indexOf(c[i * 2]) << 4) | v.indexOf(c[i * 2 + 1]));
            }
            byte[] w = a;
            byte k = (byte) (s ^ 106);
            int n = w.length;
            w[0] ^= 77;
            for (int i = 1, t = w[0]; i < n; i++) {
                int p = w[i];
                w[i] = (byte) (w[i] ^ t ^ k);
                t = p;
            }
            return new String(w, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
