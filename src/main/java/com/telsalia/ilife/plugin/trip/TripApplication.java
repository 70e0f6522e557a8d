/*
 * Sets up the trip plugin. In the main process only, it creates the plugin's database tables from
 * a list of creators and then initialises the lock-screen trigger. On termination it destroys that
 * trigger and clears the typeface cache held by FontAssetsManager. It also gives the caller a
 * start task whose single step calls the widget provider's trip-start hook.
 */
package com.telsalia.ilife.plugin.trip;

import com.alibaba.android.alpha.Project;
import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.framework.common.DummyBaseApplication;
import com.telsalia.ilife.plugin.trip.appwidget.TripWidgetProvider;
import com.telsalia.ilife.plugin.trip.lockscreen.TripLockScreenTrigger;
import com.telsalia.ilife.plugin.trip.storage.db.BigScreenCommonUseDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.CommonUseDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.StationHistoryDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.ThroughStationsDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.TicketStationDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.TrainNumberHistoryDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripDBCreator;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripLocationCreator;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripTicketCreator;
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager;

import java.util.ArrayList;
import java.util.List;

import meri.pluginsdk.IDBCreator;

import unnamed.DbCreatorUtils;

public class TripApplication extends DummyBaseApplication {
    @Override
    public void onCreate(boolean isMainProcess) {
        super.onCreate(isMainProcess);
        // Other processes run only the base onCreate, so table creation and trigger setup happen
        // in the main process alone.
        if (isMainProcess) {
            //把应用所有有建表需求的DBCreator都加入到这个list中
            DbCreatorUtils.createDatabases(getDBCreators());
            TripLockScreenTrigger.INSTANCE.init();
        }
    }

    /**
     * Builds a new list of nine creators on each call. A creator added here is included when
     * onCreate passes the list to DbCreatorUtils.createDatabases.
     */
    private List<IDBCreator> getDBCreators() {
        List<IDBCreator> configs = new ArrayList<>();
        configs.add(new StationHistoryDBCreator());
        configs.add(new TicketStationDBCreator());
        configs.add(new TrainNumberHistoryDBCreator());
        configs.add(new UserTripDBCreator());
        configs.add(new CommonUseDBCreator());
        configs.add(new ThroughStationsDBCreator());
        configs.add(new BigScreenCommonUseDBCreator());
        configs.add(new UserTripTicketCreator());
        configs.add(new UserTripLocationCreator());
        return configs;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Runs in every process, even though init ran only in the main process.
        TripLockScreenTrigger.INSTANCE.destroy();

        FontAssetsManager.clearTypefaceCache();
    }

    @Override
    public Task getAppStartTask() {
        // Builds a project with a single task, named with an empty string and passed true as the
        // second constructor argument. The task created from the project is returned.
        Project.Builder projectBuilder = new Project.Builder();
        projectBuilder.add(new Task("", true) {
            @Override
            public void run() {
                TripWidgetProvider.onTripStart();
            }
        });
        Task task = projectBuilder.create();
        return task;
    }
}
