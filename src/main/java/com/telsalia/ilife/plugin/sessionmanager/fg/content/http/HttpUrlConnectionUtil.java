package com.telsalia.ilife.plugin.sessionmanager.fg.content.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Opens the HttpURLConnection of a Request and sends its headers and body.
 */
public class HttpUrlConnectionUtil {

    /**
     * Connects and sends the request; the caller reads the response from the returned connection.
     * A timeout is reported as a TIMEOUT error, other I/O failures as IO errors.
     */
    public static HttpURLConnection excute(Request request) throws CustomException {
        if (request == null || request.url == null || request.url.isEmpty()) {
            throw new CustomException(CustomException.ErrorType.MANUAL, "no url");
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setConnectTimeout(request.connectTimeout);
            conn.setReadTimeout(request.readTimeout);
            conn.setRequestMethod(request.method == Request.RequestMethod.POST ? "POST" : "GET");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.method == Request.RequestMethod.POST && request.content != null) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(request.content.getBytes(StandardCharsets.UTF_8));
                os.flush();
                os.close();
            } else {
                conn.connect();
            }
            return conn;
        } catch (SocketTimeoutException e) {
            throw new CustomException(CustomException.ErrorType.TIMEOUT, e.toString());
        } catch (InterruptedIOException e) {
            throw new CustomException(CustomException.ErrorType.TIMEOUT, e.toString());
        } catch (IOException e) {
            throw new CustomException(CustomException.ErrorType.IO, e.toString());
        }
    }
}
