/*
 * Serves the mini-app request bridge calls: it checks the URL and id, records a RequestTask in
 * requestTasks, and runs the call on the NETWORK executor through either the inner H5 network
 * stack or one shared, lazily created AndroidHttpClient, chosen per call by the mr_use_inner_net
 * config. Both paths merge caller headers with defaults for Accept-Charset, Content-Type, referer,
 * cookie and user agent, store each Set-Cookie value, and answer with data, status, headers and
 * error 0, or an error code. Aborts find the task in the shared map until the worker's finally
 * block removes it, and debugger mirrors run on the IO executor.
 */
package com.mpaas.mriver.jsapi.request;

import android.content.Context;
import android.net.ParseException;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.api.extension.resolver.ResultResolver;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.bytebuffer.RVByteBufferHelper;
import com.alibaba.ariver.kernel.common.io.PoolingByteArrayOutputStream;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.remotedebug.utils.RemoteDebugUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alipay.android.phone.mobilecommon.multimedia.utils.Utils;
import com.alipay.mobile.common.transport.context.TransportContext;
import com.alipay.mobile.common.transport.h5.H5HttpUrlRequest;
import com.alipay.mobile.common.transport.h5.H5HttpUrlResponse;
import com.alipay.mobile.common.transport.h5.H5NetworkManager;
import com.alipay.mobile.common.transport.h5.NetworkInputStreamWrapper;
import com.alipay.mobile.common.transport.http.HttpException;
import com.alipay.mobile.common.transport.monitor.DataContainer;
import com.alipay.mobile.common.transport.monitor.RPCDataContainer;
import com.alipay.mobile.common.transport.utils.ZURLEncodedUtil;
import com.mpaas.mriver.base.proxy.PrepareNotifyProxy;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.request.interceptor.TinyAppRequestPoint;
import com.mpaas.mriver.jsapi.util.MRCookieUtil;
import com.mpaas.mriver.resource.api.util.MRAccountUtil;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * One instance holds the request-id map and the HTTP client used by every call it serves;
 * onFinalized releases both.
 */
public class TinyAppRequestExtension extends SimpleBridgeExtension {
  public static final String TAG = "TinyAppRequestExtension";
  public static final int DEFAULT_TIMEOUT = 30 * 1000;
  /**
   * Source of ids for httpRequest only: starts at 100000 and is bumped on every call, including
   * calls that are then intercepted or rejected, so the first call gets 100000 and the next
   * 100001.
   */
  public int nextRequestId = 100000;
  /**
   * Holds only tasks still running: entries are put before the network work starts and removed in
   * the worker's finally block. operateRequestTask finds tasks here, and request rejects an id
   * already present.
   */
  public final Map<Integer, RequestTask> requestTasks = new ConcurrentHashMap<>();
  /**
   * Volatile so the unlocked null checks in getOrCreateHttpClient and closeHttpClient see a client
   * published under the lock by another thread.
   */
  public volatile AndroidHttpClient httpClient;
  /**
   * Set by onFinalized; executeHttpClient reads it after execute returns.
   */
  public boolean finalized = false;

