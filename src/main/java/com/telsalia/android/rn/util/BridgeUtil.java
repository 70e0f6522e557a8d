/*
 * Static helpers that hand a JavaScript bundle to a CatalystInstance, loading it either from the
 * app's assets or from a file path.
 */
package com.telsalia.android.rn.util;

import android.content.Context;

import com.facebook.react.bridge.CatalystInstance;

public class BridgeUtil {

  public static void loadScriptFromAsset(
      Context context,
      CatalystInstance reactInstance,
      String sourceURL,
      boolean useDeveloperSupport) {
    if (!sourceURL.startsWith("assets://")) {
      sourceURL = "assets://" + sourceURL;
    }

    reactInstance.loadScriptFromAssets(context.getAssets(), sourceURL, useDeveloperSupport);
  }

  public static void loadScriptFromFile(String fileName, CatalystInstance reactInstance, String sourceURL, boolean useDeveloperSupport) {
    reactInstance.loadScriptFromFile(fileName, sourceURL, useDeveloperSupport);
  }

}
