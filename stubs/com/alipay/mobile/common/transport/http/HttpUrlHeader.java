// Stand-in for the Alipay transport SDK (not served here): the members this app calls.
package com.alipay.mobile.common.transport.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Response headers; names are matched without regard to case. */
public class HttpUrlHeader {
    private final Map<String, List<String>> mHeaders = new LinkedHashMap<>();

    public void addHead(String name, String value) {
        List<String> values = mHeaders.get(find(name));
        if (values == null) {
            values = new ArrayList<>();
            mHeaders.put(name, values);
        }
        values.add(value);
    }

    /** The first value of the header, or null. */
    public String getHead(String name) {
        List<String> values = mHeaders.get(find(name));
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Every header line, in the order received. */
    public org.apache.http.Header[] getAllHeaders() {
        List<org.apache.http.Header> all = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : mHeaders.entrySet()) {
            for (String v : e.getValue()) {
                all.add(new org.apache.http.message.BasicHeader(e.getKey(), v));
            }
        }
        return all.toArray(new org.apache.http.Header[0]);
    }

    public Map<String, List<String>> toMultimap() {
        return mHeaders;
    }

    private String find(String name) {
        for (String key : mHeaders.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return name;
    }
}
