/*
 * Tells the mini-program container about one preset resource package. The static block registers a
 * single H5PresetInfo under TINY_COMMON_APP, and getH5PresetPkg hands that map, together with the
 * assets folder path, to the container. getTinyCommonApp and getCommonResourceAppList both report
 * the same ID, so the preset map, the common app and the common-resource list agree as long as
 * they all go through that constant. The stream and degrade hooks return null.
 */
package com.telsalia.ilife.mpass;

import com.alipay.mobile.nebula.appcenter.H5PresetInfo;
import com.alipay.mobile.nebula.appcenter.H5PresetPkg;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PresetProvider implements H5AppCenterPresetProvider {

  public static final String TAG = "H5AppCenterPresetProviderImpl";

  /**
   * 通用资源包小程序 ID
   */
  public static final String TINY_COMMON_APP = "66666692";

  /**
   * 小程序前端资源存放路径
   */
  public static final String TINY_APP_COMMON_RES_ASSETS_PATH =
      "mpaasCommonRes" + File.separator;

  /**
   * 内置包信息
   * key 是小程序 ID
   * value 是包信息
   */
  public static final Map<String, H5PresetInfo> NEBULA_LOCAL_PACKAGE_APP_IDS
      = new HashMap<>();

  static {
    H5PresetInfo h5PresetInfo = new H5PresetInfo();
    h5PresetInfo.appId = TINY_COMMON_APP;
    h5PresetInfo.version = "1.14.2";
    h5PresetInfo.downloadUrl = "";

    NEBULA_LOCAL_PACKAGE_APP_IDS.put(TINY_COMMON_APP, h5PresetInfo);
  }

  /**
   * 不提供可降级的应用列表
   *
   * @return null
   */
  @Override
  public Set<String> getEnableDegradeApp() {
    return null;
  }

  /**
   * 不提供内置应用信息
   *
   * @return null
   */
  @Override
  public InputStream getPresetAppInfo() {
    return null;
  }

  /**
   * 不提供内置应用信息
   *
   * @return null
   */
  @Override
  public InputStream getPresetAppInfoObject() {
    return null;
  }


  /**
   * 返回内置资源包信息
   *
   * @return 内置资源包信息
   */
  @Override
  public H5PresetPkg getH5PresetPkg() {
    H5PresetPkg pkg = new H5PresetPkg();
    pkg.setPreSetInfo(NEBULA_LOCAL_PACKAGE_APP_IDS);
    pkg.setPresetPath(TINY_APP_COMMON_RES_ASSETS_PATH);
    return pkg;
  }

  /**
   * 返回通用资源包小程序
   *
   * @return 通用资源包小程序ID
   */
  @Override
  public String getTinyCommonApp() {
    return TINY_COMMON_APP;
  }

  @Override
  public Set<String> getCommonResourceAppList() {
    // A fresh set is built on each call and holds only the ID from getTinyCommonApp, so a caller
    // that changes the returned set does not affect later calls.
    Set<String> CommonResourceAppSet = new HashSet<>();

    CommonResourceAppSet.add(getTinyCommonApp());

    return CommonResourceAppSet;
  }


}
