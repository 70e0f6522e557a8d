package xyz.calretra.common.v2.conn.http;

import java.util.HashMap;

/**
 * Request headers. The basic header asks for JSON in UTF-8.
 */
public class CommonHeader extends HashMap<String, String> {

    public static CommonHeader obtainBasicHeader() {
        CommonHeader header = new CommonHeader();
        header.put("Content-Type", "application/json;charset=UTF-8");
        header.put("Accept-Charset", "UTF-8");
        header.put("Connection", "close");
        return header;
    }
}
