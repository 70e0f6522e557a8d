package com.tencent.turingmm.sdk;

/**
 * Reads a server answer. Null for empty or malformed data.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static ResponseData parse(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            ResponseData rsp = new ResponseData();
            rsp.readFrom(new WireReader(data));
            return rsp;
        } catch (WireException e) {
            return null;
        }
    }
}
