package xyz.calretra.common.v2.conn.http.exec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import xyz.calretra.common.v2.conn.IBaseHttpResponseCallback;
import xyz.calretra.common.v2.conn.http.IRequest;

/**
 * Downloads: the response body is written to the file set with setIOFile (through a temporary file,
 * so a broken download leaves no partial file).
 */
public class LocalIOExecutor extends IBaseHttpExecutor {
    private File mIOFile;

    public LocalIOExecutor(IRequest request, IBaseHttpResponseCallback callback) {
        super(request, callback);
    }

    public void setIOFile(File file) {
        this.mIOFile = file;
    }

    @Override
    protected String readBody(InputStream in) throws IOException {
        if (mIOFile == null) {
            throw new IOException("no target file");
        }
        File parent = mIOFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(mIOFile.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        if (!temp.renameTo(mIOFile)) {
            temp.delete();
            throw new IOException("cannot move download into place");
        }
        return "";
    }
}
