// Stand-in for the Alipay transport SDK (com.alipay.mobile.common.transport.http.multipart, not served here): a multipart/form-data body made of parts.
package com.alipay.mobile.common.transport.http.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity {
    private final List<Part> parts;
    private final String boundary = "----MultipartBoundary" + UUID.randomUUID().toString().replace("-", "");

    public MultipartEntity(List<Part> parts) {
        this.parts = parts == null ? new ArrayList<Part>() : parts;
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public long getContentLength() {
        long total = 0;
        for (Part p : parts) {
            total += p.length(boundary);
        }
        return total + ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8).length;
    }

    public void writeTo(OutputStream out) {
        try {
            for (Part p : parts) {
                p.send(out, boundary);
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
