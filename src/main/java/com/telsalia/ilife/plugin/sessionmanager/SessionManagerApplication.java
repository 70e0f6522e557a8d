/*
 * Plugin application entry that gives the framework a start-up project made of a common init task
 * and a UI init task. When it is created in the main process, it also creates the plugin's two
 * databases and starts shared-preference data migration. Other processes run only the base class
 * setup.
 */
package com.telsalia.ilife.plugin.sessionmanager;

import com.alibaba.android.alpha.Project;
import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.common.DummyBaseApplication;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.db.NoticeMessageDbCreator;
import com.telsalia.ilife.plugin.sessionmanager.home.db.HomeStationHistoryDBCreator;
import com.telsalia.ilife.plugin.sessionmanager.tasks.InitCommonTask;
import com.telsalia.ilife.plugin.sessionmanager.tasks.InitUITask;
import com.telsalia.ilife.sp.SpUtil;

import java.util.ArrayList;
import java.util.List;

import meri.pluginsdk.IDBCreator;

import unnamed.DbCreatorUtils;

public class SessionManagerApplication extends DummyBaseApplication {

    @Override
    public Task getAppStartTask() {
        Project.Builder builder = new Project.Builder();
        builder.add(new InitCommonTask("SessionManagerApplication-InitCommonTask"))
                .add(new InitUITask("SessionManagerApplication-InitUITask"));
        return builder.create();
    }

    /**
     * A new list is built on each call, and adding a creator here is how another database gets
     * created at start-up.
     */
    private List<IDBCreator> getDBCreators() {
        List<IDBCreator> dbCreators = new ArrayList<IDBCreator>();
        dbCreators.add(new NoticeMessageDbCreator());
        dbCreators.add(new HomeStationHistoryDBCreator());
        return dbCreators;
    }

    @Override
    public void onCreate(boolean isMainProcess) {
        // The base setup runs in every process, and it runs before any database work.
        super.onCreate(isMainProcess);
        // Database creation and preference migration happen only in the main process.
        if (isMainProcess) {
            DbCreatorUtils.createDatabases(getDBCreators());
            SpUtil.asyncMigrateSpData(AppHolder.getContext());
        }
    }
}
