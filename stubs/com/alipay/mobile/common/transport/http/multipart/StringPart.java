// Stand-in for the Alipay transport SDK (com.alipay.mobile.common.transport.http.multipart, not served here): a text field.
package com.alipay.mobile.common.transport.http.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StringPart extends Part {
    private final byte[] value;

    public StringPart(String name, String value) {
        super(name);
        this.value = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected String headers() {
        return "Content-Disposition: form-data; name=\"" + name + "\"\r\n";
    }

    @Override
    protected void writeData(OutputStream out) throws IOException {
        out.write(value);
    }

    @Override
    protected long dataLength() {
        return value.length;
    }
}
