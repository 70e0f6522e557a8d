/*
 * Receives every channel response, turns transport and parse failures into finishRequest calls,
 * and otherwise matches the response to a request by its requestId and notifies that request's
 * listener. A lone item with flag 2 instead marks the dispatcher busy and leaves the request in
 * requestMap, where a later successful policy result requeues it. An item with command 10155 is
 * decoded with the current policy key and added to the channel's task queue before the listener is
 * told.
 */
package com.tencent.turingmm.sdk;

import java.util.ArrayList;

// 处理 channel 返回的响应数据
public class ResponseHandler implements RequestChannel.ResponseCallback2 {
  public final RequestDispatcher gateway;

  public ResponseHandler(RequestDispatcher gateway) {
    this.gateway = gateway;
  }

  @Override
  public void onResponse(boolean isSync, int err, byte[] data, RequestDispatcher.Request2 request) {
    // Failures use the request the channel passed in, so the failure of a normal request also ends
    // every pending request.
    if (err != 0) {
      RequestDispatcher.finishRequestFor(this.gateway, isSync, err, request);
    } else if (data == null) {
      RequestDispatcher.finishRequestFor(this.gateway, isSync, -21000005, request);
    } else {
      ResponseData rsp;
      ArrayList<ResponseItem> itemList;
      try {
        rsp = ResponseParser.parse(data);
        if (rsp == null) {
          RequestDispatcher.finishRequestFor(this.gateway, isSync, -21000400, request);
          return;
        }

        itemList = rsp.items;
      } catch (Exception e) {
        RequestDispatcher.finishRequestFor(this.gateway, isSync, -21000400, request);
        return;
      }

      // Successful responses are matched by the id inside the response, checked against primary,
      // then secondary, then requestMap; rt is null when nothing matches, and notifyRequestFor
      // then does nothing.
      int id = rsp.requestId;
      RequestDispatcher.Request2 rt;
      if (RequestDispatcher.getPrimaryRequest(this.gateway) != null && RequestDispatcher.getPrimaryRequest(this.gateway).id == id) {
        rt = RequestDispatcher.getPrimaryRequest(this.gateway);
      } else if (RequestDispatcher.getSecondaryRequest(this.gateway) != null && RequestDispatcher.getSecondaryRequest(this.gateway).id == id) {
        rt = RequestDispatcher.getSecondaryRequest(this.gateway);
      } else {
        synchronized (RequestDispatcher.getRequestMap(this.gateway)) {
          rt = (RequestDispatcher.Request2) RequestDispatcher.getRequestMap(this.gateway).get(id);
        }
      }

      if (itemList == null) {
        RequestDispatcher.notifyRequestFor(this.gateway, isSync, rt, -21000005, rsp.seqNo, null);
      } else {
        RequestDispatcher.checkRetryFlags(itemList);
        if (RequestDispatcher.hasRedirectFlagFor(this.gateway, itemList)) {
          // 标记为忙碌，稍后重新处理待发请求
          RequestDispatcher.setRequesting(this.gateway, true);
          // Message 1, 100 ms later, sees requesting true and schedules a policy fetch in 2000 ms.
          RequestDispatcher.getHandler(this.gateway).removeMessages(1);
          RequestDispatcher.getHandler(this.gateway).sendEmptyMessageDelayed(1, 100L);
        } else {
          for (ResponseItem responseItem : itemList) {
            // Only the first item with command 10155 is queued.
            if (responseItem != null && 10155 == responseItem.cmd) {
              TaskQueue queue = RequestDispatcher.getChannel(this.gateway).getQueue();

              byte[] pwd = gateway.getConfig().key.getBytes();
              RequestParams params = CryptoUtil.decodeParams(RequestDispatcher.getContext(this.gateway), pwd, responseItem.data, new CommandPayload(), false, responseItem.flags);
              queue.add(0L, responseItem.seqNo, params);
              break;
            }
          }

          RequestDispatcher.notifyRequestFor(this.gateway, isSync, rt, 0, rsp.seqNo, itemList);
          // A successful response also lets scheduleCheck run, still limited to once per five
          // minutes.
          RequestDispatcher.rescheduleCheck(this.gateway);
        }
      }
    }
  }
}
