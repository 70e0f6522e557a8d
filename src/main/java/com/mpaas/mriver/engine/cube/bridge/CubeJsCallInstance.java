/*
 * Forwards JS API calls from cube to the engine's native bridge, choosing the target from the
 * instance ids. With an empty page id, the engine is found by app instance id and the call is
 * bound to the App's active page, or to the engine node if there is none. Otherwise the render for
 * that page id supplies the engine, render and page. Async calls hand results to a
 * CubeBridgeResponse, while sync calls must pass a whitelist and then block the caller until the
 * bridge callback or a timeout. All calls share the lazily created singleton, the static blockApis
 * set and the cached sync whitelist.
 */
package com.mpaas.mriver.engine.cube.bridge;

import android.os.ConditionVariable;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.antfin.cube.platform.handler.ICKJsApiHandler;
import com.mpaas.mriver.engine.cube.utils.CubeUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * 每个cube 需要区分出来是多个cube还是一个cube
 * 1. 如果整个app是一个cube，桥接时候使用应用实例id获取engine，走jsapi调用后续流程
 * 2. 如果是subapppage，此时需要根据pageInstanceId获取render，使用render走后面流程
 *
 */
public class CubeJsCallInstance {

  public static final String TAG = "NebulaX.AriverEngine:CubeJsCallInstance";

  /**
   * Default sync wait in milliseconds, used when the call's params lack blockTimeout or set it to
   * 0.
   */
  public static final int TIMEOUT = 2000;

  /**
   * Method names that must wait for page ready before being sent while the App has no active page
   * yet. The set is filled once, when the class loads.
   */
  public static Set<String> blockApis = new HashSet<>();

  static {
    JSONArray jsonArray = RVProxy.get(RVConfigService.class).getConfigJSONArray("nebulax_cube_blockApi");
    // Entries are cast to String. A missing or empty config leaves the set empty, so no API waits
    // for page ready.
    if(jsonArray != null && !jsonArray.isEmpty()){
      Iterator<Object> it = jsonArray.iterator();
      while (it.hasNext()){
        blockApis.add((String) it.next());
      }
    }
  }

  public static CubeJsCallInstance instance;

  /**
   * Created on the first call and reused afterwards.
   */
  public static CubeJsCallInstance getInstance() {
    if (instance == null) {
      instance = new CubeJsCallInstance();
    }
    return instance;
  }

  private RVEngine getTargetEngine(String appInstanceId) {
    RVEngine engine = CubeUtils.getTargetEngine(appInstanceId);
    if (engine == null) {
      return null;
    }
    return engine;
  }

  private Render getTargetNXView(String appInstanceId, String pageInstanceId) {
    RVEngine engine = CubeUtils.getTargetEngine(appInstanceId);
    if (engine == null) {
      return null;
    }
    Render render;
    // An empty page id selects the engine's top render; otherwise the engine router looks the
    // render up by that id. The result is null when no engine is found.
    if (TextUtils.isEmpty(pageInstanceId)) {
      render = engine.getTopRender();
    } else {
      render = engine.getEngineRouter().getRenderById(pageInstanceId);
    }
    return render;
  }

  /**
   * Sync whitelist, loaded on the first permission check and reused afterwards, so later config
   * changes are not picked up.
   */
  public List<Object> syncJsApi = null;

  private List<Object> getDftSyncJsApiArray() {
    return Arrays.asList("getSystemInfo","setAPDataStorage", "getAPDataStorage", "removeAPDataStorage", "clearAPDataStorage",
        "setTinyLocalStorage", "getTinyLocalStorage", "removeTinyLocalStorage", "clearTinyLocalStorage",
        "getTinyLocalStorageInfo", "getStartupParams", "internalAPI", "measureText", "tyroRequest");
  }

