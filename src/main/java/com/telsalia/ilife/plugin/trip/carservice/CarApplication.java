/*
 * Plugin application hook that registers the address-history and city-selection-history database
 * creators at startup. Database creation runs only in the main process.
 */
package com.telsalia.ilife.plugin.trip.carservice;

import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.framework.common.DummyBaseApplication;
import com.telsalia.ilife.plugin.trip.carservice.cityselect.db.CitySelectHistoryDBCreator;
import com.telsalia.ilife.plugin.trip.carservice.taxi.storage.db.AddressHistoryDBCreator;

import java.util.ArrayList;
import java.util.List;

import meri.pluginsdk.IDBCreator;

import unnamed.DbCreatorUtils;

public class CarApplication extends DummyBaseApplication {
    private List<IDBCreator> getDBCreators() {
        List<IDBCreator> creators = new ArrayList<>();
        creators.add(new AddressHistoryDBCreator());
        creators.add(new CitySelectHistoryDBCreator());
        return creators;
    }

    @Override
    public void onCreate(boolean isMainProcess) {
        super.onCreate(isMainProcess);
        // Other processes skip database creation, so the two databases are set up once, in the
        // main process.
        if (isMainProcess) {
            DbCreatorUtils.createDatabases(getDBCreators());
        }
    }

    @Override
    public Task getAppStartTask() {
        // No startup task is supplied for this plugin.
        return null;
    }
}
