/*
 * Keeps plugin records in a database table reached through an ORMLite DAO, and keeps an in-memory
 * LRU cache of each app's plugin list sorted by ascending version. Reads go through
 * getSortedPlugins, which queries the current user's rows for an app id, converts them with
 * BeanConverter, sorts them and stores the result in the cache. Writes go through
 * savePluginModelList, which saves each model in one batch. Deletes drop the app's cache entry
 * before touching the table. The singleton, the cache and the lazily created DAO are all static,
 * so every caller shares them.
 */
package com.mpaas.mriver.resource.storage.dbdao;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.RVResourceUtils;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.mpaas.mriver.resource.storage.dbbean.PluginInfoBean;
import com.mpaas.mriver.resource.storage.utils.DBUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores plugin info in the database and caches the sorted plugin lists per app
 */
public class PluginStorage {
    /**
     * Orders plugins by RVResourceUtils.compareVersion on their version strings. Sorting with it
     * gives ascending order, so the highest version ends up at the last index.
     */
    public static final Comparator<PluginModel> versionComparator = new Comparator<PluginModel>() {
        @Override
        public final int compare(PluginModel pluginModel1, final PluginModel pluginModel2) {
            return RVResourceUtils.compareVersion(pluginModel1.getVersion(), pluginModel2.getVersion());
        }
    };
    /**
     * Holds sorted lists for at most five app ids; the least recently used entry is evicted first.
     * Every access in this class locks on this object.
     */
    public static final LruCache<String, List<PluginModel>> pluginListCache = new LruCache<>(5);
    public static Dao<PluginInfoBean, Integer> pluginDao = null;
    public static PluginStorage instance = null;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * threads from each building one.
     */
    public static PluginStorage getInstance() {
        if (instance == null) {
            synchronized (PluginStorage.class) {
                if (instance == null) {
                    instance = new PluginStorage();
                }
            }
        }
        return instance;
    }

    /**
     * Removes the app's rows whose scene is DEBUG. The cache entry is dropped first so a later
     * read reloads from the table, and database errors are logged rather than thrown.
     */
    public void deleteDevPluginModel(@NonNull String appId) {
        synchronized (pluginListCache) {
            pluginListCache.remove(appId);
        }
        try {
            DeleteBuilder<PluginInfoBean, Integer> deleteBuilder = getDao2().deleteBuilder();
            deleteBuilder.where().eq("app_id", appId).and().eq("scene", AppInfoScene.DEBUG.toString());
            int affected = deleteBuilder.delete();
            RVLogger.d("MRV.AriverRes:Dao", "deletePlugin " + appId + " " + AppInfoScene.DEBUG + " count: " + affected);
        } catch (Exception e) {
            DBUtils.logDbError("deletePlugin", e);
        }
    }

    /**
     * Deletes every row matching this app id and version, after clearing the app's cached list.
     */
    public void deletePluginModel(@NonNull String appId, @NonNull String version) {
        synchronized (pluginListCache) {
            pluginListCache.remove(appId);
        }
        try {
            DeleteBuilder<PluginInfoBean, Integer> deleteBuilder = getDao2().deleteBuilder();
            deleteBuilder.where().eq("app_id", appId).and().eq("version", version);
            int affected = deleteBuilder.delete();
            RVLogger.d("MRV.AriverRes:Dao", "deleteAppInfo " + appId + " " + version + " count: " + affected);
        } catch (Exception e) {
            DBUtils.logDbError("deleteAppInfo", e);
        }
    }

    /**
     * The list skips DEBUG-scene rows and is ascending, so the last element is the highest
     * non-debug version. Returns null when the query fails or finds nothing.
     */
    public PluginModel getHighestPlugins(String appId) {
        List<PluginModel> pluginModelList = getSortedPlugins(appId, AppInfoScene.DEBUG);
        if (pluginModelList != null && pluginModelList.size() > 0) {
            return pluginModelList.get(pluginModelList.size() - 1);
        }
        return null;
    }

    /**
     * 根据给定的版本号查找插件信息
     * 若给定版本号为空或包含*，则返回已存储的非调试插件中版本最高的一个
     * 否则，仅返回版本号相同的插件信息
     */
    @Nullable
    public PluginModel getRequiredPlugin(String appId, String version) {
        //如果版本中包含*，则根据小程序id在插件列表中查找最新的插件信息
        if (TextUtils.isEmpty(version) || version.contains("*")) {
            // For example, "*" or "1.*" does not go through exact matching here; it resolves to
            // the newest stored non-debug plugin.
            return getHighestPlugins(appId);
        } else {
            // Passes no excluded scene, so exact-version matching also considers DEBUG rows.
            List<PluginModel> pluginModelList = getSortedPlugins(appId);
            if (pluginModelList == null) {
                return null;
            }
            //按版本号查找插件信息
            for(final PluginModel pluginModel : pluginModelList) {
                // Returns the first row whose version string is exactly equal; there is no
                // wildcard or prefix matching.
                if (TextUtils.equals(pluginModel.getVersion(), version)) {
                    return pluginModel;
                }
            }
        }
        return null;
    }