  /**
   * 同步api必须登记在配置中心（未配置时使用默认列表）后走
   */
  private boolean isHasPermission(String jsMethodName) {
    if (syncJsApi != null) {
      return syncJsApi.contains(jsMethodName);
    }
    RVConfigService configService = RVProxy.get(RVConfigService.class);
    syncJsApi = JSONUtils.parseArray(configService.getConfig("H5_SWSYNCAPILIST", "[]"));
    // With the default "[]", or any parse that yields null or an empty list, the fourteen built-in
    // names apply. For example, with no config getSystemInfo is allowed and any other name outside
    // that list is refused.
    if (syncJsApi == null || syncJsApi.isEmpty()) {
      syncJsApi = getDftSyncJsApiArray();
    }
    return syncJsApi.contains(jsMethodName);
  }

  /**
   * 同步jsApi处理
   */
  private JSONObject syncJsCall(String appInstanceId, ICKJsApiHandler.JsApiContext jsApiContext) {
    RVEngine engineProxy = getTargetEngine(appInstanceId);
    if (engineProxy == null) {
      RVLogger.d(TAG, "sync call jsApi engineProxy is null 。appInstanceId=" + appInstanceId);
      return null;
    }
    NativeBridge engineBridge = engineProxy.getBridge();
    if (engineBridge == null) {
      RVLogger.d(TAG, "sync call jsApi engineBridge is null 。appInstanceId=" + appInstanceId);
      return null;
    }

    Node engineNode = engineProxy.getNode();
    // Failing to reach the engine, bridge or App returns null rather than an error response.
    if (engineNode == null || engineNode.bubbleFindNode(App.class) == null) {
      RVLogger.d(TAG, "async call jsApi engineNode is null 。appInstanceId=" + appInstanceId);
      return null;
    }
    //active page未就绪且api在blockApis中时，先等待pageReady
    App app = engineNode.bubbleFindNode(App.class);
    // With no active page and a blocked method name, the caller's thread waits until a page-ready
    // listener opens the lock. This wait has no time limit, unlike the result wait below.
    if(app.getActivePage() == null && blockApis.contains(jsApiContext.getJsMethodName())){
      final ConditionVariable pageSysLock = new ConditionVariable();
      pageSysLock.close();
      app.addPageReadyListener(new App.PageReadyListener() {
        @Override
        public void onPageReady(Page page) {
          pageSysLock.open();
        }
      });
      pageSysLock.block();
    }
    // The active page is read again after the wait; if there is still none, the call is bound to
    // the engine node.
    Node node = app.getActivePage();
    final NativeCallContext.Builder builder = new NativeCallContext.Builder();
    String clientId =  jsApiContext.getCallbackId();
    builder.name(jsApiContext.getJsMethodName())
        .params(jsApiContext.getJsParams())
        .node(node == null ? engineNode : node)
        .id(clientId);
    final NativeCallContext context = builder.build();
    final ConditionVariable syncLock = new ConditionVariable();
    final CountDownLatch countDownLatch = new CountDownLatch(1);
    // A one-element array lets the anonymous callback hand its result back to this method.
    final JSONObject[] cubeJsApiResponse = {null};
    engineBridge.sendToNative(context, new SendToNativeCallback() {
      @Override
      public void onCallback(JSONObject param, boolean sync) {
        try {
          cubeJsApiResponse[0] = param;
        } catch (Exception e) {
          RVLogger.e(TAG, " cube nx bridge sendback exception", e);
        } finally {
          countDownLatch.countDown();
          syncLock.open();
        }
      }
    });
    // If the bridge answered synchronously inside sendToNative, the latch is already at zero, so
    // the wait is skipped and the result returned at once.
    if (countDownLatch.getCount() > 0) {
      syncLock.close();
      JSONObject jsParam = jsApiContext.getJsParams();
      int timeout = TIMEOUT;
      if(jsParam != null){
        // fastjson's getIntValue yields 0 for a missing key, so both absence and 0 mean the 2000
        // ms default. For example, blockTimeout 500 waits at most 500 ms.
        timeout = jsParam.getIntValue("blockTimeout");
        if(timeout == 0){
          timeout = TIMEOUT;
        }
      }
      boolean isTimeOut = !syncLock.block(timeout);
      if (isTimeOut) {
        // 同步阻塞超时
        RVLogger.e(TAG, "cubesynctimeout:" + jsApiContext.getJsMethodName());
      }
    }
    // After a timeout the array usually still holds null, which is returned. A later callback
    // writes into the array, but nothing reads it.
    return cubeJsApiResponse[0];
  }

