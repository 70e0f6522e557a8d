/*
 * Passes a hybrid page's location request to the module config, which answers the callback.
 * Returns false only when the delegate has no activity, and true even when no config exists and no
 * answer will come.
 */
package com.telsalia.ilife.common.hybrid;

import com.telsalia.android.hybrid.HybridModule;
import com.telsalia.android.hybrid.IHybridModuleConfig;
import com.telsalia.ilife.common.context.IContextDelegate;

public class HybridSensor extends AbstractHybridBridge {

    /**
     * 获取用户位置
     *
     * @param contextDelegate
     * @param hybridCallback
     */
    public boolean getLocation(IContextDelegate contextDelegate, final HybridCallback hybridCallback) {
        if (null == contextDelegate.getActivity()) {
            return false;
        }

        IHybridModuleConfig hybridModuleConfig = HybridModule.get().getHybridModuleConfig();
        if (null != hybridModuleConfig) {
            hybridModuleConfig.getLocation(contextDelegate, hybridCallback);
        }
        return true;
    }

}
