// Stand-in for the Alipay transport SDK (com.alipay.mobile.common.transport.http.multipart, not served here): a file field.
package com.alipay.mobile.common.transport.http.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePart extends Part {
    private final File file;
    private final String contentType;

    public FilePart(String name, File file, String contentType) {
        super(name);
        this.file = file;
        this.contentType = contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType;
    }

    @Override
    protected String headers() {
        return "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: " + contentType + "\r\n";
    }

    @Override
    protected void writeData(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }

    @Override
    protected long dataLength() {
        return file.length();
    }
}
