/*
 * Supplies a no-op IHybridModuleConfig: the test-server flag is off, the blackbox and car id are
 * null, and the three action methods do nothing, so a callback passed to getLocation is never
 * invoked.
 */
package com.telsalia.android.hybrid;

import android.content.Context;

import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.hybrid.IHybridBridge;

public class DefaultHybridModuleConfig implements IHybridModuleConfig{
    @Override
    public boolean isUseTestServer() {
        return false;
    }

    @Override
    public String getBlackbox() {
        return null;
    }

    @Override
    public String getCarId() {
        return null;
    }

    @Override
    public void openMiniProgram(String gitId, String path, int type) {

    }

    @Override
    public void getLocation(IContextDelegate delegate, IHybridBridge.HybridCallback callback) {

    }

    @Override
    public void startNumberAuthPage(Context context, String from) {

    }
}