  @Override
  public void onFinalized() {
    // Set before teardown so a request finishing on a NETWORK thread sees it and skips its
    // callback.
    finalized = true;
    try {
      if (this.httpClient != null) {
        // The client is closed on the URGENT executor, not on the calling thread; closeHttpClient
        // rechecks for null under the lock, so a client already closed is skipped.
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.URGENT).execute(new Runnable() {
          @Override
          public void run() {
            closeHttpClient();
          }
        });
      }
    } catch (Exception e) {
      RVLogger.e(TAG, "exception detail", e);
    }
    // After clearing, operateRequestTask for any old id answers INVALID_PARAM; running workers
    // still call removeRequestTask, which then finds nothing for their ids.
    clearRequestTasks();
  }

  /**
   * Same flow as request, but the id comes from nextRequestId instead of the caller. The id is
   * taken before the interception check, so an intercepted call still uses up a number.
   */
  @ActionFilter
  public void httpRequest(@BindingRequest JSONObject param, @BindingCallback BridgeCallback callback,
                          @BindingNode(App.class) App app, @BindingNode(Page.class) final Page page,
                          @BindingParam(value = "url") final String url){
    RVLogger.d(TAG, "httpRequest run in TinyAppRequestExtension");
    // 生成请求taskId
    final int requestTaskId = nextRequestId;
    nextRequestId++;
    // Extensions at the TinyAppRequestPoint may take over the call; when one does, nothing else
    // runs here.
    if (shouldInterceptRequest2(app, param, callback)) {
      RVLogger.d(TAG, "request " + requestTaskId + " was intercepted.");
      return ;
    }
    // An empty or null URL is answered with INVALID_PARAM before any task is created.
    if(TextUtils.isEmpty(url) || requestTaskId == -1){
      callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
      return;
    }

    // A plain prefix test: both http and https URLs pass, and other schemes are rejected.
    if(!url.startsWith("http")){
      callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
      return;
    }

    // 创建请求task
    final RequestTask task = new RequestTask(requestTaskId);
    // Registered before the executor runs so operateRequestTask can find and abort it while it is
    // queued or running.
    requestTasks.put(requestTaskId, task);

    // 执行请求
    Executor executor = RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NETWORK);
    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          // The config is read on every call through the process cache, so switching it affects
          // new requests only.
          if("YES".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfigWithProcessCache("mr_use_inner_net", "NO"))){
            executeInnerNet(page, param, task, url, callback);
          } else {
            executeHttpClient(page, param, task, url, callback);
          }
        } catch (Throwable e) {
          RVLogger.e(TAG, e);
          sendErrorResponse(12, e.getMessage(), callback);
        } finally {
          // Runs after success, error or abort, so the id is free again and a later abort of it
          // gets INVALID_PARAM.
          removeRequestTask(task);
          RVLogger.d(TAG, "request run in TinyAppRequestExtension");
        }
      }
    });
  }

  /**
   * 执行请求任务操作（只有Abort）
   *
   * @param param
   *            operationType: 操作类型（目前只有Abort）
   *            requestTaskId: 请求任务taskId
   *
   */
  @ActionFilter
  public void operateRequestTask(@BindingRequest final JSONObject param,
                                 @BindingParam(value = "requestTaskId", intDefault = -1) final int requestTaskId,
                                 @BindingCallback final BridgeCallback callback){
    // -1 is the binding default when requestTaskId is missing.
    if (requestTaskId == -1) {
      callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
      return;
    }
    // Only tasks still in the map can be operated on; a request that has already finished was
    // removed in its finally block and is answered as INVALID_PARAM.
    final RequestTask task = requestTasks.get(requestTaskId);
    if (task == null) {
      callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
      return;
    }

    // The operation runs on a NETWORK thread while the request itself may be blocked on another
    // one; aborting relies on the task's volatile and atomic fields for visibility.
    RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NETWORK).execute(new Runnable() {
      @Override
      public void run() {
        try {
          handleOperation(param, callback, task);
        } catch (Throwable e) {
          RVLogger.e(TAG, e);
          JSONObject jo = new JSONObject();
          jo.put("error", 12);
          jo.put("errorMessage", e.getMessage());
          callback.sendJSONResponse(jo);
        }
      }
    });
  }

  /**
   * Caller-supplied id variant: the page picks requestTaskId, and the same id may be reused only
   * after the earlier task with it has been removed.
   */
  @ActionFilter
  public void request(@BindingRequest JSONObject param, @BindingCallback BridgeCallback callback,
                      @BindingNode(App.class) App app, @BindingNode(Page.class) final Page page,
                      @BindingParam(intDefault = -1, value = "requestTaskId") final int requestTaskId,
                      @BindingParam(value = "url") final String url){
    RVLogger.d(TAG, "request run in TinyAppRequestExtension");
    if (shouldInterceptRequest2(app, param, callback)) {
      RVLogger.d(TAG, "request " + requestTaskId + " was intercepted.");
      return ;
    }
    // A missing requestTaskId arrives as the -1 default and is rejected together with the
    // empty-URL case.
    if(TextUtils.isEmpty(url) || requestTaskId == -1){
      callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
      return;
    }

    // Two live requests may not share an id, since operateRequestTask looks tasks up by it.
    if(requestTasks.containsKey(requestTaskId)){
      callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
      return;
    }

    if(!url.startsWith("http")){
      callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
      return;
    }

    // 创建请求task
    final RequestTask task = new RequestTask(requestTaskId);
    requestTasks.put(requestTaskId, task);

    // 执行请求
    Executor executor = RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NETWORK);
    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          if("YES".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfigWithProcessCache("mr_use_inner_net", "NO"))){
            executeInnerNet(page, param, task, url, callback);
          } else {
            executeHttpClient(page, param, task, url, callback);
          }
        } catch (Throwable e) {
          RVLogger.e(TAG, e);
          sendErrorResponse(12, e.getMessage(), callback);
        } finally {
          removeRequestTask(task);
          RVLogger.d(TAG, "request run in TinyAppRequestExtension");
        }
      }
    });
  }

  /**
   * Inner-network path: builds a header map, sends an H5HttpUrlRequest through H5NetworkManager,
   * waits on its Future, then decodes and returns the body. The task's innerRequest is set before
   * enqueueing so an abort can cancel it, and active is cleared once the body is read.
   */
  private void executeInnerNet(final Page page, JSONObject param, RequestTask task,
                               final String url, BridgeCallback callback) {
    // Defaults: method GET, response charset UTF-8; responseType may be null and then falls
    // through to string decoding.
    String method = JSONUtils.getString(param, "method", "GET");
    String responseType = JSONUtils.getString(param, "responseType");
    // headers may come as an array of objects or as one object; both reads are made and whichever
    // is non-empty is merged below.
    JSONArray headers = JSONUtils.getJSONArray(param, "headers", null);
    JSONObject headers2 = JSONUtils.getJSONObject(param, "headers", null);
    String responseCharset = JSONUtils.getString(param, "responseCharset", "UTF-8");

    RVLogger.d(TAG, "responseType :" + responseType);
    byte[] data = null;
    boolean setContentTypeHeader = false;
    Map<String, String> headerMap = new HashMap<String, String>();
    // GET, and any method other than POST or PUT, sends no body: data stays null.
    if ("GET".equalsIgnoreCase(method)) {
      RVLogger.d(TAG, "GET");
    }else if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)) {
      try{
        Object o = param.get("data");
        String d = "";
        // byte[] data is decoded with the platform charset and re-encoded as UTF-8; a JSONObject
        // is serialized; any other type, or no data, gives an empty body.
        if (o instanceof byte[]) {
          d = new String((byte[]) o);
        } else if (o instanceof String) {
          d = (String) o;
        }else if(o instanceof JSONObject){
          JSONObject j = (JSONObject)o;
          d = j.toJSONString();
        }
        data = d.getBytes("UTF-8");

      }catch(Exception e){
        RVLogger.e(TAG, e);
      }
      // Without any caller headers a POST or PUT body is sent as form data.
      if (!param.containsKey("headers")) {
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");
      }
    }
    if (!url.startsWith("http")) {
      callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
      return;
    }

    try {

      // Array form: each element must be a JSONObject; a non-object element throws
      // ClassCastException outside the inner try, which the outer catch logs, dropping the rest of
      // the caller headers.
      if (headers != null && !headers.isEmpty()) {
        for (Iterator iterator = headers.iterator(); iterator.hasNext(); ) {
          JSONObject obj = (JSONObject) iterator.next();
          Set<Map.Entry<String, Object>> entrys = obj.entrySet();
          for (Map.Entry<String, Object> entry : entrys) {
            try {
              // Tracked in any letter case for the Content-Type default chosen below.
              if ("content-type".equalsIgnoreCase(entry.getKey())) {
                setContentTypeHeader = true;
              }
              // String.valueOf turns non-string values into text, so a number 5 becomes "5" and
              // null becomes "null".
              headerMap.put(entry.getKey(), String.valueOf(entry.getValue()));

            } catch (ClassCastException e) {
              RVLogger.e(TAG, "exception detail", e);
            }

          }
        }
      }

      // Object form: a null header value throws on toString and only that key is skipped.
      if (headers2 != null && !headers2.isEmpty()) {
        Iterator iterator = headers2.keySet().iterator();
        while (iterator.hasNext()) {
          try {
            String key = (String) iterator.next();
            Object headerValue = headers2.get(key);
            String vale = headerValue.toString();
            if ("content-type".equalsIgnoreCase(key)) {
              setContentTypeHeader = true;
            }
            headerMap.put(key, vale);

          } catch (Exception e) {
            RVLogger.e(TAG, e);
          }
        }
      }
    } catch (Exception e) {
      RVLogger.e(TAG, e);
    }
    //响应charset
    headerMap.put("Accept-Charset",  TextUtils.isEmpty(responseCharset) ? "UTF-8" : responseCharset);

    // When the caseInsensitive config is "no", the default is keyed on the exact name
    // Content-Type, so a caller's "content-type" still gets a second entry; otherwise the
    // case-insensitive flag decides. PUT gets no default here.
    if (isCaseSensitiveHeaders()) {
      if ("POST".equalsIgnoreCase(method) && !headerMap.containsKey("Content-Type")) {
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");
      }
    } else {
      if ("POST".equalsIgnoreCase(method) && !setContentTypeHeader) {
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");
      }
    }
    // 添加Referer 头
    if (!JSONUtils.getBoolean(param, "forceHeaderReferer", false)) {
      addRefererToMap(page, headerMap);
    }
    // 增加Cookie的头
    addCookieToMap(headerMap, url);
    // 增加UA
    addUserAgentToMap(page, headerMap);


    // If operateRequestTask aborted before this point, the method returns without a callback for
    // the request; the abort call has already answered SUCCESS.
    if(task.aborted.get()){
      return;
    }
    // A missing or negative timeout becomes 30000 ms; 0 is kept and later means waiting without
    // limit.
    int requestTimeout = JSONUtils.getInt(param, "timeout", -1);
    if (requestTimeout < 0){
      requestTimeout = DEFAULT_TIMEOUT;
    }

    try{

      RVLogger.d(TAG, "check point 1, ready to execute");

      H5HttpUrlRequest h5HttpUrlRequest = new H5HttpUrlRequest(url);
      // Published before enqueue so handleOperation can cancel the in-flight request.
      task.innerRequest = h5HttpUrlRequest;
      h5HttpUrlRequest.setRequestMethod(method);
      for(String name : headerMap.keySet()){
        // Every header value is URL-encoded by ZURLEncodedUtil before it is added, the cookie
        // included.
        String value = ZURLEncodedUtil.urlEncode(headerMap.get(name));
        h5HttpUrlRequest.addHeader(name, value);
        RVLogger.d(TAG, "request headers " + name + " " + ("Cookie".equalsIgnoreCase(name) ? "***" : value));
      }
      h5HttpUrlRequest.addTags("h5_app_type", "mini_app");
      h5HttpUrlRequest.setReqData(data);
      h5HttpUrlRequest.setAsyncMonitorLog(true);
      h5HttpUrlRequest.linkType = 2;
      // Null unless a debugger or debug panel is attached; the id pairs this request with its
      // reported response.
      final String requestId = reportInnerRequestToDebugger(page, headerMap, h5HttpUrlRequest);
      long start = System.currentTimeMillis();
      Future<?> future = null;
      String configTimeout = RVProxy.get(RVConfigService.class).getConfig("miniapp_enable_request_timeout", "NO");
      // The timeout is handed to the request itself only when miniapp_enable_request_timeout is
      // yes; the Future wait below applies on its own.
      if ("yes".equalsIgnoreCase(configTimeout)) {
        h5HttpUrlRequest.setTimeout(requestTimeout);
      }
      H5NetworkManager networkManager = new H5NetworkManager(Utils.getContext());
      future = networkManager.enqueue(h5HttpUrlRequest);
      H5HttpUrlResponse response = null;
      // 未设置有效超时，或使用默认超时且未开启超时配置时，直接等待结果
      if (requestTimeout <= 0 || (requestTimeout == DEFAULT_TIMEOUT && !"yes".equalsIgnoreCase(configTimeout))) {
        response = (H5HttpUrlResponse) future.get();
      } else {
        try{
          RVLogger.d(TAG, "timeout " + requestTimeout);
          response = (H5HttpUrlResponse) future.get(requestTimeout, TimeUnit.MILLISECONDS);
        }catch(TimeoutException t){
          //关闭连接
          h5HttpUrlRequest.cancel("TimeoutException");
          // On timeout the request is cancelled and the page gets status 13, error 13 and empty
          // headers instead of a body.
          if(callback != null){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", 13);
            jsonObject.put("data", "请求超时异常");
            jsonObject.put("headers", new JSONObject());
            jsonObject.put("error", 13);
            callback.sendJSONResponse(jsonObject);
          }
          return;
        }
      }
      // Measured from enqueue to response arrival, before the body is read; it is reported as cost
      // in the APM event.
      long time = System.currentTimeMillis() - start;
      RVLogger.d(TAG, "check point 3, execute done");

      RVLogger.d(TAG, "httpRequest timeCost h5HttpUrlRequest " + time + " " + url);
      RVConfigService configService = RVProxy.get(RVConfigService.class);
      RPCDataContainer dataContainer = null;
      //判断是否开启抓取dataContainer
      if ("YES".equalsIgnoreCase(configService.getConfigWithProcessCache("mr_collect_net_data", "NO"))) {
        if (response != null && response.getInputStream() instanceof NetworkInputStreamWrapper) {
          NetworkInputStreamWrapper networkInputStreamWrapper = response.getInputStream();
          TransportContext transportContext = networkInputStreamWrapper.getTransportContext();
          // transportContext 为null时dataContainer 也为空
          if (transportContext != null && transportContext.dcList != null && transportContext.dcList.keySet() != null) {
            Set<String> containers = transportContext.dcList.keySet();
            for (String containerKey : containers) {
              DataContainer container = transportContext.dcList.get(containerKey);
              // 可能有多个dataContainer,选择第一个符合类型的
              if (container instanceof RPCDataContainer) {
                dataContainer = (RPCDataContainer) container;
                break;
              }
            }
          }
        }
      }
      JSONObject responseHeaders = new JSONObject();
      boolean isGzip = false;
      // Headers are flattened into one JSON object: for a name with several values the last one
      // wins there, while every set-cookie value is still written to the cookie store. For two
      // Set-Cookie lines a and b, headers shows b and both are stored.
      if (response != null && response.getHeader() != null){
        for (Map.Entry<String, List<String>> entry : response.getHeader().toMultimap().entrySet()) {
          String key = entry.getKey();
          List<String> headerValues = entry.getValue();
          boolean checkGzip = "Content-Encoding".equalsIgnoreCase(key);
          for (String value : headerValues) {
            RVLogger.d(TAG, "handleResponse headers " + key + " " + ("set-cookie".equalsIgnoreCase(key) ? "***" : value));
            // Any Content-Encoding value equal to gzip, ignoring case, turns on decompression.
            if (checkGzip && "gzip".equalsIgnoreCase(value)) {
              // 判断是否gzip
              isGzip = true;
            }
            responseHeaders.put(key, value);

            try{
              if(key.equalsIgnoreCase("set-cookie")){
                start = System.currentTimeMillis();
                MRCookieUtil.setCookie(url, value);
                long time1 = System.currentTimeMillis() - start;
                RVLogger.d(TAG, "httpRequest timeCost setCookie " + time1 + " " + url);
              }
            }catch(Throwable throwable){
              RVLogger.e(TAG, "exception detail", throwable);
            }
          }
        }
      }
      InputStream inputStream = response.getInputStream();
      GZIPInputStream gzipInputStream = null;
      // If the gzip header cannot be read, the raw stream is closed before the IOException reaches
      // the catch below, which reports error 12.
      if (isGzip) {
        try {
          gzipInputStream = new GZIPInputStream(inputStream);
        } catch (IOException e) {
          IOUtils.closeQuietly(inputStream);
          throw e;
        }
      }
      inputStream = gzipInputStream != null ? gzipInputStream : inputStream;
      final int statusCode = response.getCode();
      boolean isTiny = false;
      // readBytes closes the stream and yields an empty array if reading fails, so a failed read
      // is returned as empty data, not as an error.
      byte[] responseBytes = readBytes(inputStream);
      // From here an abort answers UNKNOWN_ERROR, since the body is already in hand.
      task.active.set(false);
      App app = null;
      if(page != null){
        app = page.getApp();
      }
      if(app != null){
        isTiny = app.isTinyApp();
      }

      // A connected debugger turns arraybuffer into base64.
      responseType = resolveResponseType(responseType, page);

      Object returnData = null;
      if ("base64".equals(responseType)) {
        returnData = Base64.encodeToString(responseBytes, Base64.NO_WRAP);
      } else if (isTiny && "arraybuffer".equals(responseType)) {
        returnData = RVByteBufferHelper.wrap(responseBytes, responseBytes.length);
      } else {
        String responseStr;
        if (!TextUtils.isEmpty(responseCharset)) {
          // An unknown charset name throws UnsupportedEncodingException, which becomes error 12.
          responseStr = new String(responseBytes, responseCharset);
        } else {
          responseStr = new String(responseBytes);
        }
        returnData = responseStr;
      }
      final long cost = time;
      // The debugger gets the response before the page callback; the report is posted to the IO
      // executor and does not block here.
      reportInnerResponseToDebugger(page, url, requestId, response, responseBytes, statusCode, responseHeaders);

      JSONObject result = new JSONObject();
      result.put("data", returnData);
      result.put("status", statusCode);
      result.put("headers", responseHeaders);
      result.put("error", 0);
      // extra is present only when a data container was found above.
      JSONObject extraInfo = buildNetworkTiming(dataContainer);
      if (extraInfo != null) {
        result.put("extra", extraInfo);
      }
      if (callback != null) {
        callback.sendJSONResponse(result);
      }
      final App appRef = app;
      final RPCDataContainer containerRef = dataContainer;
      // APM reporting runs on the IDLE executor after the callback, so its cost and failures do
      // not affect the response; errors are only logged.
      RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IDLE).execute(new Runnable() {
        @Override
        public void run() {
          try {
            PrepareNotifyProxy proxy = RVProxy.get(PrepareNotifyProxy.class);
            if (proxy != null) {
              // apm data record
              String appId = appRef != null ? appRef.getAppId() : "";
              String version = appRef != null ? appRef.getAppVersion() : "";
              String pageStr = page != null ? page.getPageURI() : "";
              Map<String, String> extra = new HashMap<>();
              extra.put("appId", appId);
              extra.put("page", UrlUtils.encode(pageStr));
              extra.put("version", version);
              extra.put("cost", Long.toString(cost));
              extra.put("code", Integer.toString(statusCode));
              extra.put("url", UrlUtils.encode(url));
              if (containerRef != null) {
                extra.put("tcp", containerRef.getDataItem("TCP_TIME"));
                extra.put("target", containerRef.getDataItem("TARGET_HOST"));
                extra.put("dt", containerRef.getDataItem("DT"));
                extra.put("stalled", containerRef.getDataItem("STALLED_TIME"));
                extra.put("dns", containerRef.getDataItem("DNS_TIME"));
                extra.put("ssl", containerRef.getDataItem("SSL_TIME"));
              }
              // serializeMap joins the map as key=value pairs separated by '^'; page and url are
              // URL-encoded first, the other values are not.
              proxy.apmEvent("MINI_APP_API_REQUEST", null, null, serializeMap(extra), null);
            }
          } catch (Throwable t) {
            RVLogger.e(TAG, "apm data err", t);
          }
        }
      });
    }catch(Exception e){
      // Error mapping: ParseException gives 14; a cause that is an HttpException with code 13
      // gives 20; all else gives 12.
      if (e instanceof ParseException) {
        sendErrorResponse(14, e.getMessage(), callback);
      } else if (e.getCause() instanceof HttpException && ((HttpException) (e.getCause())).getCode() == 13) {
        sendErrorResponse(20, e.getMessage(), callback);
      } else {
        sendErrorResponse(12, e.getMessage(), callback);
      }
      RVLogger.e(TAG, "exception detail", e);
    }

  }

  /**
   * Runs on a NETWORK thread. Only "abort" is acted on: any other non-empty operationType leaves
   * the callback unanswered. Abort fails with UNKNOWN_ERROR when the task was already aborted or
   * has already read its response; otherwise it stops whichever transport the task holds and marks
   * it aborted.
   */
  public static void handleOperation(JSONObject param, BridgeCallback callback, RequestTask task){
    if(param == null){
      callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
      return;
    }
    String operationType = JSONUtils.getString(param, "operationType");
    try{
      if(TextUtils.isEmpty(operationType)){
        callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        return;
      }
      if(TextUtils.equals(operationType, "abort")){
        // Two abort calls on one running task: the first returns SUCCESS, the second
        // UNKNOWN_ERROR.
        if(task.aborted.get() || !task.active.get()){
          callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
        } else {
          // The HttpClient path aborts the HttpUriRequest; when execute then fails with an
          // IOException whose message is "Request already aborted", handleException sends error 20
          // to the request's own callback.
          if(task.request != null){
            task.request.abort();
          }
          if(task.innerRequest != null){
            task.innerRequest.cancel("abort");
          }
          // executeInnerNet and executeHttpClient also test this flag before sending, so an abort
          // that arrives before the request goes out stops it there.
          task.aborted.set(true);
          callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
      }
    }catch(Exception e){
      RVLogger.e(TAG, "exception detail", e);
      sendErrorResponse(12, e.getMessage(), callback);
    }
  }

  /**
   * Double-checked: the unlocked read avoids the lock when there is no client, and the locked
   * recheck keeps two threads from closing the same client. getOrCreateHttpClient builds a new one
   * after this sets null.
   */
  private void closeHttpClient() {
    if(httpClient != null){
      synchronized (this){
        if(httpClient != null){
          httpClient.close();
          httpClient = null;
        }
      }
    }
  }

  /**
   * Removal is by id, so with request a later call may reuse the id once this has run.
   */
  private void removeRequestTask(RequestTask task){
    if(task == null){
      return;
    }
    requestTasks.remove(task.requestId);
  }

  /**
   * Drops every entry without aborting the requests behind them.
   */
  private void clearRequestTasks() {
    requestTasks.clear();
  }

  /**
   * HttpClient path: builds an Apache request, adds headers, runs it on the shared client and
   * hands the response to handleHttpResponse, or maps exceptions through handleException.
   */
  private void executeHttpClient(final Page page, JSONObject param, RequestTask task,
                                 final String url, BridgeCallback callback) {
    String method = JSONUtils.getString(param, "method", "GET");
    JSONArray headers = JSONUtils.getJSONArray(param, "headers", null);
    JSONObject headers2 = JSONUtils.getJSONObject(param, "headers", null);
    // Body conversion matches executeInnerNet: byte[] via the platform charset, String as is,
    // JSONObject serialized, anything else empty.
    Object o = param.get("data");
    String requestData = "";
    String data = "";
    if (o instanceof byte[]) {
      data = new String((byte[]) o);
    } else if (o instanceof String) {
      data = (String) o;
    }else if(o instanceof JSONObject){
      JSONObject j = (JSONObject)o;
      data = j.toJSONString();
    }
    String responseType = JSONUtils.getString(param, "responseType");
    // The form Content-Type is preset by createHttpRequest only for POST and only when the caller
    // sent no headers.
    HttpUriRequest request = createHttpRequest(url, method, data, !param.containsKey("headers"));
    // requestData is kept only for the debugger report; the body itself is set by
    // createHttpRequest.
    if ("PUT".equalsIgnoreCase(method) || "POST".equalsIgnoreCase(method)) {
      requestData = data;
    }
    addHeaders(request, headers, headers2);
    // 添加支持的返回字符编码
    String responseCharset = JSONUtils.getString(param, "responseCharset", "UTF-8");
    // addHeader appends, so a caller's own Accept-Charset is sent too, next to this one.
    request.addHeader("Accept-Charset", responseCharset);

    // containsHeader matches names in any case, so a caller's content-type or the preset above
    // suppresses this default; PUT gets its default only here.
    if (Arrays.asList(new String[]{"post", "put"}).contains(method.toLowerCase()) && !request.containsHeader("Content-Type")) {
      request.addHeader("Content-Type", "application/x-www-form-urlencoded");
    }
    // 添加Referer 头
    if (!JSONUtils.getBoolean(param, "forceHeaderReferer", false)) {
      // Tiny apps get an added referer even when the caller sent one; other apps keep a caller's
      // referer in any spelling.
      addRefererHeader(page, request);
    }

    // 增加Cookie的头
    addCookieHeader(request, url);
    // 增加UA
    addUserAgentHeader(page, request);
    // The client is shared by all calls on this extension; it is null when the page has no render,
    // and execute below then fails and is reported as error 12.
    AndroidHttpClient httpClient = getOrCreateHttpClient(page);
    int requestTimeout = JSONUtils.getInt(param, "timeout", -1);
    if(requestTimeout < 0){
      requestTimeout = DEFAULT_TIMEOUT;
    }
    if(httpClient != null && httpClient.getParams() != null){
      // CONNECTION_TIMEOUT is set on the shared client's params, so it stays in effect for later
      // calls until another request sets its own; it bounds connecting only.
      httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, requestTimeout);
    }
    if(task.aborted.get()){
      return;
    }
    // Stored so handleOperation can abort this request while execute blocks.
    task.request = request;
    task.httpClient = httpClient;
    final String requestId = reportRequestToDebugger(page, request, requestData);
    HttpResponse response = null;
    try{
      RVLogger.d(TAG, "check point 1, ready to execute");
      response = httpClient.execute(request);
      // A null response is reported as error 12 with a localized server-error string.
      if(response == null){
        task.active.set(false);
        sendErrorResponse(12, MRAppUtil.getAppContext().getResources().getString(R.string.h5_server_error), callback);
        return;
      }
      RVLogger.d(TAG, "check point 3, execute done");
      // After onFinalized the response is dropped and no callback is sent.
      if(finalized){
        return;
      }
      handleHttpResponse(task, url, response, responseType, responseCharset, page, requestId, callback);
    }catch(Exception e){
      handleException(e, callback);
    }

  }

  /**
   * Cookie headers from the caller are skipped in both forms, since addCookieHeader supplies the
   * stored cookie. In the array form a non-string value throws ClassCastException and only that
   * entry is dropped, while a non-object element ends the array loop; the object form uses
   * toString.
   */
  public static void addHeaders(HttpUriRequest request, JSONArray param, JSONObject param2) {
    try {

      if (param != null && !param.isEmpty()) {
        for (Iterator iterator = param.iterator(); iterator.hasNext(); ) {
          JSONObject obj = (JSONObject) iterator.next();
          Set<Map.Entry<String, Object>> entrys = obj.entrySet();
          for (Map.Entry<String, Object> entry : entrys) {
            try {
              if ("Cookie".equalsIgnoreCase(entry.getKey())) {
                continue;
              }
              request.addHeader(entry.getKey(), (String) entry.getValue());
            } catch (ClassCastException e) {
              RVLogger.e(TAG, "exception detail", e);
            }

          }
        }
      }

      if (param2 != null && !param2.isEmpty()) {
        Iterator iterator = param2.keySet().iterator();
        while (iterator.hasNext()) {
          try {
            String key = (String) iterator.next();
            if ("Cookie".equalsIgnoreCase(key)) {
              continue;
            }
            Object headerValue = param2.get(key);
            String vale = headerValue.toString();

            request.addHeader(key, vale);

          } catch (Exception e) {
            RVLogger.e(TAG, e);
          }
        }
      }
    } catch (Exception e) {
      RVLogger.e(TAG, e);
    }
  }

  /**
   * Maps method names case-insensitively: empty or GET gives GET, POST and PUT carry the data as a
   * UTF-8 entity, HEADER gives HEAD, DELETE gives DELETE, anything else falls back to GET with no
   * body. Only POST gets the form Content-Type here, and only when setContentType is true.
   */
  public static HttpUriRequest createHttpRequest(String url, String method, String data, boolean setContentType) {
    HttpUriRequest request;
    if("GET".equalsIgnoreCase(method) || TextUtils.isEmpty(method)){
      request = new HttpGet(url);
    }else if("POST".equalsIgnoreCase(method)){
      request = new HttpPost(url);
      ByteArrayEntity byteArrayEntity = null;
      if(data != null){
        try {
          byteArrayEntity = new ByteArrayEntity(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
          RVLogger.e(TAG, "exception detail", e);
        }
        ((HttpPost) request).setEntity(byteArrayEntity);
      }
      if (setContentType) {
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");
      }
    }else if("PUT".equalsIgnoreCase(method)){
      request = new HttpPut(url);
      ByteArrayEntity byteArrayEntity = null;
      if(data != null){
        try {
          byteArrayEntity = new ByteArrayEntity(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
          RVLogger.e(TAG, "exception detail", e);
        }
        ((HttpPut) request).setEntity(byteArrayEntity);
      }
    }else if("HEADER".equalsIgnoreCase(method)){
      request = new HttpHead(url);
    }else if("DELETE".equalsIgnoreCase(method)){
      request = new HttpDelete(url);
    }else{
      request = new HttpGet(url);
    }

    return request;
  }

  public static void addCookieHeader(HttpUriRequest request, String url) {
    // Reads the cookie store for the URL; an empty result adds nothing.
    String cookie = MRCookieUtil.getCookie(url);
    if(!TextUtils.isEmpty(cookie)){
      request.addHeader("Cookie", cookie);
    }
  }

  /**
   * page and its App are dereferenced without checks, so callers must pass a page attached to an
   * app.
   */
  public static void addRefererHeader(Page page, HttpUriRequest request) {
    if(page.getApp().isTinyApp()){
        addTinyappRefererToRequest(page, request);
      }else{
        // containsHeader ignores case, so any caller referer spelling blocks this one.
        if(!request.containsHeader("referer")){
          request.addHeader("referer", page.getPageURI());
        }
      }

  }

  public static void addUserAgentHeader(Page page, HttpUriRequest request) {
    // A caller's user agent is kept; otherwise the render's user agent is set if it is non-empty.
    if(request.containsHeader("User-Agent") || request.containsHeader("user-agent")){
      return;
    }
    if(page == null || page.getRender() == null){
      return;
    }
    String userAgent =  page.getRender().getUserAgent();
    if(!TextUtils.isEmpty(userAgent)){
      request.setHeader("User-Agent", userAgent);
    }
  }

  /**
   * Map counterpart of addCookieHeader; put replaces a caller value under the exact key Cookie.
   */
  public static void addCookieToMap(Map<String, String> headerMap, String url) {
    String cookie = MRCookieUtil.getCookie(url);
    if(!TextUtils.isEmpty(cookie)){
      headerMap.put("Cookie", cookie);
    }
  }

  /**
   * Map counterpart of addRefererHeader; containsKey is case-sensitive here, so a caller's
   * "Referer" does not block the lower-case "referer" entry.
   */
  public static void addRefererToMap(Page page, Map<String, String> headerMap) {
    if(page.getApp().isTinyApp()){
      addTinyappRefererToRequest(page, headerMap);
    }else{
      if(!headerMap.containsKey("referer")){
        headerMap.put("referer", page.getPageURI());
      }
    }
  }

  /**
   * Only the two spellings User-Agent and user-agent are checked, so a caller's "USER-AGENT" is
   * joined by a second entry.
   */
  public static void addUserAgentToMap(Page page, Map<String, String> headerMap) {
    if(headerMap.containsKey("User-Agent") || headerMap.containsKey("user-agent")){
      return;
    }
    if(page == null || page.getRender() == null){
      return;
    }
    String userAgent =  page.getRender().getUserAgent();
    if(!TextUtils.isEmpty(userAgent)){
      headerMap.put("User-Agent", userAgent);
    }
  }

  /**
   * Returns a random id when a debugger or debug panel is attached, else null. The headers are
   * read from the request on the IO thread when the task runs.
   */
  private String reportRequestToDebugger(final Page page, final HttpUriRequest request, final String postBody) {
    if(needSendToRemoteDebugOrVConsole(page)){
      final String requestId = UUID.randomUUID().toString();
      Executor executor = RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IO);
      executor.execute(new Runnable() {
        @Override
        public void run() {
          JSONObject headers = new JSONObject();
          for(Header header : request.getAllHeaders()){
            headers.put(header.getName(), header.getValue());
          }
          JSONObject requestObj = new JSONObject();
          requestObj.put("headers", headers);
          requestObj.put("method", request.getMethod());
          requestObj.put("url", request.getURI().toString());
          requestObj.put("requestId", requestId);
          requestObj.put("postBody", postBody);
          RemoteDebugUtils.sendMessageToRemoteDebugOrVConsole(page, "tinyAppRemoteDebug_network_request", requestObj.toJSONString());

        }
      });
      return requestId;
    }
    return null;
  }

  /**
   * Builds the page result from an HttpClient response: status, body text and headers, then
   * reports to the debugger, clears active and answers. A missing status line gives error 3.
   */
  private void handleHttpResponse(final RequestTask task, final String url,
                                  HttpResponse response, String responseType, String responseCharset,
                                  Page page, final String requestId, BridgeCallback callback) {
    if (response.getStatusLine() != null) {
      int statusCode = response.getStatusLine().getStatusCode();
      JSONObject result = new JSONObject();
      result.put("status", statusCode);
      Header header = null;
      String responseStr = null;
      if (response.getEntity() != null) {
        HttpEntity entity = response.getEntity();
        // base64 reads the raw entity bytes without gzip handling.
        if ("base64".equals(responseType)) {
          String string = Base64.encodeToString(IOUtils.readToByte(entity.getContent()), Base64.NO_WRAP);
          responseStr = string;
        } else {
          byte[] bytes = null;
          boolean isgzip = false;
          // Gzip is decoded only when mr_request_support_gzip is on and Content-Encoding contains
          // gzip; a failed unzip is logged and data stays null.
          boolean isConfigOpen = RVProxy.get(RVConfigService.class).getConfigBoolean("mr_request_support_gzip", false);
          if (isConfigOpen){
            header = entity.getContentEncoding();
            isgzip = header != null && header.getValue() != null && header.getValue().contains("gzip");
          }
          if(isgzip){
            try {
              GZIPInputStream gzipInputStream = new GZIPInputStream(entity.getContent());
              bytes = IOUtils.readToByte(gzipInputStream); // 读取unzip内容
              if (bytes != null) {
                if (!TextUtils.isEmpty(responseCharset)) {
                  responseStr = new String(bytes, responseCharset);
                } else {
                  responseStr = new String(bytes, "UTF-8");
                }

              }
            } catch (Throwable throwable) {
              RVLogger.w(TAG,"unzip parse error",throwable);
            }
          }else{
            if(!TextUtils.isEmpty(responseCharset)){
              // EntityUtils.toString uses this charset only when the response declares none.
              responseStr = EntityUtils.toString(entity, responseCharset);
            }else{
              responseStr = EntityUtils.toString(entity, "UTF-8");
            }
          }
        }

      }
      result.put("data", responseStr);
      JSONObject headers = new JSONObject();
      copyResponseHeaders(url, response, headers);
      // headers is left out of the result when the response has none.
      if(!headers.isEmpty()){
        result.put("headers", headers);
      }
      reportHttpResponseToDebugger(page, url, requestId, response.getStatusLine(), responseStr, headers);
      task.active.set(false);
      result.put("error", 0);
      callback.sendJSONResponse(result);
    }else{
      sendErrorResponse(3, "", callback);
    }
  }

  /**
   * Sends the response to the debugger on the IO executor with the body cut to its first 1048576
   * characters.
   */
  private void reportHttpResponseToDebugger(final Page page, final String url, final String requestId, final StatusLine statusLine, final String responseStr, final JSONObject headers) {
    if(needSendToRemoteDebugOrVConsole(page)){
      final String statusText = statusLine.toString();
      Executor executor = RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IO);
      executor.execute(new Runnable() {
        @Override
        public void run() {
          JSONObject responseObj = new JSONObject();
          responseObj.put("headers", headers);
          responseObj.put("url", url);
          responseObj.put("status", statusLine.getStatusCode());
          responseObj.put("statusText", statusText);
          responseObj.put("requestId", requestId);
          int length = responseStr == null ? 0 : Math.min(responseStr.length(), 1024 * 1024); //最多1M
          responseObj.put("body", responseStr == null ? "" : responseStr.substring(0, length));
          RemoteDebugUtils.sendMessageToRemoteDebugOrVConsole(page, "tinyAppRemoteDebug_network_response", responseObj.toJSONString());
        }
      });

    }
  }

  /**
   * Reports the header map as collected, before URL-encoding, and decodes the body as UTF-8 when
   * there is one.
   */
  private String reportInnerRequestToDebugger(final Page page, final Map<String, String> headerMap, final H5HttpUrlRequest request) {
    if(needSendToRemoteDebugOrVConsole(page)){
      final String requestId = UUID.randomUUID().toString();
      Executor executor = RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IO);
      executor.execute(new Runnable() {
        @Override
        public void run() {
          JSONObject headers = new JSONObject();
          if(headerMap != null){
            for(String key : headerMap.keySet()){
              headers.put(key, headerMap.get(key));
            }
          }
          JSONObject requestObj = new JSONObject();
          requestObj.put("headers", headers);
          requestObj.put("method", request.getRequestMethod());
          requestObj.put("url", request.getUrl());
          requestObj.put("requestId", requestId);
          if (request.getReqData() != null && request.getReqData().length > 0) {
            try {
              requestObj.put("postBody", new String(request.getReqData(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
              RVLogger.w("TinyAppRequestExtension", "utf-8 not support");
            }
          }
          RemoteDebugUtils.sendMessageToRemoteDebugOrVConsole(page, "tinyAppRemoteDebug_network_request", requestObj.toJSONString());

        }
      });
      return requestId;
    }
    return null;
  }

  /**
   * Cuts the body bytes to 1048576 and decodes them with the platform charset; a cut inside a
   * multi-byte character leaves a replacement character at the end.
   */
  private void reportInnerResponseToDebugger(final Page page, final String url, final String requestId, final H5HttpUrlResponse response,
                                             final byte[] responseBytes, final int statusCode, final JSONObject responseHeaders) {
    if(needSendToRemoteDebugOrVConsole(page)){
      final String statusText = response.getStatusLine() != null ? response.getStatusLine().toString() : "";
      Executor executor = RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IO);
      executor.execute(new Runnable() {
        @Override
        public void run() {
          JSONObject responseObj = new JSONObject();
          responseObj.put("headers", responseHeaders);
          responseObj.put("url", url);
          responseObj.put("status", statusCode);
          responseObj.put("statusText", statusText);
          responseObj.put("requestId", requestId);
          int length = responseBytes.length > 1024 * 1024 ? 1024 * 1024 : responseBytes.length;
          responseObj.put("body", new String(responseBytes, 0, length));
          RemoteDebugUtils.sendMessageToRemoteDebugOrVConsole(page, "tinyAppRemoteDebug_network_response", responseObj.toJSONString());
        }
      });
    }
  }

  /**
   * Same flattening as the inner path: repeated names keep the last value in headers, and each
   * set-cookie value is stored for the request URL. Headers with a null name are skipped.
   */
  public static void copyResponseHeaders(String url, HttpResponse response, JSONObject headers) {
    if (response.getAllHeaders() != null && response.getAllHeaders().length > 0) {
      Header[] allHeaders = response.getAllHeaders();
      for(Header header : allHeaders){
        String key = header.getName();
        if(key != null){
          String value = header.getValue();
          headers.put(key, value);
          if(key.equalsIgnoreCase("set-cookie")){
            MRCookieUtil.setCookie(url, value);
          }
        }
      }
    }
  }

  /**
   * Created once per extension: the first page with a render fixes the client's user agent and,
   * through its start params, whether privacy SSL is registered; later pages reuse that client.
   * Returns null without creating one when the page or its render is missing.
   */
  private AndroidHttpClient getOrCreateHttpClient(Page page) {
    if(httpClient == null){
      synchronized (this){
        if(httpClient == null){
          if(page == null || page.getRender() == null){
            return null;
          }
          httpClient = AndroidHttpClient.newInstance(page.getRender().getUserAgent());

          // Both the global mr_support_privacy_ssl config and the page's support_privacy_ssl start
          // param must be yes.
          if("yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_support_privacy_ssl", ""))
                  && page != null) {
            String support_privacy_ssl = BundleUtils.getString(page.getStartParams(), "support_privacy_ssl");
            RVLogger.d(TAG, "createRequestClientIfNeed checkPrivacySSLconfig: " + support_privacy_ssl);
            if ("yes".equalsIgnoreCase(support_privacy_ssl)) {
              registerPrivacySsl(httpClient);
            }
          }

        }
      }
    }
    return httpClient;
  }

  /**
   * Registers the default SSLSocketFactory for https on port 443, replacing the client's existing
   * https scheme; any failure is only logged.
   */
  public static void registerPrivacySsl(AndroidHttpClient httpClient) {
    try {
      SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
      Scheme sch = new Scheme("https", sf, 443);
      httpClient.getConnectionManager().getSchemeRegistry().register(sch);
      RVLogger.d(TAG, "createRequestClientIfNeed checkPrivacySSLconfig registerSuccess");

    }catch(Throwable t){
      RVLogger.w(TAG, "createRequestClientIfNeed registerFailed", t);
    }
  }

  /**
   * Always puts the referer, so a caller's exact "referer" key is overwritten; the value comes
   * from buildReferer with the page's start params.
   */
  public static void addTinyappRefererToRequest(Page p, Map<String, String> headerMap) {
    String pageUrl = p.getPageURI();
    Bundle startParams = p.getStartParams();
    String appVer = BundleUtils.getString(startParams, "appVersion");
    String appId = BundleUtils.getString(startParams, "appId");
    String ver = "";
    if(startParams != null) {
      ver = BundleUtils.getString(startParams, "templateAppId");
    }
    String value = buildReferer(ver,pageUrl,appId,appVer);
    headerMap.put("referer",value);

    RVLogger.d("H5HttpUtils", "alipayMiniMark value is empty");
  }

  /**
   * Request form: addHeader appends, so a caller's referer stays next to this one.
   */
  public static void addTinyappRefererToRequest(Page p, HttpUriRequest request) {
    String pageUrl = p.getPageURI();
    Bundle startParams = p.getStartParams();
    String appVer = BundleUtils.getString(startParams, "appVersion");
    String appId = BundleUtils.getString(startParams, "appId");
    String ver = "";
    if(startParams != null) {
      ver = BundleUtils.getString(startParams, "templateAppId");
    }
    String value = buildReferer(ver,pageUrl,appId,appVer);
    request.addHeader("referer",value);

    RVLogger.d("H5HttpUtils", "alipayMiniMark value is empty");
  }

  /**
   * Error answer shape: an error code and errorMessage, without status, data or headers.
   */
  public static void sendErrorResponse(int error, String errorMessage,  BridgeCallback callback){
    JSONObject result = new JSONObject();
    result.put("error", error);
    result.put("errorMessage", errorMessage);
    callback.sendJSONResponse(result);
  }

  /**
   * Asks the TinyAppRequestPoint extensions on the app; the resolver turns the list into true if
   * any result is true or the list is null. The proxy's return value decides whether the call
   * stops here.
   */
  private boolean shouldInterceptRequest2(App app, JSONObject param, BridgeCallback callback) {
    Object eventPoint = ExtensionPoint.as(TinyAppRequestPoint.class).node(app)
        .resolve(new ResultResolver() {
          @Override
          public Object resolve(List results) {
            if (results == null) {
              return Boolean.TRUE;
            }
            for (int i = 0; i < results.size(); i++) {
              if ((Boolean) results.get(i)) {
                return Boolean.TRUE;
              }
            }
            return Boolean.FALSE;
          }
        })
        .create();
    return ((TinyAppRequestPoint) eventPoint).shouldInterceptRequest(app, param, callback);
  }

  /**
   * Per-request state shared between the worker thread and the abort thread. active goes false
   * once the response is read; aborted goes true on a successful abort. Each path sets one of
   * innerRequest or request.
   */
  public static class RequestTask{
    public volatile H5HttpUrlRequest innerRequest;
    public volatile HttpUriRequest request;
    public AndroidHttpClient httpClient;
    public final AtomicBoolean aborted = new AtomicBoolean(false);
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final int requestId;

    public RequestTask(int requestId){
      this.requestId = requestId;
    }
  }

  /**
   * Joins the current account id, the current time in milliseconds, appId and userId with '|' and
   * returns them encrypted by the static data encrypt component; if that component is missing or
   * throws, an empty string is returned.
   */
  public static String getAlipayMiniMark(String appId, String userId){
    String value = "";
    String h5Id = MRAccountUtil.getUserId();
    long time = System.currentTimeMillis();
    StringBuilder valueString = new StringBuilder();
    valueString.append(h5Id).append("|").append(time).append("|").append(appId).append("|").append(userId);

    Context context = MRAppUtil.getAppContext();
    try {
      RVLogger.d("H5HttpUtils", "alipayMiniMark source value : " + valueString.toString());
      SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
      if (securityGuardManager != null) {
        IStaticDataEncryptComponent sgEncryptComponent = securityGuardManager.getStaticDataEncryptComp();
        if (sgEncryptComponent != null) {
          String result = sgEncryptComponent.staticSafeEncrypt(16, "RequestAlipayMiniMarkEncrypt", valueString.toString(), "");
          return result;
        }
      }
    } catch (Exception e) {
    }
    return value;
  }

  /**
   * True if any of three holds: a remote debugger is connected, a debug panel exists, or
   * isRemoteDebugEnabled passes for the page.
   */
  public static boolean needSendToRemoteDebugOrVConsole(Page page){
    return RemoteDebugUtils.isRemoteDebugConnected(page) || RemoteDebugUtils.isDebugPanelExists(page) || isRemoteDebugEnabled(page) ;
  }

  /**
   * Only debug or inspect versions count, and then only when the start param isRemoteX is true.
   */
  public static boolean isRemoteDebugEnabled(Page page) {
    if(page != null && (RemoteDebugUtils.isDebugVersion(page) || RemoteDebugUtils.isInspectVersion(page))){
      Bundle startParams = page.getStartParams();
      if(startParams != null){
        return BundleUtils.getBoolean(startParams, "isRemoteX", false);
      }
      return false;
    }
    RVLogger.d(TAG, "isRemoteDebugX Page is null or app is not debug version.");
    return false;
  }

  /**
   * Copies six timing items from the transport container; null when there is none, so the caller
   * leaves extra out.
   */
  public static JSONObject buildNetworkTiming(RPCDataContainer container) {
    if (container != null) {
      JSONObject time = new JSONObject();
      time.put("tcp", container.getDataItem("TCP_TIME"));
      time.put("target", container.getDataItem("TARGET_HOST"));
      time.put("dt", container.getDataItem("DT"));
      time.put("stalled", container.getDataItem("STALLED_TIME"));
      time.put("dns", container.getDataItem("DNS_TIME"));
      time.put("ssl", container.getDataItem("SSL_TIME"));
      return time;
    }
    return null;
  }

  /**
   * Joins entries as key=value with '^' between them, skipping null keys. Example: {cost=12,
   * code=200} gives cost=12^code=200 in the map's iteration order. A map with one entry whose
   * value is empty gives just the key; an empty map gives an empty string.
   */
  public static String serializeMap(Map<String, String> params) {
    if(params.size() == 0) {
      return "";
    }
    StringBuilder paramsEncoding = new StringBuilder();
    boolean isFirst = true;
    Iterator iterator = params.entrySet().iterator();

    while(iterator.hasNext()) {
      Map.Entry<String, String> entry = (Map.Entry)iterator.next();
      String key = entry.getKey();
      String value = entry.getValue();
      if (key != null) {
        if (isFirst) {
          isFirst = false;
        } else {
          paramsEncoding.append('^');
        }

        if(params.size() == 1 && TextUtils.isEmpty(value)) {
          paramsEncoding.append(key);
        } else {
          paramsEncoding.append(key).append('=').append(value);
        }
      }
    }

    return paramsEncoding.toString();
  }

  /**
   * Error codes: ParseException gives 14, an IOException with message exactly "Request already
   * aborted" gives 20, everything else 12.
   */
  public static void handleException(Exception e, BridgeCallback callback) {
    RVLogger.e(TAG, "exception detail", e);

    if (e instanceof ParseException) {
      sendErrorResponse(14, e.getMessage(), callback);
      return;
    }
    if (e instanceof IOException && TextUtils.equals(e.getMessage(), "Request already aborted")) {
      sendErrorResponse(20, e.getMessage(), callback);
      return;
    }
    sendErrorResponse(12, e.getMessage(), callback);
  }

  /**
   * Reads to end in 1024-byte chunks through a pooled buffer. The buffer goes back to the pool and
   * the input stream is closed in every case; any failure yields an empty array, so a read error
   * looks like an empty body.
   */
  public static byte[] readBytes(InputStream is) {
    PoolingByteArrayOutputStream byteArrayOutputStream = new PoolingByteArrayOutputStream();
    byte[] buffer = IOUtils.getBuf(1024);
    byte[] output;
    try {
      while (true) {
        int r = is.read(buffer);
        if (r == -1) {
          break;
        }
        byteArrayOutputStream.write(buffer, 0, r);
      }
      output = byteArrayOutputStream.toByteArray();
    } catch (Throwable t) {
      RVLogger.e("H5Utils", "readBytes exception", t);
      return new byte[0];
    } finally {
      IOUtils.returnBuf(buffer);
      IOUtils.closeQuietly(byteArrayOutputStream);
      IOUtils.closeQuietly(is);
    }
    return output;
  }

  /**
   * arraybuffer switches to base64 only when the page has start params and a remote debugger is
   * connected; other types pass through unchanged.
   */
  public static String resolveResponseType(String responseType, Page page) {
    if (page != null && page.getStartParams() != null) {
      // 如果是arraybuffer，但连接上的是调试器，那么就不返回arraybuffer
      if ("arraybuffer".equals(responseType)) {
        if (RemoteDebugUtils.isRemoteDebugConnected(page)) {
          responseType = "base64";
        }
      }
    }
    return responseType;
  }

  public static String buildReferer(String templateAppId, String pageUrl, String appId, String appVer) {
    Uri uri = UrlUtils.parseUrl(pageUrl);
    if(uri == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appVer)){
      return pageUrl;
    }
    String path = uri.getPath();
    String scheme = uri.getScheme();
    String host = uri.getHost();
    if(TextUtils.isEmpty(path) || TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)){
      return pageUrl;
    }
    try{
      // indexOf finds the first occurrence of the path text; the new path runs from there to the
      // '?' if one follows, or to the end.
      int indexOfPath = pageUrl.indexOf(path);
      if(indexOfPath == -1){
        return pageUrl;
      }

      StringBuilder rst = new StringBuilder(scheme);
      rst.append("://");
      if (!TextUtils.isEmpty(templateAppId)) {
        String encode = templateAppId;
        rst.append(encode).append(".");
      }
      rst.append(host);
      int indexOfQuestionMark = pageUrl.indexOf("?");
      String newPath = pageUrl.substring(indexOfPath);
      if(indexOfQuestionMark >= 0 && indexOfQuestionMark > indexOfPath){
        newPath = pageUrl.substring(indexOfPath, indexOfQuestionMark);
      }


      rst.append("/").append(appId).append("/").append(appVer).append(newPath);
      return rst.toString();
    }catch(Throwable t){
      RVLogger.e("H5HttpUtils", "getReferWithAppId subString", t);
    }
    return pageUrl;
  }

  /**
   * True only when the config is "no" in any letter case; a missing config gives false.
   */
  public static boolean isCaseSensitiveHeaders() {
    String config = RVProxy.get(RVConfigService.class).getConfigWithProcessCache("h5_httpRequestHeader_caseInsensitive", null);
    if ("no".equalsIgnoreCase(config)) {
      return true;
    }
    return false;
  }
}
