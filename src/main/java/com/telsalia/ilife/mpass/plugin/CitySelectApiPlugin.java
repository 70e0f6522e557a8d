/*
 * Receives the "gct.stationCallback" call carrying a chosen name and code, passes them to the
 * static listener and then closes the page that sent them. Because the listener is a single static
 * field, each setListener call replaces the previous one, and removeListener drops the reference.
 */
package com.telsalia.ilife.mpass.plugin;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.telsalia.ilife.mpass.MiniProgramConfig;
import com.telsalia.ilife.xlog.CRGTLog;

public class CitySelectApiPlugin extends H5SimplePlugin {

  public static final String API = "gct.stationCallback";

  public static Listener sListener;

  public static void removeListener() {
    sListener = null;
  }

  @Override
  public boolean handleEvent(H5Event event, H5BridgeContext h5Context) {
    CRGTLog.i(MiniProgramConfig.TAG, "CitySelectApiPlugin handleEvent");

    JSONObject params = event.getParam();

    // Requests without parameters fall through to the superclass even when the action matches.
    if (params != null && API.equals(event.getAction())) {
      String name = event.getParam().getString("name");

      String code = event.getParam().getString("code");

      CRGTLog.i(MiniProgramConfig.TAG, "name=" + name);
      CRGTLog.i(MiniProgramConfig.TAG, "code=" + code);

      if (sListener != null) {
        sListener.onGetCity(name, code);
      }

      // The page is exited even when no listener is set, in which case the selection is discarded.
      try {
        event.getH5page().exitPage();
      } catch (Exception e) {
        CRGTLog.printErrStackTrace(MiniProgramConfig.TAG, e);
      }
      return true;
    }
    return super.handleEvent(event, h5Context);
  }

  public static void setListener(Listener listener) {
    CRGTLog.i(MiniProgramConfig.TAG, "CitySelectApiPlugin setListener" + listener);
    sListener = listener;
  }

  @Override
  public void onPrepare(H5EventFilter filter) {
    super.onPrepare(filter);
    filter.addAction(API);
  }

  public interface Listener {
    void onGetCity(String name, String code);
  }

}
