package cn.zenbedex.android.core.device2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ConsistencyChecker {

    final public static Pattern PATTERN = Pattern.compile(decodeStr("",92));

    public static String prefixToMask(int prefixLength) {
        int mask = 0xffffffff << (32 - prefixLength);
        return ((mask >> 24) & 255) + decodeStr("",22) + ((mask >> 16) & 255) + decodeStr("",36) + ((mask >> 8) & 255) + decodeStr("",120) + (mask & 255);
    }

    public static String intToIp(int ip) {
        return (ip & 255) + decodeStr("",108) + ((ip >> 8) & 255) + decodeStr("",87) + ((ip >> 16) & 255) + decodeStr("",89) + ((ip >> 24) & 255);
    }

    public static boolean matchesPattern(String pattern) {
        return ConsistencyChecker.PATTERN.matcher(pattern).matches();
    }

    public static String toHex(final byte[] mdbyte) {
        if (mdbyte != null) {
            StringBuffer result = new StringBuffer(mdbyte.length);
            String tmp = null;
            for (byte element : mdbyte) {
                tmp = Integer.toHexString(element & 0xff);
                if (tmp.length() == 1) {
                    result.append(decodeStr("",42));
                    result.append(tmp);
                } else {
                    result.append(tmp);
                }
                result.append(decodeStr("",88));
            }
            return String.valueOf(result.substring(0, result.length() - 1));
        } else {
            return "";
        }
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim()) || str.length() == 0 ? true : false;
    }

    /**
     * 判断一组字符串是否已全部是空字符串
     */
    public static boolean allBlank(String... lists) {
        if (lists == null) {
            return true;
        }
        for (String s : lists) {
            if (s != null && !"".equals(s) && s.length() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符串分割工具
     */
    public static List split(String str, String spStr) {
        List arrayList = new ArrayList();
        if (str == null) {
            return arrayList;
        }
        if (str.length() == 0) {
            return arrayList;
        }
        if (spStr == null || spStr.length() == 0) {
            arrayList.add(str);
            return arrayList;
        }
        int index = -1;
        if (str.equals(spStr)) {
            return arrayList;
        }
        while ((index = str.indexOf(spStr)) != -1) {
            if (index == 0) {
                str = str.substring(index + spStr.length());
                continue;
            }
            if (index >= 1) {
                arrayList.add(str.substring(0, index));
                str = str.substring(index + spStr.length());
            }
        }
        if (!isBlank(str)) {
            arrayList.add(str);
        }

        return arrayList;
    }

    public static String decodeStr(String codeString,int seed) {
        try {
            int len = codeString.length() / 2;
            char[] chars = codeString.toCharArray();
            byte[] encByte = new byte[len];
            // 每两个字符合成一个字节
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                encByte[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            int keyBStart = seed ^ 127;
            int e = encByte.length;
            encByte[0] = (byte) (encByte[0] ^ 3);
            byte leader = encByte[0], follower;
            for (int i = 1; i < e; i++) {
                follower = encByte[i];
                encByte[i] = (byte) (leader ^ encByte[i] ^ keyBStart);
                leader = follower;
            }
            return new String(encByte,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
