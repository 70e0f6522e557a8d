// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.biz.download, host runtime, not rebuilt): fetches a package over HTTP into the container's download folder, off the caller's thread.
package com.mpaas.mriver.resource.biz.download;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.mpaas.mriver.resource.api.MRResourcePathProxy;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadClient {
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public void addDownload(final DownloadRequestInfo info, final DownloadCallback callback) {
        executor.execute(() -> download(info, callback));
    }

    private void download(DownloadRequestInfo info, DownloadCallback callback) {
        String url = info.getDownloadUrl();
        DownloadTracker.downloading.add(url);
        File target = new File(RVProxy.get(MRResourcePathProxy.class).getDownloadRootPath(MRAppUtil.getAppContext()), info.getFileName());
        File part = new File(target.getPath() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                DownloadTracker.downloading.remove(url);
                callback.onFailure(info, code, "http " + code);
                return;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("cannot move " + part);
            }
            DownloadTracker.downloading.remove(url);
            callback.onSuccess(info, target.getAbsolutePath());
        } catch (Exception e) {
            part.delete();
            DownloadTracker.downloading.remove(url);
            callback.onFailure(info, -1, String.valueOf(e));
        }
    }
}
