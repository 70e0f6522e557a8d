/*
 * Runs one blocking HTTP GET-style request for a RequestData through the Alipay APHttpClient and
 * records the outcome on this instance. getData is the entry point: it rejects a null request,
 * calls connectAPI, then wraps recvData, header and connectStat in a GetInfoResult. On a 200 reply
 * the body is read fully, gunzipped when Content-Encoding says gzip, and five x-mass response
 * headers are joined into one string for the listener. Results live in public fields that each
 * call overwrites, so they describe only the latest call.
 */
package com.youku.playerservice.data.request;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.transport.h5.H5HttpUrlResponse;
import com.alipay.mobile.common.transport.http.HttpUrlHeader;
import com.alipay.mobile.common.transport.zhttpclient.APHttpClient;
import com.alipay.mobile.common.transport.zhttpclient.APHttpUrlRequest;
import com.youku.upsplayer.data.ConnectStat;
import com.youku.upsplayer.data.GetInfoResult;
import com.youku.upsplayer.data.RequestData;
import com.youku.upsplayer.network.ErrorConstants;
import com.youku.upsplayer.network.INetworkTask;
import com.youku.upsplayer.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class DTNHttpTask implements INetworkTask {
    public static final String TAG = "DTNHttpTask";
    /**
     * Body of the last 200 reply that was read without error; connectAPI resets it to null first,
     * so any failure leaves null.
     */
    public String recvData = null;
    /**
     * Reused across calls; connectAPI overwrites its fields in place rather than creating a new
     * one.
     */
    public ConnectStat connectStat = new ConnectStat();
    public Map<String, List<String>> header = null;
    /**
     * May be null; connectAPI checks it before calling onInfo.
     */
    public IStateInfoListener infoListener;

    public interface IStateInfoListener {
        /**
         * Receives pairs like "use_dtn:<v>;dtn_ver:<v>;reuselink:<v>;provider:<v>;gray_group:<v>",
         * where an absent header shows as the text "null" because StringBuilder appends null that
         * way.
         */
        void onInfo(String dtnHeadInfo);
    }

    public DTNHttpTask(IStateInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Does nothing at all when the url is null or empty, so every field keeps its value from any
     * earlier call.
     */
    private void connectAPI(RequestData requestData) {
        if (!TextUtils.isEmpty(requestData.url)) {
            this.recvData = null;
            this.connectStat.url = requestData.url;
            // Cleared up front so that every path except a fully read 200 reply ends with false.
            this.connectStat.connect_success = false;
            Logger.d(TAG, "connectAPI, url=" + requestData.url);
            APHttpUrlRequest apHttpUrlRequest = new APHttpUrlRequest(this.connectStat.url);
            apHttpUrlRequest.setTimeout(requestData.connect_timeout);
            apHttpUrlRequest.addTags("bizId", "mediapt_player");
            if (!TextUtils.isEmpty(requestData.host)) {
                Logger.d(TAG, "connectAPI, Host=" + requestData.host);
                apHttpUrlRequest.addHeader("Host", requestData.host);
            }
            if (!TextUtils.isEmpty(requestData.cookie)) {
                Logger.d(TAG, "connectAPI, Cookie set");
                apHttpUrlRequest.addHeader("Cookie", requestData.cookie);
            }
            if (!TextUtils.isEmpty(requestData.agent)) {
                Logger.d(TAG, "connectAPI, User-Agent=" + requestData.agent);
                apHttpUrlRequest.addHeader("User-Agent", requestData.agent);
            }
            H5HttpUrlResponse httpUrlResponse;
            try {
                Logger.d(TAG, "connectAPI, before http connect");
                long connect_start = System.currentTimeMillis();
                // Blocks until the reply arrives; if the client returns another response type, the
                // cast throws and the Throwable handler below records the failure.
                httpUrlResponse = (H5HttpUrlResponse) APHttpClient.getInstance().execute(apHttpUrlRequest);
                // Covers only execute, not the body read, which read_time measures separately.
                this.connectStat.connect_time = System.currentTimeMillis() - connect_start;
                this.connectStat.response_code = httpUrlResponse.getCode();
                Logger.e(TAG, "connectAPI, http connect status :" + this.connectStat.response_code + ", connect_cost=" + this.connectStat.connect_time);
                long read_start = System.currentTimeMillis();
                // Only an exact 200 reads the body; any other status leaves recvData null,
                // connect_success false and response_code set to the server status.
                if (this.connectStat.response_code == 200) {
                    this.connectStat.connect_success = true;
                    InputStream inputStream = httpUrlResponse.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try {
                        String encoding = httpUrlResponse.getHeader().getHead("Content-Encoding");
                        if (encoding != null && "gzip".equalsIgnoreCase(encoding)) {
                            inputStream = new GZIPInputStream(inputStream);
                        }
                        byte[] buffer = new byte[4096];
                        int contentLength = 0;
                        // Copies the stream in 4096-byte chunks until read returns -1.
                        while (true) {
                            int len;
                            try {
                                len = inputStream.read(buffer);
                            } catch (EOFException e) {
                                Logger.d(TAG, "EOFException = " + e.toString());
                                len = -1;
                            }
                            if (len == -1) {
                                break;
                            }
                            baos.write(buffer, 0, len);
                            contentLength += len;
                        }
                        Logger.d(TAG, " connectAPI, httpUrlResponse: contentLength=" + contentLength);
                        // Decodes with the platform default charset.
                        this.recvData = baos.toString();
                        HttpUrlHeader httpipHeaderInfo = httpUrlResponse.getHeader();
                        if (httpipHeaderInfo != null) {
                            String use_dnt = httpipHeaderInfo.getHead("x-mass-use-dtn");
                            String dnt_ver = httpipHeaderInfo.getHead("x-mass-dtn-ver");
                            String is_reuse = httpipHeaderInfo.getHead("x-mass-reuselink");
                            String provider = httpipHeaderInfo.getHead("x-mass-provider");
                            String graygroup = httpipHeaderInfo.getHead("x-mass-gray-group");
                            Logger.d(TAG, "connectAPI, x-mass-use-dtn=" + use_dnt + ", x-mass-dtn-ver=" + dnt_ver + ", x-mass-reuselink=" + is_reuse + ", x-mass-provider=" + provider + ", x-mass-gray-group=" + graygroup);
                            if (this.infoListener != null) {
                                StringBuilder info = new StringBuilder();
                                info.append("use_dtn:").append(use_dnt).append(";dtn_ver:").append(dnt_ver).append(";reuselink:").append(is_reuse).append(";provider:").append(provider).append(";gray_group:").append(graygroup);
                                this.infoListener.onInfo(info.toString());
                            }
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        this.connectStat.connect_success = false;
                        // The raw read-error code builds errMsg before converRespondCode replaces
                        // it, so these two steps must stay in this order.
                        this.connectStat.response_code = ErrorConstants.getReadResponseErrorCode();
                        this.connectStat.errMsg = ErrorConstants.getErrorMsg(this.connectStat.response_code) + ":" + e1.getMessage();
                        this.connectStat.response_code = ErrorConstants.converRespondCode(this.connectStat.response_code);

                    } finally {
                        // When gzip applies this is the wrapping GZIPInputStream, and closing it
                        // also closes the underlying stream.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception ex2) {
                                Logger.e(TAG, ex2.toString());
                            }
                        }
                        baos.close();
                    }
                }
                // Also taken for non-200 replies, where it covers only the status check.
                this.connectStat.read_time = System.currentTimeMillis() - read_start;
                Logger.e(TAG, "connectAPI, read_time=" + this.connectStat.read_time + ", total_time=" + (this.connectStat.read_time + this.connectStat.connect_time));
                // The full reply headers are stored on connectStat as a multimap.
                this.connectStat.header = httpUrlResponse.getHeader().toMultimap();
            } catch (Throwable exception) {
                Logger.e("TestRequest", "", exception);
                apHttpUrlRequest.cancel();
                this.connectStat.connect_success = false;
                this.connectStat.response_code = 3000;
                this.connectStat.errMsg = ErrorConstants.getErrorMsg(this.connectStat.response_code);
                this.connectStat.response_code = ErrorConstants.converRespondCode(this.connectStat.response_code);
                if (TextUtils.isEmpty(this.connectStat.errMsg)) {
                    this.connectStat.errMsg = exception.getMessage();
                }
                Logger.e(TAG, Log.getStackTraceString(exception));
            } finally {
                // Runs on every path, so on failure cancel is called twice: once in the catch
                // block and again here.
                apHttpUrlRequest.cancel();
            }
        }
    }

    @Override
    public GetInfoResult getData(RequestData requestData) {
        // A null request returns null rather than a GetInfoResult.
        if (requestData == null) {
            return null;
        }
        connectAPI(requestData);
        // Returns the fields as connectAPI left them; for an empty url they still hold whatever an
        // earlier call stored.
        return new GetInfoResult(this.recvData, this.header, this.connectStat);
    }
}
