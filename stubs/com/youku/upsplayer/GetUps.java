// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;
import com.youku.upsplayer.data.ConnectStat;
import com.youku.upsplayer.data.GetInfoResult;
import com.youku.upsplayer.data.RequestData;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.network.INetworkTask;
import com.youku.upsplayer.request.NetworkParameter;
import com.youku.upsplayer.request.PlayVideoInfo;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Asks the ups service what to play for a video: builds the query from the request fields and the
 * ad map, runs it on the network task off the calling thread, and parses the "data" object of
 * the answer. A failed connection answers a null info with the stats.
 */
public class GetUps {
    private final Context mContext;
    private final INetworkTask mNetworkTask;
    private AntiTheftChainParam mAntiTheftChainParam;
    private String mHost;
    private String mReqHost;
    private String mReqIp;
    private int mUpsType;

    public GetUps(Context context, INetworkTask networkTask) {
        mContext = context;
        mNetworkTask = networkTask;
    }

    public void setAntiTheftChainParam(AntiTheftChainParam param) {
        mAntiTheftChainParam = param;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public void setReqHost(String reqHost) {
        mReqHost = reqHost;
    }

    public void setReqIp(String reqIp) {
        mReqIp = reqIp;
    }

    public void setUpsType(int upsType) {
        mUpsType = upsType;
    }

    public void getUrlInfo(final PlayVideoInfo playVideoInfo, final Map<String, String> adMap,
                           final NetworkParameter parameter, final IVideoInfoCallBack callBack) {
        final RequestData requestData = new RequestData();
        requestData.url = buildUrl(playVideoInfo, adMap);
        requestData.host = mReqHost;
        if (parameter != null) {
            requestData.cookie = parameter.cookie;
            requestData.agent = parameter.userAgent;
            requestData.connect_timeout = parameter.connect_timeout;
            requestData.read_timeout = parameter.read_timeout;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetInfoResult result = mNetworkTask == null ? null : mNetworkTask.getData(requestData);
                ConnectStat stat = result != null ? result.connectStat : null;
                VideoInfo info = null;
                if (stat != null && stat.connect_success && result.data != null) {
                    stat.rawUpsData = result.data;
                    info = parse(result.data);
                    if (info == null) {
                        stat.connect_success = false;
                        stat.errMsg = "invalid ups answer";
                    }
                }
                if (callBack != null) {
                    callBack.onGetVideoInfoResult(info, stat);
                }
            }
        }, "GetUps").start();
    }

    private String buildUrl(PlayVideoInfo info, Map<String, String> adMap) {
        String host = !TextUtils.isEmpty(mReqIp) ? "https://" + mReqIp : mHost;
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(host).buildUpon().appendEncodedPath(mUpsType == 2 ? "ups/get.json/v2" : "ups/get.json");
        if (info != null) {
            for (Field field : PlayVideoInfo.class.getFields()) {
                try {
                    Object value = field.get(info);
                    if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                        builder.appendQueryParameter(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException ignored) {
                    // public fields only
                }
            }
        }
        if (adMap != null) {
            for (Map.Entry<String, String> entry : adMap.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    private static VideoInfo parse(String json) {
        try {
            JSONObject root = JSON.parseObject(json);
            JSONObject data = root == null ? null : root.getJSONObject("data");
            return data == null ? null : data.toJavaObject(VideoInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
