/*
 * Supplies an app updater lazily. The first call creates a NebulaAppUpdater and every later call
 * returns that same instance, whatever appId and extra are passed.
 */
package com.mpaas.mriver.integration.proxy;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.mpaas.mriver.base.proxy.AppUpdaterProxy;
import com.mpaas.mriver.resource.biz.appinfo.NebulaAppUpdater;

@Keep
public class AppUpdaterProxyImpl implements AppUpdaterProxy {

  public IAppUpdater mAppUpdater;

  @Override
  public IAppUpdater getAppUpdater(String appId, Bundle extra) {
    if(mAppUpdater == null) {
      // 业务可替换成自定义的AppUpdaterProxy
      mAppUpdater = new NebulaAppUpdater();
    }
    return mAppUpdater;
  }
}
