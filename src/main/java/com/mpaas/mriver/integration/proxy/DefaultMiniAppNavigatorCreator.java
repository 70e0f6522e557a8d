/*
 * Factory that builds a new DefaultMiniAppNavigator on each call. It passes the activity context,
 * then name as the appId and value as the onlineHost.
 */
package com.mpaas.mriver.integration.proxy;

import android.content.Context;

import androidx.annotation.Keep;

import com.mpaas.mriver.base.other.BaseMiniAppNavigator;
import com.mpaas.mriver.base.proxy.MiniAppNavigatorCreatorProxy;

@Keep
public class DefaultMiniAppNavigatorCreator implements MiniAppNavigatorCreatorProxy {

  @Override
  public BaseMiniAppNavigator create(Context activityContext, String name, String value) {
    return new DefaultMiniAppNavigator(activityContext, name, value);
  }

}
