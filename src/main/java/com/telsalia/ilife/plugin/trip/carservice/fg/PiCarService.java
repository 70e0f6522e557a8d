/*
 * Plugin entry point that gives the host one database creator, for address history, and keeps a
 * static reference to itself. getInstance builds an instance lazily under a class lock when none
 * exists yet. onCreate then overwrites that field with the instance the host created, so calls
 * made after onCreate return the host's instance.
 */
package com.telsalia.ilife.plugin.trip.carservice.fg;

import com.telsalia.ilife.plugin.trip.carservice.taxi.storage.db.AddressHistoryDBCreator;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.List;

import meri.pluginsdk.IDBCreator;

import unnamed.BasePlugin;

/**
 * 插件入口，包含DBCreator
 */
public class PiCarService extends BasePlugin {
    public static final String TAG = "PiCarSerive";
    public static PiCarService mInstance;

    public static PiCarService getInstance() {
        if (mInstance == null) {
            synchronized (PiCarService.class) {
                if (mInstance == null) {
                    mInstance = new PiCarService();
                }
            }
        }
        return mInstance;
    }

    @Override
    public List<IDBCreator> getDBCreators() {
        List<IDBCreator> list = new ArrayList<>();
        list.add(new AddressHistoryDBCreator());
        return list;
    }

    @Override
    public void onCreate() {
        CRGTLog.i(TAG, "onCreate");
        mInstance = this;
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
    }
}
