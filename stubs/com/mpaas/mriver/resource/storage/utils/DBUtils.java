// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.storage.utils, host runtime, not rebuilt): the container's resource database (ormlite over SQLite: plugin and TA config tables) and its per-user queries.
package com.mpaas.mriver.resource.storage.utils;

import android.database.sqlite.SQLiteDatabase;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mpaas.mriver.resource.api.util.MRAccountUtil;
import com.mpaas.mriver.resource.api.util.MRAppUtil;
import com.mpaas.mriver.resource.storage.dbbean.PluginInfoBean;
import com.mpaas.mriver.resource.storage.dbbean.TaConfigBean;

import java.sql.SQLException;

public class DBUtils {
    private static OrmLiteSqliteOpenHelper helper;

    public static synchronized OrmLiteSqliteOpenHelper getDBHelper() {
        if (helper == null) {
            helper = new OrmLiteSqliteOpenHelper(MRAppUtil.getAppContext(), "mriver_resource.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db, ConnectionSource source) {
                    try {
                        TableUtils.createTableIfNotExists(source, PluginInfoBean.class);
                        TableUtils.createTableIfNotExists(source, TaConfigBean.class);
                    } catch (SQLException e) {
                        throw new IllegalStateException(e);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int from, int to) {
                }
            };
        }
        return helper;
    }

    /** The rows of the signed-in container user (none signed in: the rows saved without one), ready for more terms. */
    public static <T> Where<T, Integer> buildWhereWithUserId(QueryBuilder<T, Integer> builder) throws SQLException {
        String userId = MRAccountUtil.getUserId();
        Where<T, Integer> where = builder.where();
        return (userId == null ? where.isNull("user_id") : where.eq("user_id", userId)).and();
    }

    public static void logDbError(String p0, Exception p1) {
        RVLogger.e("MRV.AriverRes:Dao", p0 + " db error", p1);
    }
    public static void logDbError(String p0, java.sql.SQLException p1) {
        RVLogger.e("MRV.AriverRes:Dao", p0 + " db error", p1);
    }
}
