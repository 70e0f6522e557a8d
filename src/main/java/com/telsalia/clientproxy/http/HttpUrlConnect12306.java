/*
 * Sends a POST over HTTPS whose body is supplied Base64-encoded. send decodes the body into raw
 * bytes and copies the first value of each header onto the connection. On HTTP 200 it returns the
 * response headers together with the response body re-encoded as Base64. Any other status, or any
 * exception, yields null, and send logs the exception.
 */
package com.telsalia.clientproxy.http;

import android.os.Build;

import com.telsalia.clientproxy.entitis.InfoFrom12306;
import com.telsalia.clientproxy.util.CRGTBase64;
import com.telsalia.ilife.xlog.CRGTLog;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpUrlConnect12306 {

    /**
     * 唯一的一个核心方法
     */
    private InfoFrom12306 doSend(String url, Map<String, java.util.List<String>> headers, String base64Body) throws IOException {

        HttpsURLConnection connection = getConnection(url);

        // Only the first value of each header list is sent; an empty list throws
        // IndexOutOfBoundsException, which send turns into null.
        for (String key : headers.keySet()) {
            String value = headers.get(key).get(0);
            connection.addRequestProperty(key,value);
        }

        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");

        connection.connect();
        //打开输出流
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8));

        // The decoded bytes go to the raw output stream as binary, not through the UTF-8 writer;
        // closing the writer afterwards also closes the stream it wraps.
        connection.getOutputStream().write(CRGTBase64.getDecoder().decode(base64Body));

        out.close();

        //读取响应
        int resCode = connection.getResponseCode();
        if (resCode == HttpsURLConnection.HTTP_OK) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream inputStream = connection.getInputStream();
            try {
                byte[] buffer = new byte[1024];
                int len;
                // The body is copied in 1 KB chunks until end of stream, so the whole response is
                // held in memory before encoding.
                while ((len = inputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                InfoFrom12306 info = new InfoFrom12306();
                info.setHeader(connection.getHeaderFields());
                info.setBase64Str(CRGTBase64.getEncoder().encodeToString(bos.toByteArray()));

                return info;
            } finally {
                inputStream.close();
                connection.disconnect();
            }
        }

        return null;
    }

    private HttpsURLConnection getConnection(String url) throws IOException {
        return (HttpsURLConnection) new URL(url).openConnection();
    }

    /**
     * 执行请求
     */
    public InfoFrom12306 send(String url, Map<String, List<String>> headers, String base64body) {

        try {
            return doSend(url, headers, base64body);
        } catch (Exception e) {

            CRGTLog.e("HttpUrlConnect12306-send", e.toString());
            return null;
        }

    }


}
