/*
 * Builds a signed report payload. It holds a DataBean of device, app, network, location and
 * account fields plus an event key and child event info, an app key, and an HMAC-SHA256 signature
 * over the JSON of that DataBean. One constructor wraps a DataBean the caller has already filled.
 * The other collects every field itself, at construction time, from shared singletons and the
 * application context. The @SerializedName names define the wire format. The signature is computed
 * once, so editing data afterwards leaves it describing the old content.
 */
package com.telsalia.android.recreation.report;

import com.telsalia.android.location.LocationInfo;
import com.telsalia.android.location.LocationModule;
import com.telsalia.android.location.internal.wrapper.ILocationManager;
import com.telsalia.android.recreation.bean.ReportEventInfo;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.wifi.WifiManagerWrapper;
import com.telsalia.ilife.common.report.bean.Common;
import com.telsalia.ilife.common.report.util.HexUtil;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.xlog.CRGTLog;
import com.google.gson.annotations.SerializedName;

import unnamed.EntityJsonHelper;
import unnamed.IpAddressHelper;

public class RecreationReportBean {

  public RecreationReportBean(DataBean datas) {
    this.appKey = "YOUR_APP_KEY";

    this.data = datas;
    // Only the JSON of data is signed; appKey is not part of it. data must therefore be complete
    // before this line runs.
    this.signature = HexUtil.hmacSHA256Encrypt(EntityJsonHelper.toJson(data),
        "YOUR_HMAC_SECRET");
  }

  /**
   * 对请求的data内容生成的HMAC-SHA256签名
   */
  @SerializedName("signature")
  public String signature;
  /**
   * 应用Key
   */
  @SerializedName("appKey")
  public String appKey;
  /**
   * 上报数据
   */
  @SerializedName("data")
  public DataBean data;

  /**
   * DataBean does not override toString, so data prints with Object's default form, not its
   * fields.
   */
  @Override
  public String toString() {
    return "ReportBean{"
        +
        "appKey='" + appKey + '\''
        +
        ", data='" + data + '\''
        +
        ", signature='" + signature + '\''
        +
        '}';
  }

  /**
   * Reads Common, InterfaceManager, LocationModule and the application context directly. These
   * must already be initialized when a report is built.
   */
  public RecreationReportBean(String eventKey, ReportEventInfo datas) {

    DataBean dataBean = new DataBean();

    dataBean.appVersion = Common.getInstance().AV;
    dataBean.guid = Common.getInstance().GUID;
    dataBean.imei = Common.getInstance().IMEI;
    dataBean.mac = Common.getInstance().MAC;
    // appPlatform, clientType and osType are fixed at 1 for every report built this way.
    dataBean.appPlatform = 1;
    dataBean.clientType = 1;
    dataBean.osType = 1;
    dataBean.phoneBrand = Common.getInstance().PB;
    dataBean.mobileType = Common.getInstance().PT;
    dataBean.osVersion = Common.getInstance().OSV;
    // This is epoch milliseconds at construction time, not at send time.
    dataBean.clientTime = System.currentTimeMillis();

    // 事件名称
    dataBean.eventKey = eventKey;
    dataBean.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();

    // 用户IP地址
    dataBean.clientIp = IpAddressHelper.getIpAddress(AppHolder.getContext());
    ILocationManager locationManager = LocationModule.get();
    // 三维坐标 - 经度
    if (locationManager != null && locationManager.getMemoryLocation() != null) {
      LocationInfo locationInfo = locationManager.getMemoryLocation();
      if (locationInfo != null) {
        // A missing coordinate becomes -1.0. With no location manager or no cached location, both
        // fields keep the double default 0.0. So 0.0 and -1.0 mark different kinds of absence.
        if (locationInfo.getLongitude() == null) {
          dataBean.longitude = -1.0;
        } else {
          dataBean.longitude = locationInfo.getLongitude();
        }
        // 三维坐标 - 纬度
        if (locationInfo.getLatitude() == null) {
          dataBean.latitude = -1.0;
        } else {
          dataBean.latitude = locationInfo.getLatitude();
        }
      }
    }

    int wifiConnectState = 0;

    // Any exception from the wifi check is logged and mapped to 0, so the report is still built.
    try {
      if (WifiManagerWrapper.isConnectedCrgtWifi(AppHolder.getApplication())) {
        wifiConnectState = 1;
      } else {
        wifiConnectState = 2;
      }

    } catch (Exception e) {
      CRGTLog.d("网络类型", e.toString());
      wifiConnectState = 0;
    }
    // 网络类型：0：获取失败，1：已连接CRGT wifi，2：其他
    dataBean.networkType = wifiConnectState;
    // 运营商的信息
    dataBean.isp = Common.getInstance().TO;
    // 账号ID
    dataBean.uid = InterfaceManager.getInstance().getAccountInfo().getAccountId();
    // 二级事件参数文件
    dataBean.DATAS = datas;

    // data must be assigned before signing, because the signature below serializes this.data.
    this.data = dataBean;

    this.appKey = "YOUR_APP_KEY";

    this.signature = HexUtil.hmacSHA256Encrypt(EntityJsonHelper.toJson(data),
        "YOUR_HMAC_SECRET");
  }

  public class DataBean {


    /**
     * 客户端类型
     */
    @SerializedName("clientType")
    public int clientType;
    /**
     * 环境
     */
    @SerializedName("appPlatform")
    public int appPlatform;
    /**
     * 当前客户端时间
     */
    @SerializedName("clientTime")
    public long clientTime;
    /**
     * 用户IP地址
     */
    @SerializedName("clientIp")
    public String clientIp;
    /**
     * 账号ID
     */
    @SerializedName("uid")
    public String uid;
    /**
     * 经度
     */
    @SerializedName("longitude")
    public double longitude;
    /**
     * 纬度
     */
    @SerializedName("latitude")
    public double latitude;
    /**
     * 网络类型：0：获取失败，1：已连接CRGT wifi，2：其他
     */
    @SerializedName("networkType")
    public int networkType;
    /**
     * 操作系统类型
     */
    @SerializedName("osType")
    public int osType;
    /**
     * 手机型号
     */
    @SerializedName("mobileType")
    public String mobileType;
    /**
     * 操作系统版本
     */
    @SerializedName("osVersion")
    public String osVersion;
    /**
     * app版本号
     */
    @SerializedName("appVersion")
    public String appVersion;
    /**
     * 国际移动设备身份码
     */
    @SerializedName("imei")
    public String imei;
    /**
     * 事件参数 事件子Key
     */
    @SerializedName("eventKey")
    public String eventKey;
    /**
     * 二级事件参数文件
     */
    @SerializedName("childData")
    public ReportEventInfo DATAS;
    /**
     * 运营商的信息
     */
    @SerializedName("isp")
    public String isp;
    /**
     * 手机Mac地址
     */
    @SerializedName("mac")
    public String mac;
    /**
     * 手机品牌
     */
    @SerializedName("phoneBrand")
    public String phoneBrand;
    /**
     * 当前连接的wifi连接信息
     */
    @SerializedName("wifiId")
    public String wifiId;
    /**
     * 当前GUID
     */
    @SerializedName("guid")
    public String guid;
  }
}
