/*
 * Startup task that initialises the web browser module with an app-specific config, then gives it
 * the list of auth targets parsed from JSON.
 */
package com.telsalia.ilife.framework.application.tasks;

import android.text.TextUtils;

import com.alibaba.android.alpha.Task;
import com.alibaba.fastjson.JSON;
import com.telsalia.android.tools.AssetsUtils;
import com.telsalia.android.web.browser.internal.auth.AuthTarget;
import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.framework.application.config.CrgtWebBrowserModuleConfig;
import com.telsalia.ilife.framework.common.AppHolder;
import com.pelmelix.common.storage.AuthMMKV;

import java.util.List;

public class InitWebBrowserTask extends Task {

  public InitWebBrowserTask(String taskName) {
    super(taskName);
  }

  @Override
  public void run() {
    List<AuthTarget> authList = null;
    try {
      WebBrowserModule.getInstance().init(new CrgtWebBrowserModuleConfig(AppHolder.getApplication()));
      String authInfo = AuthMMKV.Companion.getAuthJson();
      // Auth JSON comes from AuthMMKV storage first. A null or empty stored value falls back to
      // the bundled cordova/auth.json asset.
      if(TextUtils.isEmpty(authInfo)){
        authInfo = AssetsUtils.read(AppHolder.getApplication(), "cordova/auth.json");
      }
      authList = JSON.parseArray(authInfo, AuthTarget.class);
      WebBrowserModule.getInstance().setAuth(authList);
    } catch (Exception e) {
      authList = JSON.parseArray(AssetsUtils.read(AppHolder.getApplication(), "cordova/auth.json"), AuthTarget.class);
      WebBrowserModule.getInstance().setAuth(authList);
    }
  }
}
