/*
 * Runs on the dispatcher's single-thread executor and hands one request to
 * RequestDispatcher.prepareRequest, which encrypts it when isSync is true, registers its timeout
 * and sends it.
 */
package com.tencent.turingmm.sdk;

  // 在线程池中准备并发送请求
  public class CallbackRunnable implements Runnable {

    public final GatewayHandler dispatcher;
    public final RequestDispatcher.Request2 request;
    public final boolean isSync;

    public CallbackRunnable(GatewayHandler dispatcher, RequestDispatcher.Request2 request, boolean isSync) {
      this.dispatcher = dispatcher;
      this.request = request;
      this.isSync = isSync;
    }

    @Override
    public void run() {
      // Requests with null or empty packets are skipped, and exceptions from prepareRequest are
      // caught here so the executor thread keeps running.
      if (this.request.packets != null && this.request.packets.size() > 0) {
        try {
          this.dispatcher.gateway.prepareRequest(isSync, request);
        } catch (Exception e) {
        }
      }
    }
  }
