/*
 * Proxy contract called when a mini-app's home page fails to show. It receives the app id, the
 * failing stage and optional extra string data.
 */
package com.mpaas.mriver.integration.proxy;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

@Keep
public interface MRMiniAppLifecycleProxy extends Proxiable {

  /***
   * 小程序首页显示失败
   * @param appId
   * @param errorStage
   * @param extra
   */
  void onShowFail(String appId, String errorStage, @Nullable Map<String, String> extra);
}
