/*
 * Answers the resource layer's network calls. App info and plugin queries go to
 * PluginInfoRequester, and their responses are turned into JSON strings where the interface wants
 * text. Exceptions from these requests are rethrown as UpdateAppException, except in
 * getValidPluginInfo. Package downloads go to DownloadClient through two adapters that map the
 * request and callback types. Several members return fixed values: a new empty PackageReqContext,
 * a null gateway URL, an unchanged AppRes and a null Future.
 */
package com.mpaas.mriver.resource.biz.appinfo;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageDownloadRequest;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdatePluginParam;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.fastjson.JSON;
import com.mpaas.mriver.resource.api.MRResourceNetworkProxy;
import com.mpaas.mriver.resource.api.appinfo.AppReq;
import com.mpaas.mriver.resource.api.appinfo.AppRes;
import com.mpaas.mriver.resource.api.legacy.LegacyPluginInfoRes;
import com.mpaas.mriver.resource.api.legacy.LegacyValidPluginInfoRes;
import com.mpaas.mriver.resource.biz.download.DownloadCallback;
import com.mpaas.mriver.resource.biz.download.DownloadClient;
import com.mpaas.mriver.resource.biz.download.DownloadRequestInfo;
import com.mpaas.mriver.resource.biz.request.PluginInfoRequester;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class ResourceNetworkProxyImpl implements MRResourceNetworkProxy {
    /**
     * Only requestAppInfo uses this instance; the plugin queries call static methods.
     */
    public PluginInfoRequester appInfoRequester = new PluginInfoRequester();
    public DownloadClient downloadClient = new DownloadClient();

    public ResourceNetworkProxyImpl() {
    }

    @Override
    public MRResourceNetworkProxy.PackageReqContext getPackageReqContext(String form) {
        return new MRResourceNetworkProxy.PackageReqContext();
    }

    @Override
    public String requestPackageInfo(@Nullable String packageType, AppReq appReq) {
        try {
            AppRes appRes = appInfoRequester.requestAppInfo(appReq);
            return JSON.toJSONString(appRes);
        } catch (Exception e) {
            // Any failure, including a JSON serialization error, reaches the caller as
            // UpdateAppException.
            throw new UpdateAppException(e);
        }
    }

    @Override
    public AppRes filterAppRes(AppRes appRes) {
        return appRes;
    }

    @Deprecated
    @Override
    public @Nullable String requestPluginInfo(String clientId, String appId, String version, AppInfoScene appScene, Bundle extras) {
        // The request holds a single appId-to-version entry; clientId, appScene and extras are not
        // used.
        Map<String, String> idArray = new HashMap<>(1);
        idArray.put(appId, version);
        try {
            LegacyPluginInfoRes rpcParam = PluginInfoRequester.requestPluginInfo(idArray);
            return JSON.toJSONString(rpcParam);
        } catch (Exception e) {
            throw new UpdateAppException(e);
        }
    }

    @Override
    public @Nullable LegacyPluginInfoRes requestPluginInfos(List<UpdatePluginParam> param) {
        try {
            return PluginInfoRequester.requestPluginInfos(param);
        } catch (Exception e) {
            throw new UpdateAppException(e);
        }
    }

    @Override
    public @Nullable LegacyValidPluginInfoRes getValidPluginInfo(List<String> appIds) {
        return PluginInfoRequester.getValidPluginInfo(appIds);
    }

    @Override
    public String getGatewayUrl() {
        return null;
    }

    @Override
    public @Nullable Future<?> addDownload(PackageDownloadRequest request, PackageDownloadCallback callback) {
        // The download runs inside DownloadClient, and the caller gets no Future back to track it.
        downloadClient.addDownload(new DownloadRequestAdapter(request), new DownloadCallbackAdapter(callback));
        return null;
    }

    /**
     * Forwards DownloadClient results to a PackageDownloadCallback, passing the entry's download
     * URL.
     */
    public final class DownloadCallbackAdapter extends DownloadCallback {
        public PackageDownloadCallback callback;

        public DownloadCallbackAdapter(PackageDownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onSuccess(@Nullable DownloadRequestInfo entry, String path) {
            // onFinish is called only when the entry is non-null, so a success with a null entry
            // reports nothing.
            if (entry != null) {
                callback.onFinish(entry.getDownloadUrl());
            }
        }

        @Override
        public final void onFailure(@Nullable DownloadRequestInfo entry, int code, String msg) {
            // A null entry is reported as a failure with an empty URL, keeping the code and
            // message.
            callback.onFailed(entry != null ? entry.getDownloadUrl() : "", code, msg);
        }

    }

    /**
     * Exposes a PackageDownloadRequest as DownloadRequestInfo by reading through to the wrapped
     * request on each call.
     */
    public final class DownloadRequestAdapter extends DownloadRequestInfo {
        public PackageDownloadRequest request;

        public DownloadRequestAdapter(PackageDownloadRequest request) {
            this.request = request;
        }

        @Override
        public final String getFileName() {
            return request.getFileName();
        }

        @Override
        public final String getDownloadUrl() {
            return request.getDownloadUrl();
        }

        @Override
        public final String getAppId() {
            return request.getAppId();
        }

        @Override
        public final String getVersion() {
            return request.getVersion();
        }
    }
}
