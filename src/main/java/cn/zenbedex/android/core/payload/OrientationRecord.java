package cn.zenbedex.android.core.payload;

import org.json.JSONException;
import org.json.JSONObject;

public class OrientationRecord extends Payload{

    public static final String TYPE_KEY = decode("",124);
    public static final String DATA_KEY = decode("",35);

    public JSONObject header, body = new JSONObject();

    public void setValues(float x, float y, float z) {
        try {
            body.put(decode("",117), x);
            body.put(decode("",56), y);
            body.put(decode("",23), z);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(TYPE_KEY, header);
            json.put(DATA_KEY, body);
            return json.toString();
        } catch (JSONException ignored) {
        }
        return null;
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
            byte k = (byte) (s ^ 54);
            int n = w.length;
            w[0] ^= 31;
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