    public List<PluginModel> getSortedPlugins(String appId) {
        return getSortedPlugins(appId, null);
    }

    /**
     * A null or empty collection returns before any logging or database work.
     */
    public void savePluginModelList(final Collection<PluginModel> pluginModels) {
        if (pluginModels == null || pluginModels.isEmpty()) {
            return;
        }
        RVLogger.d("MRV.AriverRes:Dao", "savePluginModelList size: " + pluginModels.size());
        try {
            final Dao pluginDao = getDao2();
            try {
                // Runs every save inside one ORMLite batch task. savePluginModel catches its own
                // SQLExceptions, so one failing model is logged and the rest are still saved.
                pluginDao.callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() {
                        for (PluginModel pluginModel : pluginModels) {
                            savePluginModel(pluginModel);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                RVLogger.e("MRV.AriverRes:Dao", "savePluginModelList callBatchTasks error", e);
            }
        } catch (Exception e) {
            DBUtils.logDbError("savePluginModelList", e);
        }
    }

    private void savePluginModel(PluginModel pluginModel) {
        // Models without an app id, version or package URL are skipped without being logged.
        if (pluginModel == null || TextUtils.isEmpty(pluginModel.getAppId()) || TextUtils.isEmpty(pluginModel.getVersion()) || TextUtils.isEmpty(pluginModel.getPackageUrl())) {
            return;
        }
        // A DEBUG-scene plugin first wipes the app's DEBUG rows and cache entry. Because the entry
        // is now gone, the addPluginToCache call below does nothing, and the list is rebuilt on
        // the next read.
        if (TextUtils.equals(pluginModel.getPluginScene(), AppInfoScene.DEBUG.name())) {
            deleteDevPluginModel(pluginModel.getAppId());
        }
        PluginStorage.addPluginToCache(pluginModel);
        try {
            boolean useUpdate = false;
            Dao<PluginInfoBean, Integer> pluginDao = getDao2();
            QueryBuilder<PluginInfoBean, Integer> builder = pluginDao.queryBuilder();
            // Looks up an existing row for the current user, app id and version. If one is found
            // it is updated; if not, a new row is created.
            DBUtils.buildWhereWithUserId(builder).eq("app_id", pluginModel.getAppId()).and().eq("version", pluginModel.getVersion());
            PluginInfoBean bean = builder.queryForFirst();
            int result;

            if (bean != null) {
                // update
                useUpdate = true;
                result = pluginDao.update(BeanConverter.pluginToBean(bean, pluginModel));
            } else {
                bean = BeanConverter.pluginToBean(null, pluginModel);
                result = pluginDao.create(bean);
            }
            RVLogger.d("MRV.AriverRes:Dao", "savePluginModel " + bean + " affected: " + result + " useUpdate: " + useUpdate);
        } catch (SQLException e) {
            DBUtils.logDbError("saveAppInfo", e);
        }
    }

    @NonNull
    public synchronized static Dao<PluginInfoBean, Integer> getDao2() throws SQLException {
        if (pluginDao == null) {
            pluginDao = DBUtils.getDBHelper().getDao(PluginInfoBean.class);
        }
        return pluginDao;
    }

    /**
     * sort plugins in asc order
     */
    public List<PluginModel> getSortedPlugins(String appId, AppInfoScene exclude) {
        // Returns null if the query throws, but an empty list if it simply matches no rows.
        List<PluginInfoBean> appInfoBeanList = null;
        try {
            QueryBuilder<PluginInfoBean, Integer> builder = getDao2().queryBuilder();
            //不查询类型为exclude的小程序
            Where where = DBUtils.buildWhereWithUserId(builder).eq("app_id", appId);
            if (exclude != null) {
                where = where.and().ne("scene", exclude.name());
            }
            appInfoBeanList = builder.query();
        } catch (SQLException e) {
            DBUtils.logDbError("getAllApp", e);
        }
        if (appInfoBeanList == null) {
            return null;
        }

        List<PluginModel> plugins = new ArrayList<PluginModel>();
        for (PluginInfoBean pb : appInfoBeanList) {
            PluginModel am = BeanConverter.beanToPlugin(pb);
            plugins.add(am);
        }
        // Sorting ascending here is what lets getHighestPlugins take the last element.
        Collections.sort(plugins, versionComparator);
        //将查询到的插件信息缓存一份
        cachePluginList(appId, plugins);
        return plugins;
    }

    public static void cachePluginList(String appId, List<PluginModel> plugins) {
        synchronized (pluginListCache) {
            pluginListCache.put(appId, plugins);
        }
    }

    /**
     * Only updates a list that is already cached; if the app has no entry, nothing is created.
     * After appending it re-sorts, so the list stays in ascending order.
     */
    public static void addPluginToCache(PluginModel model) {
        synchronized (pluginListCache) {
            List<PluginModel> pluginModels = pluginListCache.get(model.getAppId());
            if (pluginModels == null) {
                return;
            }
            pluginModels.add(model);
            Collections.sort(pluginModels, versionComparator);
        }
    }

}
