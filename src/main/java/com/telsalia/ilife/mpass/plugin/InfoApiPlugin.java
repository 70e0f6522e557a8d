/*
 * Collects device, network, location and account details into one JSON object and delivers it two
 * ways: as the reply to the "gct.getDeviceInfo" bridge call, and as an encrypted POST to
 * URL_DEVICE_INFO_UPLOAD queued as a background task. getInfo is the builder for both paths and
 * reads several app services at call time, so its output depends on whether location, account data
 * and MiniProgramConfig.sVersion are available yet. upload catches and logs any failure while
 * building or sending, so callers get no error back.
 */
package com.telsalia.ilife.mpass.plugin;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.telsalia.android.location.LocationInfo;
import com.telsalia.android.location.LocationModule;
import com.telsalia.android.location.internal.wrapper.ILocationManager;
import com.telsalia.android.tools.DeviceUtils;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.http.EncyptConvert;
import com.telsalia.ilife.common.report.ReportConfig;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.telsalia.ilife.framework.common.AppCommon;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.http.kit.CHttpUtils;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.ilife.mpass.MiniProgramConfig;
import com.telsalia.ilife.mpass.report.info.InfoDataParams;
import com.telsalia.ilife.mpass.util.NetworkUtils;
import com.telsalia.ilife.threadpool.CThreadUtils;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.service.ServiceManager;

public class InfoApiPlugin extends H5SimplePlugin {

  public static final String Info_API = "gct.getDeviceInfo";

  /**
   * Most values are stored as strings, with numbers converted by "" + value. Several keys repeat
   * one value under different names: the IP under "ip" and "ip_lan", and the network type under
   * "connectiontype", "net_type" and "networking_mode".
   */
  public static JSONObject getInfo() {
    JSONObject jsonObject = new JSONObject();


    @SuppressLint("MissingPermission") String ip = DeviceUtils.getIPAddress(AppHolder.getContext());
    jsonObject.put("os", "android");
    jsonObject.put("osversion", Build.VERSION.RELEASE);
    jsonObject.put("ip", ip);

    jsonObject.put("connectiontype", NetworkUtils.getNetwork(AppHolder.getContext()));

    jsonObject.put("make", Build.BRAND);

    jsonObject.put("model", Build.MODEL);

    jsonObject.put("hwv", "android");
    jsonObject.put("screenheight", "" + DeviceUtils.getScreenHeight(AppHolder.getContext()));
    jsonObject.put("screenwidth", "" + DeviceUtils.getScreenWidth(AppHolder.getContext()));
    jsonObject.put("ppi", "" + DeviceUtils.getScreenDensity(AppHolder.getContext()));

    // Only the location already held in memory is read, with no new fix requested; when there is
    // no location manager or no cached location, "geo" is left out entirely.
    ILocationManager locationManager = LocationModule.get();

    if (locationManager != null && locationManager.getMemoryLocation() != null) {
      LocationInfo locationModelInfo = locationManager.getMemoryLocation();
      // Longitude comes first, so longitude 116.4 and latitude 39.9 give "116.4,39.9".
      jsonObject.put("geo", locationModelInfo.getLongitude() + "," + locationModelInfo.getLatitude());
    }

    jsonObject.put("agent_id", AppCommon.getChannel());
    jsonObject.put("ip_lan", ip);
    jsonObject.put("net_type", NetworkUtils.getNetwork(AppHolder.getContext()));
    // Seconds since the epoch, by integer division: 1234567 ms becomes "1234".
    jsonObject.put("time", "" + System.currentTimeMillis() / 1000);
    jsonObject.put("udid", HttpKitInit.getCguidStore().getValue());
    jsonObject.put("version", MiniProgramConfig.sVersion);
    jsonObject.put("platform", "android");
    jsonObject.put("cpu_abi", Build.CPU_ABI);
    jsonObject.put("host", Build.MODEL);
    jsonObject.put("rom", Build.DISPLAY);
    jsonObject.put("ID", Build.ID);
    jsonObject.put("carrier", Build.DEVICE);
    jsonObject.put("SDKversion", Build.VERSION.SDK);
    jsonObject.put("anent_id", "crgt");
    jsonObject.put("Fingerprint", Build.FINGERPRINT);
    jsonObject.put("is_root", DeviceUtils.isRoot() ? "1" : "0");
    jsonObject.put("networking_mode", NetworkUtils.getNetwork(AppHolder.getContext()));
    jsonObject.put("os_name", "android");


    jsonObject.put("imei", DeviceUtils.getImei(AppHolder.getContext()));
    jsonObject.put("oaid", ReportConfig.getInstance().getOAID());


    MainAccountInfo accountInfo = ServiceManager.findService(AccountService.class).getMainAccountInfo();
    // Mobile and nickname are added together and only when a non-empty mobile exists; logged-out
    // users get neither key.
    if (accountInfo != null && !TextUtils.isEmpty(accountInfo.mobile)) {
      jsonObject.put("mobile", accountInfo.mobile);
      jsonObject.put("ex_user", accountInfo.nickName);
    }

    jsonObject.put("os_version", Build.VERSION.RELEASE);

    jsonObject.put("resolution_h", "" + DeviceUtils.getScreenHeight(AppHolder.getContext()));
    jsonObject.put("resolution_w", "" + DeviceUtils.getScreenWidth(AppHolder.getContext()));
    return jsonObject;
  }