  /**
   * 异步jsapi处理
   *
   * @param appInstanceId   cube实例id
   * @param pageInstanceId  cube subPage标识，获取render使用
   */
  public void callJsApi(final String appInstanceId, final String pageInstanceId, final ICKJsApiHandler.JsApiContext jsApiContext) {
    // A null context or an empty method name is dropped without invoking any callback.
    if (jsApiContext == null || TextUtils.isEmpty(jsApiContext.getJsMethodName())) {
      RVLogger.d(TAG, "jsApiContext  is null");
      return;
    }
    final String clientId =  jsApiContext.getCallbackId();
    final NativeCallContext.Builder builder = new NativeCallContext.Builder();
    if (TextUtils.isEmpty(pageInstanceId)) {
      //cube实例和H5应用1：1
      final RVEngine engineProxy = getTargetEngine(appInstanceId);
      if (engineProxy == null) {
        RVLogger.d(TAG, "async call jsApi engineProxy is null 。appInstanceId=" + appInstanceId);
        return;
      }
      final NativeBridge engineBridge = engineProxy.getBridge();
      if (engineBridge == null) {
        RVLogger.d(TAG, "async call jsApi engineBridge is null 。appInstanceId=" + appInstanceId);
        return;
      }
      Node engineNode = engineProxy.getNode();
      if (engineNode == null || engineNode.bubbleFindNode(App.class) == null) {
        RVLogger.d(TAG, "async call jsApi engineNode is null 。appInstanceId=" + appInstanceId);
        return;
      }
      App app = engineNode.bubbleFindNode(App.class);
      if(app.getActivePage() == null && blockApis.contains(jsApiContext.getJsMethodName())){
        //如果page ready触发前，key api被拦截,则需要等待下pageReady跑完，再将消息转发
        app.addPageReadyListener(new App.PageReadyListener() {
          @Override
          public void onPageReady(Page page) {
            // The builder is filled only when the page becomes ready, and the node is the page
            // passed to the listener. Until then nothing is sent, so if the listener never fires
            // the callback never gets a result.
            builder.name(jsApiContext.getJsMethodName())
                .params(jsApiContext.getJsParams())
                .node(page)
                .id(clientId);
            NativeCallContext context = builder.build();
            engineBridge.sendToNative(context, new CubeBridgeResponse(jsApiContext.getJsMethodName(), appInstanceId, pageInstanceId,jsApiContext.getJsApiCallback()));
          }
        });
      }else{
        //正常处理
        Node node = app.getActivePage();
        // When there is no active page and the method is not in blockApis, the App's engine node
        // stands in as the call's node.
        builder.name(jsApiContext.getJsMethodName())
            .params(jsApiContext.getJsParams())
            .node(node == null ? engineNode : node)
            .id(clientId);
        NativeCallContext context = builder.build();
        engineBridge.sendToNative(context, new CubeBridgeResponse(jsApiContext.getJsMethodName(), appInstanceId, pageInstanceId,jsApiContext.getJsApiCallback()));
      }
      return;
    }
    //cube中包含subAppPage，需要根据page来获取框架元素
    final Render nxView = getTargetNXView(appInstanceId, pageInstanceId);
    // A page id with no matching render ends the call without notifying the callback.
    if (nxView == null) {
      RVLogger.d(TAG, "async call jsApi nxview is null ,exit。appInstanceId=" + appInstanceId + ", pageInstanceId=" + pageInstanceId);
      return;
    }
    RVEngine engine = nxView.getEngine();
    NativeBridge engineBridge = engine.getBridge();
    DataNode dataNode = nxView.getPage();
    // Unlike the app-level path, this context also carries the render, and no page-ready wait
    // applies.
    builder.name(jsApiContext.getJsMethodName())
        .params(jsApiContext.getJsParams())
        .render(nxView)
        .node(dataNode)
        .id(clientId);
    NativeCallContext context = builder.build();
    engineBridge.sendToNative(context, new CubeBridgeResponse(jsApiContext.getJsMethodName(), appInstanceId, pageInstanceId,jsApiContext.getJsApiCallback()));
  }

