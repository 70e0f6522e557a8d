/*
 * Plugin entry point that does nothing on creation, registers no database creators by returning an
 * empty list, and leaves teardown to the base class.
 */
package com.telsalia.ilife.plugin.cloudface.fg;

import java.util.ArrayList;
import java.util.List;

import meri.pluginsdk.IDBCreator;

import unnamed.PluginBase;

public class PiCloudFace extends PluginBase {
    @Override
    public void onCreate() {
    }

    @Override
    public List<IDBCreator> getDBCreators() {
        return new ArrayList<IDBCreator>();
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
    }
}