  public static void upload() {
    // Queued through CThreadUtils.addTask under the name "upload", so this method returns before
    // the request is built or sent.
    CThreadUtils.addTask(new Runnable() {
      @Override
      public void run() {

        try {
          InfoDataParams params = new InfoDataParams();

          InfoDataParams.ParamsRequest paramsRequest = new InfoDataParams.ParamsRequest();

          MainAccountInfo mainAccountInfo = ServiceManager.findService(AccountService.class)
                                                          .getMainAccountInfo();

          // 已登录时需要传入用户ID
          if (mainAccountInfo != null && mainAccountInfo.account_id != 0L) {
            paramsRequest.accountNo = mainAccountInfo.account_id + "";
          }

          // The whole device report is sent as one JSON string inside the request rather than as
          // separate fields.
          paramsRequest.deviceInfo = getInfo().toJSONString();

          // The wrapped request is then posted to URL_DEVICE_INFO_UPLOAD through the encrypted
          // request chain below; the casts keep the EncryptPostRequest type between chained calls,
          // and the result of execute is not used.
          params.params = paramsRequest;

          ((EncryptPostRequest) ((EncryptPostRequest) ((EncryptPostRequest) ((EncryptPostRequest) CHttpUtils.encryptPost(MiniProgramConfig.URL_DEVICE_INFO_UPLOAD)
              .upObject(params))
              .ignoreIsLogin())
              .withToken())
              .converter(new EncyptConvert<String>() {}))
              .execute();
        } catch (Exception e) {
          CRGTLog.printErrStackTrace(MiniProgramConfig.TAG, e);
        }

      }
    }, "upload");
  }

  /**
   * 处理H5页面发送过来的事件
   *
   * @param event        h5事件
   * @param h5BridgeConn h5返回通道
   */
  @Override
  public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeConn) {
    CRGTLog.i(MiniProgramConfig.TAG, "handleEvent");

    // The action is matched ignoring case; the reply always carries code 0, with a freshly built
    // report under "data".
    if (Info_API.equalsIgnoreCase(event.getAction())) {
      CRGTLog.i(MiniProgramConfig.TAG, event.getParam().toString());

      JSONObject jsonObject = new JSONObject();
      jsonObject.put("code", 0);

      jsonObject.put("data", getInfo());

      h5BridgeConn.sendBridgeResult(jsonObject);
      return true;
    }
    return super.handleEvent(event, h5BridgeConn);
  }


  /**
   * 预先添加要监听的事件
   *
   * @param h5EventFilter 过滤事件
   */
  @Override
  public void onPrepare(H5EventFilter h5EventFilter) {
    super.onPrepare(h5EventFilter);


    h5EventFilter.addAction(Info_API);
  }


}
