package com.telsalia.ilife.common.location.lm;

import android.content.Context;

import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;

// 供LocationManager内部使用的定位管理接口。
public interface BaseMapManager {
  /**
   * 获取最新的定位信息。
   *
   * @return 可能为null，如果没有可用的定位。
   */
  LocationInfo getLocationInfo();

  /**
   * 初始化本类。
   *
   * @param context 上下文信息。注意不能保存activity对象，防止泄露。
   */
  void initManage(Context context);

  /**
   * 开始定位。
   *
   * @param listener 定位结果回调。
   */
  void startLocation(LocationManager.LocationListener listener);

  /**
   * 结束定位。
   *
   * <p>注意不能在结束后，仍然回调listener。
   */
  void stopLocation();
}
