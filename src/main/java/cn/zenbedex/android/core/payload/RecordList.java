package cn.zenbedex.android.core.payload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RecordList extends Payload {

    public List items = new ArrayList();

    public boolean addItem(final String key, final String encryptionKey, final int flag) {
        final LabelRecord record = new LabelRecord(this, key, encryptionKey, flag);
        return items.add(record);
    }

    @Override
    public String toJson() {
        final JSONArray result = new JSONArray();
        for(final Object e:items)
            result.put(((LabelRecord)e).toJson());
        return result.toString();
    }


    public static String unscramble(String key, int flag) {
            try {
                int keysLen = key.length()/2;
                char[] keys2 = key.toCharArray();
                byte[] keys3 = new byte[keysLen];
                for (int i = 0; i < keysLen; i++) {
                    int in1 = "".indexOf(keys2[i * 2]);
                    int in2 = "".indexOf(keys2[i * 2 + 1]);
                    keys3[i] = (byte) ((in1 << 4) | in2);
                }
                byte salt = (byte) (flag ^ 5);
                int length = keys3.length;
                keys3[0] ^= 29;
                byte last = keys3[0];
                for (int i = 1; i < length; i++) {
                    byte b = keys3[i];
                    keys3[i] = (byte) (last ^ keys3[i] ^ salt);
                    last = b;
                }
                return new String(keys3,"");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
}
