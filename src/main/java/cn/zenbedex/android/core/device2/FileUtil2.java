/*
 * Reads small text files from disk: readKeyValues scans a file line by line and collects values
 * for a caller-given set of keys, while readFileText loads a whole file and strips two patterns
 * from its text. Both return an empty or null result rather than throwing. The charset and the
 * patterns come from decode, a small string decoder of the same shape as those in PrefsHelper and
 * ReportPayload.
 */
package cn.zenbedex.android.core.device2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUtil2 {
    /**
     * 读取文件, 每行我们会基于传入的Key, 返回Hash型结果
     */
    public static Map readKeyValues(String file, List tmpKeys, String delimiter) {
        Map<Object, Object> res = new HashMap<>();
        // A null path or key list, or a missing file, yields an empty map rather than an error.
        if (file == null || tmpKeys == null || !new File(file).exists()) {
            return res;
        }

        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), decode("", 65)));
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    // 分隔符号为空
                    if (ConsistencyChecker.isBlank(delimiter)) {
                        // With no delimiter the whole line is stored under every key it contains,
                        // so a later matching line overwrites an earlier one.
                        for (Object key : tmpKeys) {
                            // 如果该行包含有设置规定的Key
                            if (line.contains((String) key)) {
                                res.put(key, line);
                            }
                        }
                    } else {
                        // 按分隔符拆分, 第一段为Key, 第二段为值
                        List tmpVal = ConsistencyChecker.split(line, delimiter);
                        if (!tmpVal.isEmpty()) {
                            String tmpObj2 = ((String) tmpVal.get(0)).trim();
                            // The trimmed first segment must be one of the wanted keys and a
                            // second segment must exist; only that second segment is kept and any
                            // later segments are dropped.
                            if (tmpObj2.length() != 0 && tmpKeys.contains(tmpObj2) && tmpVal.size() > 1) {
                                res.put(tmpObj2, ((String) tmpVal.get(1)).trim());
                            }
                        }
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
        } finally {
            // Any read error ends the loop silently, so the caller gets whatever was collected up
            // to that point; the reader is still closed here.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                }
            }
        }
        return res;
    }

    /**
     * 读取文件内容
     */
    public static String readFileText(String filePath) {
        File file = new File(filePath);
        ByteArrayOutputStream bufArrOS = new ByteArrayOutputStream();
        // A missing or unreadable file returns null, while an empty readable file returns an empty
        // string.
        if (file.exists() && file.canRead()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                byte[] bufArr = new byte[1024];
                while (true) {
                    int bufLen = fis.read(bufArr);
                    if (bufLen == -1) {
                        break;
                    }
                    bufArrOS.write(bufArr, 0, bufLen);
                }
                byte[] byteArr = bufArrOS.toByteArray();
                fis.close();
                bufArrOS.close();
                if (byteArr == null || byteArr.length == 0) {
                    return new String("");
                }
                // replaceAll treats its first argument as a regular expression, so the decoded
                // patterns are matched as regexes, not as literal text.
                return new String(byteArr, decode("", 80)).replaceAll(decode("", 80), "").replaceAll(decode("", 99), "");
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    // 解码混淆字符串
    public static String decode(String v, int mask) {
        // Every two input characters become one byte, high nibble first, through their positions
        // in a lookup alphabet; the first byte is then XORed with a fixed key and each later byte
        // with the previous still-encoded byte and with mask XOR 0x3c. Any failure prints the
        // stack trace and returns null.
        try {
            int len = v.length() / 2;
            char[] temp = v.toCharArray();
            byte[] res2 = new byte[len];
            for (int i = 0; i < len; i++) {
                res2[i] = (byte) ("".indexOf(temp[(i * 2) + 1]) | ("".indexOf(temp[i * 2]) << 4));
            }
            byte m = (byte) (mask ^ 0x3c);
            int len2 = res2.length;
            res2[0] = (byte) (res2[0] ^ 0x69);
            byte p = res2[0];
            for (int i = 1; i < len2; i++) {
                byte c = res2[i];
                res2[i] = (byte) (p ^ res2[i] ^ m);
                p = c;
            }
            return new String(res2, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
