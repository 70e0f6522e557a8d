/*
 * Handles an unauthorized plugin by showing a long toast with the mriver_plugin_unauthorized
 * string. Any exception from building or showing the toast is logged and not rethrown.
 */
package com.mpaas.mriver.integration.proxy;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.base.proxy.PluginUnAuthorizedProxy;
import com.mpaas.mriver.integration.ResourceIds;

public class MRPluginUnAuthorizedProxy implements PluginUnAuthorizedProxy {

    public static final String TAG = "PluginUnAuthorized";

    @Override
    public void onUnAuthorized(String pluginId, Context context) {
        try {
            Toast.makeText(context, ResourceIds.string.mriver_plugin_unauthorized, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }
}
