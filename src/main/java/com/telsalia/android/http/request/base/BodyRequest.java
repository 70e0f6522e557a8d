package com.telsalia.android.http.request.base;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.callback.Callback;
import com.telsalia.android.http.model.HttpHeaders;
import com.telsalia.android.http.model.HttpParams;
import com.telsalia.android.http.model.Progress;
import com.telsalia.android.http.utils.GsonUtils;
import com.telsalia.android.http.utils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.GzipSink;
import okio.Okio;
import okio.Sink;

/**
 * A request with a body. The body is, in this order of preference: a given RequestBody, an
 * object sent as JSON (upObject), a string, JSON text, bytes, a file, or else the params as a
 * form (multipart when there are files or isMultipart is set).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    public transient MediaType mediaType;
    public String content;
    public String json;
    public byte[] bs;
    public transient File file;
    public transient Object upObject;
    public boolean isMultipart = false;
    /** also put the params into the url's query string */
    public boolean isSpliceUrl = false;
    public transient RequestBody requestBody;
    /** gzip the body (Content-Encoding: gzip) */
    public boolean gzip = false;

    public BodyRequest(String url) {
        super(url);
    }

    // The fluent setters below are redeclared so that on a raw BodyRequest they still return a
    // BodyRequest, and body options (gzip, upObject, files) can follow them in a chain.

    @Override
    public R tag(Object tag) {
        super.tag(tag);
        return (R) this;
    }

    @Override
    public R converter(com.telsalia.android.http.convert.Converter<T> converter) {
        super.converter(converter);
        return (R) this;
    }

    @Override
    public R headers(HttpHeaders headers) {
        super.headers(headers);
        return (R) this;
    }

    @Override
    public R headers(String key, String value) {
        super.headers(key, value);
        return (R) this;
    }

    @Override
    public R withToken() {
        super.withToken();
        return (R) this;
    }

    @Override
    public R noToken() {
        super.noToken();
        return (R) this;
    }

    @Override
    public R ignoreIsLogin() {
        super.ignoreIsLogin();
        return (R) this;
    }

    @Override
    public R noReport() {
        super.noReport();
        return (R) this;
    }

    @Override
    public R callbackRunOnThread() {
        super.callbackRunOnThread();
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    public R isSpliceUrl(boolean isSpliceUrl) {
        this.isSpliceUrl = isSpliceUrl;
        return (R) this;
    }

    public R gzip() {
        this.gzip = true;
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R params(String key, File file, String fileName) {
        params.put(key, file, fileName);
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return (R) this;
    }

    /**
     * Sends the object serialized to JSON.
     */
    public R upObject(Object object) {
        this.upObject = object;
        if (mediaType == null) {
            this.mediaType = HttpParams.MEDIA_TYPE_JSON;
        }
        return (R) this;
    }

    public Object getUpObject() {
        return upObject;
    }

    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    public R upString(String string) {
        this.content = string;
        this.mediaType = HttpParams.MEDIA_TYPE_PLAIN;
        return (R) this;
    }

    public R upString(String string, MediaType mediaType) {
        this.content = string;
        this.mediaType = mediaType;
        return (R) this;
    }

    public R upJson(String json) {
        this.json = json;
        this.mediaType = HttpParams.MEDIA_TYPE_JSON;
        return (R) this;
    }

    public R upBytes(byte[] bs) {
        this.bs = bs;
        this.mediaType = HttpParams.MEDIA_TYPE_STREAM;
        return (R) this;
    }

    public R upFile(File file) {
        this.file = file;
        this.mediaType = HttpParams.guessMimeType(file.getName());
        return (R) this;
    }

    @Override
    public RequestBody generateRequestBody() {
        if (isSpliceUrl) {
            url = HttpUtils.createUrlFromParams(baseUrl, params.urlParamsMap);
        }
        if (requestBody != null) {
            return requestBody;
        }
        if (upObject != null) {
            MediaType type = mediaType != null ? mediaType : HttpParams.MEDIA_TYPE_JSON;
            return RequestBody.create(type, GsonUtils.toJson(upObject));
        }
        if (content != null && mediaType != null) {
            return RequestBody.create(mediaType, content);
        }
        if (json != null && mediaType != null) {
            return RequestBody.create(mediaType, json);
        }
        if (bs != null && mediaType != null) {
            return RequestBody.create(mediaType, bs);
        }
        if (file != null && mediaType != null) {
            return RequestBody.create(mediaType, file);
        }
        return HttpUtils.generateMultipartRequestBody(params, isMultipart);
    }

    @Override
    public okhttp3.Request.Builder generateRequestBuilder(RequestBody requestBody) {
        okhttp3.Request.Builder builder = super.generateRequestBuilder(requestBody);
        if (gzip) {
            builder.header(HttpHeaders.HEAD_KEY_CONTENT_ENCODING, "gzip");
        }
        return builder;
    }

    @Override
    protected RequestBody wrapRequestBody(RequestBody body) {
        if (gzip) {
            body = new GzipRequestBody(body);
        }
        final Callback<T> cb = callback;
        if (cb != null) {
            body = new ProgressRequestBody(body, cb, isCallbackRunOnThread);
        }
        return body;
    }

    /**
     * Compresses the wrapped body while it is written (length unknown).
     */
    static class GzipRequestBody extends RequestBody {
        private final RequestBody body;

        GzipRequestBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return -1;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
            body.writeTo(gzipSink);
            gzipSink.close();
        }
    }

    /**
     * Reports upload progress to the callback while the wrapped body is written.
     */
    static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final Callback<?> callback;
        private final boolean onThread;

        ProgressRequestBody(RequestBody body, Callback<?> callback, boolean onThread) {
            this.body = body;
            this.callback = callback;
            this.onThread = onThread;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final Progress progress = new Progress();
            progress.totalSize = contentLength();
            Sink counting = new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    progress.changeProgress(byteCount);
                    report(progress);
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            buffered.flush();
        }

        private void report(final Progress progress) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    callback.uploadProgress(progress);
                }
            };
            if (onThread) {
                r.run();
            } else {
                OkGo.getInstance().getDelivery().post(r);
            }
        }
    }
}
