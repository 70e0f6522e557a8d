// Stand-in for the Alipay transport SDK (com.alipay.mobile.common.transport.http.multipart, not served here): one part of a multipart/form-data body.
package com.alipay.mobile.common.transport.http.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public abstract class Part {
    protected final String name;

    protected Part(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The part's header lines (without the boundary line), ending with the blank line. */
    protected abstract String headers();

    protected abstract void writeData(OutputStream out) throws IOException;

    protected abstract long dataLength();

    void send(OutputStream out, String boundary) throws IOException {
        out.write(("--" + boundary + "\r\n" + headers() + "\r\n").getBytes(StandardCharsets.UTF_8));
        writeData(out);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    long length(String boundary) {
        return ("--" + boundary + "\r\n" + headers() + "\r\n").getBytes(StandardCharsets.UTF_8).length + dataLength() + 2;
    }
}
