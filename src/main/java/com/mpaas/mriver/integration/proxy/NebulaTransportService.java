/*
 * Implements the kernel's network transport with plain URL connections and 10-second connect and
 * read timeouts. httpRequest returns a response that wraps the live input stream. addDownload
 * streams a URL into a file under the request's download directory and reports the outcome through
 * the callback on the calling thread.
 */
package com.mpaas.mriver.integration.proxy;

import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class NebulaTransportService implements RVTransportService {

    public static final String TAG = "AriverInt:NebulaTransportService";
    /**
     * In milliseconds; applied to both connect and read on every connection.
     */
    public static final int TIMEOUT = 10000;

    @Override
    public RVHttpResponse httpRequest(RVHttpRequest req) {
        InputStream is = null;
        try {
            final String url = req.getUrl();
            URL downloadUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            is = conn.getInputStream();
            RVHttpResponse response = new RVHttpResponse();
            // The open stream is handed to the response unread, so whoever consumes the response
            // must close it.
            response.setResStream(is);
            response.setStatusCode(conn.getResponseCode());
            response.setHeaders(conn.getHeaderFields());
            return response;
        } catch (Throwable t) {
            RVLogger.e(TAG, "download app exception." + t);
            return null;
        }
    }

    @Override
    public void addDownload(RVDownloadRequest request, RVDownloadCallback callback) {
        try {

            String url = request.getDownloadUrl();
            URL downloadUrl = new URL(url);
            URLConnection conn = downloadUrl.openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            InputStream is = conn.getInputStream();

            String apFileName = request.getDownloadFileName();
            String requestUrl = "";
            if (apFileName != null && !"".equals(apFileName.trim())) {
                requestUrl = "/" + apFileName;
            } else {
                requestUrl = request.getDownloadUrl()
                        .substring(request.getDownloadUrl().lastIndexOf("/"));
            }
            String path = FileUtils.combinePath(request.getDownloadDir(), requestUrl);
            RVLogger.d(TAG, "path:" + path);
            File downloadFile = new File(path);
            // An existing file counts as already downloaded: the stream opened above is closed and
            // onFinish is called without writing anything.
            if (FileUtils.exists(downloadFile)) {
                IOUtils.closeQuietly(is);
                callback.onFinish(path);
                return;
            }
            boolean isCreated = FileUtils.create(path);
            if (!isCreated) {
                IOUtils.closeQuietly(is);
                // This throw is caught by the outer handler, which reports failure code 2 with a
                // null path.
                throw new IOException("create file failed: " + path);
            }
            // The buffer is borrowed from the IOUtils pool and given back in the finally block.
            int bufSize = 1024;
            byte buf[] = IOUtils.getBuf(bufSize);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                int curLen;
                while ((curLen = is.read(buf)) != -1) {
                    fos.write(buf, 0, curLen);
                }
                callback.onFinish(path);
            }  catch (Exception e) {
                RVLogger.e(TAG, "input error" + e);
                IOUtils.closeQuietly(fos);
                // A failure while copying deletes the partial file and reports code 1 with the
                // path. Code 2 is reserved for failures before copying starts.
                downloadFile.delete();
                String errorMessage = e.getMessage();
                callback.onFailed(path, 1, errorMessage);
            } finally {
                IOUtils.returnBuf(buf);
                // Closing again here is harmless when the catch already closed fos, and it also
                // covers the success path.
                IOUtils.closeQuietly(fos);
                IOUtils.closeQuietly(is);
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, "download app exception." + t);
            callback.onFailed(null, 2, t.getMessage());
        }
    }

}
