/*
 * Queues requests, sends them through RequestChannel and routes results back to each request's
 * ResultListener. Callers add work with submitRequest/enqueueRequest or
 * submitPrimary/submitSecondary, which post messages to GatewayHandler. On its looper thread
 * GatewayHandler decides whether a policy fetch (SyncTask, message 2) or a report (ReportTask,
 * message 3) must come first, and otherwise hands each request to prepareRequest on the
 * single-thread executor. prepareRequest encrypts the request, records it in requestMap and arms a
 * timeout on TimeoutHandler; ResponseHandler or TimeoutTask later takes it out and calls its
 * listener. pendingRequests and requestMap are each guarded by their own monitor, while
 * fetchScheduled and syncPending are guarded by lock.
 */
package com.tencent.turingmm.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestDispatcher implements RequestChannel.ChannelListener {
  /**
   * Both handlers run on the WorkerThread2 looper: handler carries the dispatch codes, and
   * dispatcher, declared below, carries only per-request timeout messages.
   */
  public Handler handler = new GatewayHandler(this, WorkerThread2.getLooper());
  public PolicyManager policyManager;
  public ReportManager reportManager;
  public RequestChannel channel;
  public ExecutorService executor;
  public StatsManager statsManager;

  public ClientConfig clientConfig;
  public Context context = null;
  /**
   * Set true by ResponseHandler when a lone response item has flag 2, and back to false by a
   * successful policy result or by SyncTask's shortcut; while it is true, message 1 defers
   * sending.
   */
  public boolean requesting;
  public RequestChannel.ResponseCallback2 responseCallback = new ResponseHandler(this);

  /**
   * These two flags debounce scheduleFetch and scheduleSync; both are read and written under lock
   * and cleared by the task callbacks.
   */
  public boolean fetchScheduled = false;
  public boolean syncPending = false;
  public final Object lock = new Object();
  public long lastFetchTime = 0;
  public long lastSyncTime = 0;

  /**
   * Each of these is a single slot, so a new submitPrimary or submitSecondary replaces the
   * previous request of that kind.
   */
  public Request2 primaryRequest = null;
  public Request2 secondaryRequest = null;
  /**
   * Requests waiting for message 1, guarded by synchronizing on the list itself.
   */
  public ArrayList<Request2> pendingRequests = new ArrayList<Request2>();
  /**
   * In-flight requests by id in send order, guarded by synchronizing on the map; an entry leaves
   * on a response, a timeout, a failure or a successful policy result.
   */
  public LinkedHashMap<Integer, Request2> requestMap = new LinkedHashMap<Integer, Request2>();
  public SparseArray<Object> cache = null;
  /**
   * Time of the last successful policy result; SyncTask skips fetching within 60000 ms of it.
   */
  public long lastResponseTime = 0;

  public long lastCheckTime = 0;
  public Handler dispatcher = new TimeoutHandler(this, WorkerThread2.getLooper());

  /**
   * One unit of work: the packets sent together, the listener that gets the outcome, and the
   * config whose key encrypted them, kept so decryptPayload can reverse that encryption.
   */
  public static class Request2 {
    public int id;
    public ArrayList<RequestPacket> packets;
    public int type = 0;
    public PolicyManager.PolicyConfig config;
    public long delayMillis;
    public long timeoutMillis;
    public long createdTime;
    public boolean timedOut;
    public boolean isSync = false;
    public boolean isPrimary = false;
    public boolean isSecondary = false;
    public boolean isBackground = false;
    public boolean skipCache = false;
    public boolean retryOnTimeout = false;
    public boolean finished = false;
    public boolean hasZeroStatus = false;
    public ResultListener listener;
    public byte priority = 0;

    public Request2(int type, boolean isSync, boolean background, boolean skipCache, long delayMs, ArrayList<RequestPacket> packets, ResultListener listener, long timeoutMillis) {
      this.type = type;
      this.isSync = isSync;
      this.isBackground = background;
      this.skipCache = skipCache;
      this.delayMillis = delayMs;
      this.packets = packets;
      this.listener = listener;
      this.createdTime = System.currentTimeMillis();
      this.timedOut = false;
      // The id is the key in requestMap and is matched against the requestId of a parsed response.
      this.id = IdGenerator.getInstance().nextId();
      this.timeoutMillis = timeoutMillis;
    }

    public boolean isExpired() {
      // 180000 ms is three minutes; Math.abs makes a clock set backwards count as elapsed time
      // too.
      boolean expired = Math.abs(System.currentTimeMillis() - this.createdTime) >= 180000L;
      if (expired && this.packets != null) {
        int i = 0;
        for (int sz = this.packets.size(); i < sz; i++) {
          RequestPacket pkt = this.packets.get(i);
        }
      }
      return expired;
    }
  }

  /**
   * The single-thread executor means prepareRequest calls never overlap; the channel reports
   * responses to responseCallback, and the constructor ends by scheduling the first stats check.
   */
  public RequestDispatcher(Context context, ClientConfig config, String networkRootUrl) {
    this.clientConfig = config;
    this.context = context;
    this.policyManager = new PolicyManager(context, this);
    this.reportManager = new ReportManager(context, this);
    this.statsManager = new StatsManager(context, this);
    this.executor = Executors.newSingleThreadExecutor();
    this.channel = new RequestChannel(context, config, this.responseCallback, this, this, networkRootUrl);
    scheduleCheck();
  }

  // 最多每 5 分钟安排一次统计检查
  private synchronized void scheduleCheck() {
    // Example: a check scheduled at time T blocks further scheduling until T + 300000 ms; with
    // lastCheckTime 0 the first call always posts message 8 after 5000 ms.
    if (this.lastCheckTime != 0 && System.currentTimeMillis() - this.lastCheckTime <= 300000L) {
      return;
    } else {
      this.lastCheckTime = System.currentTimeMillis();
      this.handler.removeMessages(8);
      this.handler.sendEmptyMessageDelayed(8, 5000L);
    }
  }

  // 发送同步请求
  private void triggerSync() {
    scheduleSync();
  }

  // ReportManager 返回结果：成功则处理待发请求，失败则结束所有请求
  private void handleConfigResult(int rtnCode) {
    if (rtnCode == 0) {
      this.handler.sendEmptyMessage(PROCESS_ONLINE_ASYNC_ACTION);
    } else {
      // Example: rtnCode -5 gives -800000005, and rtnCode 7 gives 800000007.
      this.finishAll(false, false, rtnCode > 0 ? Math.abs(-800000000) + rtnCode : -800000000 + rtnCode);
    }
  }

  // 策略更新返回结果：成功则解密并重新排队未完成的请求，失败则结束所有请求
  private void handleSyncResult(int rtnCode) {
    if (rtnCode == 0) {
      // Marks the dispatcher idle and stamps the time that SyncTask's 60-second shortcut checks.
      this.lastResponseTime = System.currentTimeMillis();
      this.requesting = false;
      synchronized (this.lock) {
        if (this.syncPending) {
          this.syncPending = false;
        }
      }

      ArrayList<Request2> list = new ArrayList<>();
      synchronized (this.requestMap) {
        if (this.requestMap.size() > 0) {
          Iterator iterator = this.requestMap.values().iterator();

          while (iterator.hasNext()) {
            Request2 s = (Request2) iterator.next();
            // Primary and secondary entries are dropped from the map here without being requeued
            // or notified; the others are decrypted with the key they were sent under before being
            // requeued, so the next encrypting send starts from plain data.
            if (!s.isPrimary && !s.isSecondary) {
              list.add(s);
            }
          }

          this.requestMap.clear();
        }
      }

      if (list.size() > 0) {
        Iterator<Request2> iterator = list.iterator();
        while (iterator.hasNext()) {
          Request2 item = iterator.next();
          decryptPayload(item);
        }

        synchronized (this.pendingRequests) {
          this.pendingRequests.addAll(list);
        }
      }

      this.handler.sendEmptyMessage(PROCESS_ONLINE_ASYNC_ACTION);
    } else {
      // Example: rtnCode -20000014 gives -920000014 for every in-flight and pending request.
      finishAll(false, true, rtnCode > 0 ? Math.abs(-900000000) + rtnCode : -900000000 + rtnCode);
    }
  }

  public PolicyManager.PolicyConfig getConfig() {
    return this.policyManager.getConfig();
  }

  public void reportNow() {
    this.reportManager.reportNow();
  }

  public String getReportToken() {
    return this.reportManager.getReportToken();
  }

  // 1 秒后通过 GatewayHandler 执行 ReportTask
  public void scheduleSync() {
    synchronized (this.lock) {
      // The sync goes ahead unless one is already pending and TimeUtil3.hasElapsed(now,
      // lastSyncTime, 3) is false.
      if (!this.syncPending || TimeUtil3.hasElapsed(System.currentTimeMillis(), this.lastSyncTime, 3)) {
        this.syncPending = true;
        this.lastSyncTime = System.currentTimeMillis();
      } else {
        return;
      }
    }

    // Replacing any queued message 3 collapses rapid calls into one ReportTask, 1000 ms after the
    // last accepted call.
    this.handler.removeMessages(REGISTER_ASYNC_ACTION);
    this.handler.sendEmptyMessageDelayed(REGISTER_ASYNC_ACTION, 1000L);
  }

  public void refreshPolicy() {
    this.policyManager.refresh();
  }

  public ClientConfig getClientConfig() {
    return this.clientConfig;
  }

  /**
   * Repeated calls push message 4 back to 15000 ms after the latest call.
   */
  public void scheduleFlush() {
    if (this.handler != null) {
      this.handler.removeMessages(FLUSH_RCD_ASYNC_ACTION);
      this.handler.sendEmptyMessageDelayed(FLUSH_RCD_ASYNC_ACTION, 15000L);
    }
  }

  public void scheduleReport() {
    if (this.handler != null) {
      this.handler.removeMessages(REPORT_ONLINE_ASYNC_ACTION);
      this.handler.sendEmptyMessageDelayed(REPORT_ONLINE_ASYNC_ACTION, 2000L);
    }
  }

  public void onReady() {
    this.reportManager.triggerReport(true);
  }

  /**
   * Example: repeat true delays the policy fetch by 2000 ms, and false runs it at once.
   */
  private void scheduleDelayed(boolean repeat) {
    this.scheduleFetch(repeat ? 2000L : 0L);
  }

  public void scheduleFetch(long delayMillis) {
    synchronized (this.lock) {
        // Same debounce as scheduleSync but for message 2; fetchScheduled is cleared by
        // PolicyCallback and by SyncTask's shortcut and failure paths.
        if (fetchScheduled && !TimeUtil3.hasElapsed(System.currentTimeMillis(), this.lastFetchTime, 3)) {
            return;
        }
        this.fetchScheduled = true;
        this.lastFetchTime = System.currentTimeMillis();
    }

    this.handler.removeMessages(SYNC_ONLINE_ASYNC_ACTION);
    this.handler.sendEmptyMessageDelayed(SYNC_ONLINE_ASYNC_ACTION, delayMillis);
  }

  // 任一响应项标记为 3 时重置加密状态
  public static void handleRetryFlags(ArrayList<ResponseItem> respm) {
    if (respm != null && respm.size() > 0) {
      for (ResponseItem h : respm) {
        if (h != null) {
          if (3 == h.flag) {
            // Keys are reset at most once per call, because the loop stops at the first item with
            // flag 3.
            CryptoUtil.resetKeys();
            break;
          }
        }
      }
    }
  }

  // 仅有一个响应项且其标记为 2 时返回 true
  private boolean hasRedirectFlag(ArrayList<ResponseItem> respm) {
    // Example: two items, one of them with flag 2, give false.
    if (respm != null && respm.size() == 1) {
      ResponseItem rsp = respm.get(0);
      if (rsp == null) {
        return false;
      }
      return 2 == rsp.flag;
    }
    return false;
  }

  // 添加任务
  public void submitSecondary(ArrayList<RequestPacket> packets, ResultListener listener) {
    // Sent through message 0 with arg1 2, which GatewayHandler submits with encryption; the
    // request is never placed in pendingRequests.
    this.secondaryRequest = new Request2(0, true, false, false, 0, packets, listener, 0L);
    this.secondaryRequest.isSecondary = true;
    this.handler.obtainMessage(0, 2, 0).sendToTarget();
  }

  // 添加普通任务，可同时触发上报
  public void submitRequest(int type, long delayMillis, boolean reportNow, ArrayList<RequestPacket> packets, ResultListener listener) {
    // Normal requests are foreground, so GatewayHandler later sends them through the encrypting
    // path.
    enqueueRequest(new Request2(type, false, false, false, delayMillis, packets, listener, 0L));
    if (reportNow) {
      this.reportManager.triggerReport(false);
    }
  }

  // 把添加的任务放入队列
  public void enqueueRequest(Request2 request) {
    // Requests with no listener or no packets are dropped without any callback.
    if (request != null && request.listener != null && request.packets != null && request.packets.size() > 0) {
      synchronized (this.pendingRequests) {
        this.pendingRequests.add(request);
      }

      // Message 1 makes GatewayHandler check the policy key, the busy flag and failed reports
      // before draining.
      this.handler.sendEmptyMessage(1);
    }
  }

  // 主要用于判断 是否要加密和加密方法，同时将请求存储在 requestMap 中，同时 发送请求
  public PolicyManager.PolicyConfig prepareRequest(boolean isSync, Request2 request) {
    // Returns the config used for encryption, or null when isSync is false or request is null.
    PolicyManager.PolicyConfig itemCfg = null;
    if (request == null) {
      return null;
    } else {
      if (isSync) {
        // 使用当前策略配置加密数据
        itemCfg = this.policyManager.getConfig();
        // Stored on the request so decryptPayload can undo this encryption with the same key.
        request.config = itemCfg;

        Iterator iterator = request.packets.iterator();

        while (iterator.hasNext()) {
          RequestPacket pkt = (RequestPacket) iterator.next();
          if (pkt != null) {
            byte[] cmdData = pkt.data;
            // 标记位 2 表示数据无需加密
            if (cmdData != null && cmdData.length > 0 && 2 != (pkt.flags & 2)) {
              pkt.data = CryptoUtil.encrypt(cmdData, itemCfg.key.getBytes());
            }
          }
        }
      }

      // hasZeroStatus becomes true when at least one packet has status 0 and is not cleared here.
      if (request.packets != null && request.packets.size() > 0) {
        Iterator<RequestPacket> iterator = request.packets.iterator();
        while (iterator.hasNext()) {
          RequestPacket pkt = iterator.next();
          if (pkt != null && pkt.status == 0) {
            request.hasZeroStatus = true;
          }
        }
      }

      // The request goes into requestMap before sending, so ResponseHandler and TimeoutTask can
      // find it by id.
      synchronized (this.requestMap) {
        this.requestMap.put(request.id, request);
      }

      long timeout = request.timeoutMillis;
      // Example: a timeoutMillis of 0 or less gives the 180000 ms default.
      if (timeout <= 0) {
        timeout = 180000L;
      }
      // 超时后由 TimeoutHandler 处理
      Message msg = Message.obtain(this.dispatcher, 1, request);
      // The message carries the request object, which scheduleTimeout uses to drop duplicates; it
      // still fires after a response, and TimeoutTask then finds no map entry and stops.
      this.dispatcher.sendMessageDelayed(msg, timeout);
      this.channel.send(request);
      return itemCfg;
    }
  }

  // 向网络库发出主请求
  public void submitPrimary(ArrayList<RequestPacket> packets, ResultListener listener) {
    // Sent through message 0 with arg1 1, which GatewayHandler submits with isSync false, so its
    // packets are not encrypted.
    this.primaryRequest = new Request2(0, true, false, false, 0,packets, listener, 0L);
    this.primaryRequest.isPrimary = true;
    this.handler.obtainMessage(0, 1, 0).sendToTarget();
  }

  // 结束请求：普通请求会连同 pendingRequests 一起结束
  private void finishRequest(boolean isSync, int rtnCode, Request2 request) {
    if (request == null) {
      return;
    }

    ArrayList<Request2> singleList = new ArrayList<>();
    // Matched by id: a failed primary or secondary request ends alone, while a failed normal
    // request also ends every pending request with the same code.
    if (this.primaryRequest != null && this.primaryRequest.id == request.id) {
      singleList.add(this.primaryRequest);
      this.removeRequest(this.primaryRequest.id);
    } else if (this.secondaryRequest != null && this.secondaryRequest.id == request.id) {
      singleList.add(this.secondaryRequest);
      this.removeRequest(this.secondaryRequest.id);
    } else {
      singleList.add(request);
      this.removeRequest(request.id);
      synchronized (this.pendingRequests) {
        singleList.addAll(this.pendingRequests);
        this.pendingRequests.clear();
      }
    }

    Iterator iterator = singleList.iterator();
    while (iterator.hasNext()) {
      Request2 r = (Request2) iterator.next();
      // notifyRequest removes each id from requestMap again, which has no effect for ids already
      // removed.
      notifyRequest(isSync, r, rtnCode, 0, null);
    }
  }

  private Request2 removeRequest(int id) {
    synchronized (this.requestMap) {
      return this.requestMap.remove(id);
    }
  }

  // 解密已加密的数据，以便重新排队后用新配置加密
  private void decryptPayload(Request2 request) {
    // Requests that were never encrypted have no config and are left as they are.
    if (request == null || request.packets == null || request.config == null || request.config.key == null) {
      return;
    }
    for (RequestPacket pkt : request.packets) {
      if (pkt == null) {
        continue;
      }
      byte[] payload = pkt.data;
      if (payload == null || payload.length == 0) {
        continue;
      }
      // Same bit test as prepareRequest: packets with flag 2 were never encrypted.
      if ((pkt.flags & 2) == 0) {
        payload = CryptoUtil.decrypt(payload, request.config.key.getBytes());
        pkt.data = payload;
      }
    }
  }

  // 以错误码结束所有进行中和待发的请求
  private void finishAll(boolean isSync, boolean timeout, int rtnCode) {
    // In-flight requests are notified before pending ones, and each listener gets the same code.
    ArrayList<Request2> singleList = new ArrayList<>();
    synchronized (this.requestMap) {
      singleList.addAll(this.requestMap.values());
      this.requestMap.clear();
    }

    synchronized (this.pendingRequests) {
      singleList.addAll(this.pendingRequests);
      this.pendingRequests.clear();
    }

    Iterator iterator = singleList.iterator();
    while (iterator.hasNext()) {
      Request2 r = (Request2) iterator.next();
      this.notifyRequest(isSync, r, rtnCode, 0, null);
    }
  }

  /**
   * skipRemove is always false here, so each notification first removes the request from
   * requestMap.
   */
  private void notifyRequest(boolean my, Request2 tasks, int rc, int num, ArrayList<ResponseItem> rm) {
    this.notifyListener(false, my, tasks, rc, num, rm);
  }

  private void notifyListener(boolean skipRemove, boolean isSync, Request2 request, int errorCode, int sigCode, ArrayList<ResponseItem> responses) {
    if (request == null) {
      return;
    }

    try {
      // With skipRemove true, the entry is kept only while the request still has packets.
      if (!skipRemove || request.packets == null || request.packets.size() <= 0) {
        this.removeRequest(request.id);
      }

      // Exceptions thrown by the listener are caught, so the callers' loops go on to the next
      // request.
      request.listener.onResult(isSync, errorCode, sigCode, responses);
    } catch (Exception e) {
    }
  }

  private void scheduleTimeout(Request2 request) {
    if (request == null) {
      return;
    } else {
      // Drops any other queued timeout message for this same request object, then runs TimeoutTask
      // on the ThreadPool obtained from ServiceLocator.
      this.dispatcher.removeMessages(1, request);
      ((ThreadPool) ServiceLocator.get(4)).addTask(new TimeoutTask(this, request), "runTimeout");
    }
  }

  /**
   * The static accessors and forwarders below give GatewayHandler, the task classes and the
   * callbacks access to this dispatcher's state and private methods.
   */
  public static Request2 getPrimaryRequest(RequestDispatcher gateway) {
    return gateway.primaryRequest;
  }

  public static Request2 getSecondaryRequest(RequestDispatcher gateway) {
    return gateway.secondaryRequest;
  }

  public static Request2 pollRequest(RequestDispatcher gateway, int id) {
    return gateway.removeRequest(id);
  }

  public static Handler getHandler(RequestDispatcher gateway) {
    return gateway.handler;
  }

  public static RequestChannel getChannel(RequestDispatcher gateway) {
    return gateway.channel;
  }

  public static Context getContext(RequestDispatcher gateway) {
    return gateway.context;
  }

  public static void rescheduleCheck(RequestDispatcher gateway) {
    gateway.scheduleCheck();
  }

  public static ExecutorService getExecutor(RequestDispatcher gateway) {
    return gateway.executor;
  }

  public static PolicyManager getPolicyManager(RequestDispatcher gateway) {
    return gateway.policyManager;
  }

  public static boolean isRequesting(RequestDispatcher gateway) {
    return gateway.requesting;
  }

  public static ReportManager getReportManager(RequestDispatcher gateway) {
    return gateway.reportManager;
  }

  public static void runSync(RequestDispatcher gateway) {
    gateway.triggerSync();
  }

  public static ArrayList getPendingRequests(RequestDispatcher gateway) {
    return gateway.pendingRequests;
  }

  public static long getLastResponseTime(RequestDispatcher gateway) {
    return gateway.lastResponseTime;
  }

  public static Object getLock(RequestDispatcher gateway) {
    return gateway.lock;
  }

  public static StatsManager getStatsManager(RequestDispatcher gateway) {
    return gateway.statsManager;
  }

  public static void onSyncResult(RequestDispatcher gateway, int rtnCode) {
    gateway.handleSyncResult(rtnCode);
  }

  public static void onConfigResult(RequestDispatcher gateway, int rtnCode) {
    gateway.handleConfigResult(rtnCode);
  }

  public static LinkedHashMap getRequestMap(RequestDispatcher gateway) {
    return gateway.requestMap;
  }

  /**
   * Returns its argument; every caller of setSyncPending and setScheduled holds lock during the
   * call.
   */
  public static boolean setSyncPending(RequestDispatcher gateway, boolean syncPending) {
    gateway.syncPending = syncPending;
    return syncPending;
  }

  public static void scheduleTimeoutFor(RequestDispatcher gateway, Request2 request) {
    gateway.scheduleTimeout(request);
  }

  public static void delayedSyncFor(RequestDispatcher gateway, boolean repeat) {
    gateway.scheduleDelayed(repeat);
  }

  public static void checkRetryFlags(ArrayList list) {
    handleRetryFlags(list);
  }

  public static void finishRequestFor(RequestDispatcher gateway, boolean isSync, int rtnCode, Request2 request) {
    gateway.finishRequest(isSync, rtnCode, request);
  }

  public static boolean setScheduled(RequestDispatcher gateway, boolean fetchScheduled) {
    gateway.fetchScheduled = fetchScheduled;
    return fetchScheduled;
  }

  public static void notifyRequestFor(RequestDispatcher gateway, boolean isSync, Request2 request, int rc, int sigCode, ArrayList list) {
    gateway.notifyRequest(isSync, request, rc, sigCode, list);
  }

  public static boolean hasRedirectFlagFor(RequestDispatcher gateway, ArrayList list) {
    return gateway.hasRedirectFlag(list);
  }

  public static boolean setRequesting(RequestDispatcher gateway, boolean requesting) {
    gateway.requesting = requesting;
    return requesting;
  }

  public interface ResultListener {
    void onResult(boolean isSync, int rc, int sigCode, ArrayList<ResponseItem> responses);
  }

  /**
   * Codes for handler: 4 runs ConfigRefreshTask, 1 drains pendingRequests, 9 reports stats, 3 runs
   * ReportTask and 2 runs SyncTask; codes 0 and 8 appear as literals.
   */
  static final int FLUSH_RCD_ASYNC_ACTION = 4;
  static final int PROCESS_ONLINE_ASYNC_ACTION = 1;
  static final int REPORT_ONLINE_ASYNC_ACTION = 9;

  static final int REGISTER_ASYNC_ACTION = 3;
  static final int SYNC_ONLINE_ASYNC_ACTION = 2;

  /**
   * Used when starting a policy fetch or a report throws; handleSyncResult and handleConfigResult
   * add their offsets to it.
   */
  static final int SERVER_EXCUTE_ERROR = -20000014;
}
