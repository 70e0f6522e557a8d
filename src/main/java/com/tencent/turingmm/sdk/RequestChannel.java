package com.tencent.turingmm.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Posts the packets of a request to the SDK server in one RequestData body and hands the answer
 * (or a transport error) to the ResponseCallback2. Runs on the caller's thread, which is the
 * dispatcher's executor.
 */
public class RequestChannel {

    /** What the channel needs from its owner. */
    public interface ChannelListener {
        PolicyManager.PolicyConfig getConfig();

        String getReportToken();

        void refreshPolicy();

        void onReady();
    }

    /** The answer to one request: err 0 with the body, or a transport error and null. */
    public interface ResponseCallback2 {
        void onResponse(boolean isSync, int err, byte[] data, RequestDispatcher.Request2 request);
    }

    public static final int ERR_NO_SERVER = -21000001;
    public static final int ERR_IO = -21000002;
    private static final int TIMEOUT_MS = 15000;
    private static final String PATH = "/turingmm/gateway";

    private final Context context;
    private final ClientConfig config;
    private final ResponseCallback2 callback;
    private final ChannelListener listener;
    private final RequestDispatcher owner;
    private final String rootUrl;
    private final TaskQueue queue = new TaskQueue();
    private final AtomicBoolean ready = new AtomicBoolean(false);

    public RequestChannel(Context context, ClientConfig config, ResponseCallback2 callback,
                          ChannelListener listener, RequestDispatcher owner, String rootUrl) {
        this.context = context;
        this.config = config;
        this.callback = callback;
        this.listener = listener;
        this.owner = owner;
        this.rootUrl = rootUrl == null ? "" : rootUrl;
    }

    /** Commands the server pushed with its answers. */
    public TaskQueue getQueue() {
        return queue;
    }

    public void send(RequestDispatcher.Request2 request) {
        if (request == null) {
            return;
        }
        if (rootUrl.isEmpty()) {
            callback.onResponse(request.isSync, ERR_NO_SERVER, null, request);
            return;
        }
        RequestData body = new RequestData();
        body.requestId = request.id;
        body.guid = config.guid;
        body.product = config.product;
        body.softVersion = config.softVersion;
        PolicyManager.PolicyConfig policy = listener.getConfig();
        body.keyId = policy == null || policy.keyId == null ? "" : policy.keyId;
        body.packets = request.packets;
        byte[] answer;
        try {
            answer = post(body.toByteArray());
        } catch (HttpError e) {
            if (e.status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // The server no longer knows our key: get a new one before the next request.
                listener.refreshPolicy();
            }
            callback.onResponse(request.isSync, ErrorCodes.toErrorCode(e.status), null, request);
            return;
        } catch (IOException e) {
            callback.onResponse(request.isSync, ERR_IO, null, request);
            return;
        }
        callback.onResponse(request.isSync, 0, answer, request);
        if (ready.compareAndSet(false, true)) {
            listener.onReady();
        }
    }

    private byte[] post(byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(rootUrl + PATH).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("X-Turing-Channel", config.channel);
            String token = listener.getReportToken();
            if (token != null && !token.isEmpty()) {
                conn.setRequestProperty("X-Turing-Token", token);
            }
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpError(status);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    data.write(buf, 0, n);
                }
                return data.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static final class HttpError extends IOException {
        final int status;

        HttpError(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
