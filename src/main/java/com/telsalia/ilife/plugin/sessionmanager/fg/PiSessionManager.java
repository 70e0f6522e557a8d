/*
 * Foreground plugin that keeps itself in a static mInstance, set when the framework calls onCreate
 * or created on demand by getInstance. It registers no database creators.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg;

import com.telsalia.ilife.xlog.CRGTLog;

import java.util.List;

import meri.pluginsdk.IDBCreator;

import unnamed.ForegroundPlugin;

public class PiSessionManager extends ForegroundPlugin {

    public static final String TAG = "PiSessionManager";
    public static PiSessionManager mInstance;

    @Override
    public void onCreate() {
        CRGTLog.i(TAG, "onCreate");
        mInstance = this;
    }

    /**
     * The lock and the second null check keep two threads from each building an instance, and
     * onCreate later replaces whatever was stored.
     */
    public static PiSessionManager getInstance() {
        if(null == mInstance){
            synchronized (PiSessionManager.class){
                if(mInstance == null) {
                    mInstance = new PiSessionManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
    }

    @Override
    public List<IDBCreator> getDBCreators() {
        return null;
    }
}
