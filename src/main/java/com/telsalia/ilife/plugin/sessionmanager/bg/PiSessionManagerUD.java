/*
 * Background plugin that keeps its instance in a static field, set by the framework's onCreate or
 * built lazily by getInstance. sendBroadCast logs the STATE value of a bundle before passing the
 * bundle to sendMsg.
 */
package com.telsalia.ilife.plugin.sessionmanager.bg;

import android.os.Bundle;

import com.telsalia.ilife.xlog.CRGTLog;

import java.util.List;

import meri.pluginsdk.IDBCreator;

import unnamed.BackgroundPlugin;

public class PiSessionManagerUD extends BackgroundPlugin {
    public static final String TAG = "PiSessionManagerUD";
    public static PiSessionManagerUD mInstance;

    @Override
    public void onCreate() {
        CRGTLog.i(TAG, "onCreate");
        // Overwrites any instance that getInstance made earlier, so later callers see the
        // framework-created one.
        mInstance = this;
    }

    /**
     * Returns the stored instance, and constructs one under the class lock only if none exists
     * yet.
     */
    public static PiSessionManagerUD getInstance() {
        if (null == mInstance) {
            synchronized (PiSessionManagerUD.class) {
                if (mInstance == null) {
                    mInstance = new PiSessionManagerUD();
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

    public static void sendBroadCast(Bundle bundle) {
        // A null bundle is logged and not forwarded.
        if (bundle != null) {
            CRGTLog.e(TAG, "STATE：" + bundle.getInt("STATE"));
            sendMsg(bundle);
        } else {
            CRGTLog.i(TAG, "intent==null");
        }
    }

    public static void sendMsg(Bundle data) {
    }
}