  /**
   * 同步jsapi调用
   *
   * @param appInstanceId  cube实例id
   * @param pageInstanceId cube subPage标识，获取render使用
   */
  public JSONObject callJsApiSync(String appInstanceId, String pageInstanceId, ICKJsApiHandler.JsApiContext jsApiContext) {
    if (jsApiContext == null || TextUtils.isEmpty(jsApiContext.getJsMethodName())) {
      RVLogger.d(TAG, "jsApiContext  is null");
      return null;
    }
    // Only whitelisted names may block the caller. Any other name gets the bridge's forbidden
    // error response instead of null.
    boolean hasPermission = isHasPermission(jsApiContext.getJsMethodName());
    RVLogger.d(TAG, "sync hasPermission " + hasPermission);
    if (!hasPermission) {
      return BridgeResponse.FORBIDDEN_ERROR.get();
    }
    // An empty page id uses the app-level path with its page-ready wait; otherwise the
    // render-based overload is used.
    if (TextUtils.isEmpty(pageInstanceId)) {
      return syncJsCall(appInstanceId, jsApiContext);
    }
    return syncJsCall(appInstanceId, pageInstanceId, jsApiContext);
  }

  private JSONObject syncJsCall(String appInstanceId, String pageInstanceId, ICKJsApiHandler.JsApiContext jsApiContext) {
    Render nxView = getTargetNXView(appInstanceId, pageInstanceId);
    if (nxView == null) {
      RVLogger.d(TAG, "sync call jsApi nxview is null 。appInstanceId=" + appInstanceId+", pageInstanceId="+pageInstanceId);
      return null;
    }
    DataNode dataNode = nxView.getPage();
    final NativeCallContext.Builder builder = new NativeCallContext.Builder();
    String clientId =  jsApiContext.getCallbackId();
    builder.name(jsApiContext.getJsMethodName())
        .params(jsApiContext.getJsParams())
        .render(nxView)
        .node(dataNode)
        .id(clientId);
    final NativeCallContext context = builder.build();
    final ConditionVariable syncLock = new ConditionVariable();
    final JSONObject[] cubeJsApiResponse = {null};
    // Here the wait is unconditional: an opened ConditionVariable stays open, so a callback that
    // ran during sendToNative makes block() return immediately.
    nxView.getEngine().getBridge().sendToNative(context, new SendToNativeCallback() {
      @Override
      public void onCallback(JSONObject param, boolean sync) {
        try {
          cubeJsApiResponse[0] = param;
        } catch (Exception e) {
          RVLogger.e(TAG, " cube nx bridge sendback exception", e);
        } finally {
          syncLock.open();
        }
      }
    });
    JSONObject jsParam = jsApiContext.getJsParams();
    int timeout = TIMEOUT;
    if(jsParam != null){
      // Same rule as the app-level path: a missing or 0 blockTimeout means 2000 ms.
      timeout = jsParam.getIntValue("blockTimeout");
      if(timeout == 0){
        timeout = TIMEOUT;
      }
    }
    boolean isTimeOut = !syncLock.block(timeout);
    if (isTimeOut) {
      // 同步阻塞超时
      RVLogger.e(TAG, "cubesynctimeout:" + jsApiContext.getJsMethodName());
    }
    // On timeout this is normally null, and a late callback's result is never read.
    return cubeJsApiResponse[0];
  }

}
