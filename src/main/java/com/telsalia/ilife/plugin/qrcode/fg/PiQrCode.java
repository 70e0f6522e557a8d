/*
 * Plugin service entry that keeps a static reference to its live instance: onCreate replaces it,
 * onDestroy nulls it. getComponents returns a new empty list on each call.
 */
package com.telsalia.ilife.plugin.qrcode.fg;

import java.util.ArrayList;
import java.util.List;

import unnamed.PluginComponent;
import unnamed.PluginService;

public class PiQrCode extends PluginService {

    private static PiQrCode sInstance = new PiQrCode();

    @Override
    public void onCreate() {
        sInstance = this;
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        sInstance = null;
    }



    @Override
    public List<PluginComponent> getComponents() {
        List<PluginComponent> result = new ArrayList<>();
        return result;
    }
}
