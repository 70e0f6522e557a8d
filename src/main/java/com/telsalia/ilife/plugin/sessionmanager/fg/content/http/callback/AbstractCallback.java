/*
 * Turns an open HttpURLConnection into a typed result: parse checks cancellation and the status,
 * picks a decompressor from the Content-Encoding, reads the whole body into memory, hands the text
 * to the subclass's bindData, then passes the result and raw text through postRequest. cancel may
 * be called from another thread, and the shared flag is checked before reading and after every
 * chunk.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.http.callback;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.http.CustomException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * 请求回调 model
 * IO流的处理和状态码的校验放在 parse() 方法
 */
public abstract class AbstractCallback<T> implements ICallback<T> {

    //预留
    @Override
    public T preRequest() {
        return null;
    }

    @Override
    public void cancel() {
        this.isCancelled = true;
    }

    //解析文本方法
    //preRequest()与postRequest() 可以用子类可重写的方法
    @Override
    public T parse(HttpURLConnection conn) throws CustomException {
        try {
            //检验当前任务状态
            checkIfCancelled();

            //1.获取返回码
            int responseCode = conn.getResponseCode();
            // Any status other than 200, even another 2xx such as 204, fails here as a SERVER
            // error carrying the code.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new CustomException(responseCode, conn.getResponseMessage());
            }

            //获取编码方式
            String contentEncoding = conn.getContentEncoding();
            InputStream is;
            if (null != contentEncoding && "gzip".equalsIgnoreCase(contentEncoding)) {
                //是gzip压缩
                is = new GZIPInputStream(conn.getInputStream());
            } else if (null != contentEncoding && "deflate".equalsIgnoreCase(contentEncoding)) {
                is = new InflaterInputStream(conn.getInputStream());
            } else {
                is = conn.getInputStream();
            }
            //循环读取
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len;
            byte[] buff = new byte[2 * 1024];

            try {
                while ((len = is.read(buff)) != -1) {
                    // Checking per 2 KB chunk lets cancel stop a long download partway, and the
                    // finally block still closes the stream.
                    checkIfCancelled();
                    baos.write(buff, 0, len);
                }
            } finally {
                is.close();
            }
            baos.flush();
            baos.close();

            // Decodes with the platform default charset, not the charset the response declares.
            String json = new String(baos.toByteArray());
            //解析json
            T bindResult = bindData(json);

            return postRequest(bindResult, json);
        } catch (IOException e) {
            throw new CustomException(CustomException.ErrorType.IO, e.getMessage());
        }
    }

    public abstract T bindData(String json) throws CustomException;

    @Override
    public T postRequest(T bindResult, String json) {
        return bindResult;
    }

    public void checkIfCancelled() throws CustomException {
        if (isCancelled) {
            throw new CustomException(CustomException.ErrorType.CANCEL, "the request has benn cancelled");
        }
    }

    public volatile boolean isCancelled;

}
