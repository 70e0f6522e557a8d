/*
 * Bridges the "gct.pay" call from a mini-program page to TSWebActivity and later returns the
 * payment outcome to that page. handleEvent unpacks the request, starts the activity, replies at
 * once with code 1 and keeps the bridge context in the static sContext. callResult, invoked from
 * elsewhere, broadcasts BR_PAY_RESULT, records analytics events and sends its code once through
 * sContext before clearing it. onPrepare, onRelease and every incoming event reset sContext, so
 * only the latest request can receive a result.
 */
package com.telsalia.ilife.mpass.plugin;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.mpass.MiniProgramConfig;
import com.telsalia.ilife.mpass.common.Common;
import com.telsalia.ilife.mpass.view.TSWebActivity;
import com.telsalia.ilife.xlog.CRGTLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CashierApiPlugin extends H5SimplePlugin {

  public static final String CASHIER_API = "gct.pay";

  /**
   * Static, so a single pending page context is shared by all instances; null means no request is
   * waiting for a result.
   */
  public static H5BridgeContext sContext;

  public static void callResult(int code) {
    CRGTLog.i(MiniProgramConfig.TAG, "callResult");

    HashMap params = new HashMap<>();
    params.put("status", code + "");
    Intent intent = new Intent(Common.BR_PAY_RESULT);
    LocalBroadcastManager.getInstance(AppHolder.getContext()).sendBroadcast(intent);
    ReportStartService.reportEvent("s_status_ticket_2", params);
    MobclickAgent.onEvent(AppHolder.getContext(), "mpaas_ticket_3");

    // The context is cleared in finally even if sending fails, so a second callResult for the same
    // request sends nothing; the broadcast and analytics calls above still run every time.
    if (sContext != null) {
      try {
        CRGTLog.i(MiniProgramConfig.TAG, "callResult h5Context ");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        sContext.sendBridgeResult(jsonObject);
      } catch (Exception e) {
        CRGTLog.printErrStackTrace(MiniProgramConfig.TAG, e);
      } finally {
        sContext = null;
      }
    }
  }

  @Override
  public boolean handleEvent(H5Event event, H5BridgeContext h5Context) {
    CRGTLog.i(MiniProgramConfig.TAG, "handleEvent");
    String action = event.getAction();
    // Any event that reaches this method clears the previous pending context, including events for
    // other actions, so an older request cannot receive the next result.
    sContext = null;
    if (CASHIER_API.equalsIgnoreCase(action) && h5Context.getActivity() != null) {
      JSONObject jsonObj = event.getParam();
      try {
        // 这个是要提供给android的参数
        String url = jsonObj.getString("url");

        // A missing "info" object makes the getString calls throw; the catch only logs, so the
        // page gets no reply while true is still returned.
        JSONObject json = jsonObj.getJSONObject("info");
        String merSignMsg = json.getString("merSignMsg");
        String transType = json.getString("transType");
        String tranData = json.getString("tranData");
        String appId = json.getString("appId");
        String interfaceVersion = json.getString("interfaceVersion");
        String interfaceName = json.getString("interfaceName");
        String amount = json.getString("amount");

        Intent intent = new Intent(h5Context.getActivity(), TSWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("info", json.toJSONString());
        intent.putExtra("transType", transType);
        intent.putExtra("tranData", tranData);
        intent.putExtra("appId", appId);
        intent.putExtra("interfaceVersion", interfaceVersion);
        intent.putExtra("interfaceName", interfaceName);
        intent.putExtra("merSignMsg", merSignMsg);
        intent.putExtra("amount", amount);
        h5Context.getActivity().startActivity(intent);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", 1);
        // Stored only after startActivity has returned, so a failed launch leaves no pending
        // context.
        sContext = h5Context;
        h5Context.sendBridgeResult(jsonObject);
      } catch (Exception e) {
        CRGTLog.printErrStackTrace(MiniProgramConfig.TAG, e);
      }
      return true;
    }
    return super.handleEvent(event, h5Context);
  }

  @Override
  public void onPrepare(H5EventFilter filter) {
    super.onPrepare(filter);
    filter.addAction(CASHIER_API);
    sContext = null;
  }


  @Override
  public void onRelease() {
    super.onRelease();
    sContext = null;
  }
}
