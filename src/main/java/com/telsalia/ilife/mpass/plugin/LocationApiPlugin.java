/*
 * Answers the "gct.getLocation" bridge call with a one-shot location fix. handleEvent drops any
 * listener left from an earlier request, registers a new LocationListener with the location module
 * and returns at once. The listener's success or failure callback calls result, which removes the
 * listener and sends the reply. The locationListener field ties these steps together, and
 * onRelease removes the listener if the plugin is torn down before a callback arrives.
 */
package com.telsalia.ilife.mpass.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.telsalia.android.location.LocationInfo;
import com.telsalia.android.location.LocationListener;
import com.telsalia.android.location.LocationModule;
import com.telsalia.android.location.internal.wrapper.ILocationManager;
import com.telsalia.ilife.mpass.MiniProgramConfig;
import com.telsalia.ilife.xlog.CRGTLog;

import org.jetbrains.annotations.Nullable;

public class LocationApiPlugin extends H5SimplePlugin {

  public static final String API = "gct.getLocation";


  /**
   * Holds the listener of the request in progress so it can be removed later; releaseLocation sets
   * it back to null.
   */
  public LocationListener locationListener;


  @Override
  public boolean handleEvent(H5Event event, H5BridgeContext h5Context) {

    CRGTLog.i(MiniProgramConfig.TAG, "LocationApiPlugin");

    if (API.equals(event.getAction())) {
      // Only one request is tracked, so a new call removes the previous listener, and the earlier
      // page may then get no reply.
      releaseLocation();

      ILocationManager locationManager = LocationModule.get();

      if (locationManager != null) {

        locationListener = new LocationListener() {
          @Override
          public void onStarted() {
          }

          @Override
          public void onSucceed(
              @Nullable LocationInfo locationInfo
          ) {
            CRGTLog.i(MiniProgramConfig.TAG, "LocationApiPlugin onSucceed");

            result(locationInfo, h5Context);
          }

          @Override
          public void onFailed(
              int i,
              @Nullable String s
          ) {
            CRGTLog.i(MiniProgramConfig.TAG, "LocationApiPlugin onFailed");
            result(null, h5Context);
          }

          @Override
          public void onStopped() {

          }
        };
        locationManager.startLocation(locationListener);
      } else {
        // Without a location module the page still gets a reply, with code 0.
        result(null, h5Context);
      }

      return true;
    }

    return super.handleEvent(event, h5Context);
  }

  private void releaseLocation() {
    // If the location module is unavailable the field is left unchanged, since there is no manager
    // to remove the listener from.
    if (locationListener == null) {
      return;
    }

    ILocationManager locationManager = LocationModule.get();
    if (locationManager != null) {
      locationManager.removeListener(locationListener);
      locationListener = null;
    }
  }

  private void result(LocationInfo locationInfo, H5BridgeContext h5Context) {
    // Releases the listener before replying, so the next request starts with no listener held.
    releaseLocation();
    JSONObject jsonObject = new JSONObject();

    // A fix without a city counts as failure: the reply is only code 0 with no "data", even when
    // coordinates exist.
    if (locationInfo == null || TextUtils.isEmpty(locationInfo.getCity())) {
      jsonObject.put("code", 0);
    } else {
      JSONObject data = new JSONObject();
      CRGTLog.i(MiniProgramConfig.TAG, "getCity " + locationInfo.getCity());
      jsonObject.put("code", 1);
      data.put("city", locationInfo.getCity());
      // Coordinates are sent as strings; the province is added only when it is non-empty.
      data.put("latitude", locationInfo.getLatitude() + "");
      data.put("longitude", locationInfo.getLongitude() + "");
      if (!TextUtils.isEmpty(locationInfo.getProvince())) {
        data.put("province", locationInfo.getProvince());
      }
      jsonObject.put("data", data);
    }
    h5Context.sendBridgeResult(jsonObject);
  }

  @Override
  public void onPrepare(H5EventFilter filter) {
    super.onPrepare(filter);

    filter.addAction(API);
  }

  @Override
  public void onRelease() {
    super.onRelease();

    releaseLocation();
  }
}
