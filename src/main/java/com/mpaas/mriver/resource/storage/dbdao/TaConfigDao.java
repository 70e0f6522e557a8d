/*
 * Reads and writes TaConfigBean rows, always filtered by the current user through
 * DBUtils.buildWhereWithUserId and keyed by app id. The global config lives in the same table
 * under the fixed app id "globalConfig". Reads fall back to fresh, unsaved beans when no row
 * exists. The direct-config save loads or creates the app's row, lets TaConfigBeanUtils merge and
 * encrypt the new data into it, and then updates or inserts it.
 */
package com.mpaas.mriver.resource.storage.dbdao;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.mpaas.mriver.resource.api.util.MRAccountUtil;
import com.mpaas.mriver.resource.storage.dbbean.TaConfigBean;
import com.mpaas.mriver.resource.storage.utils.DBUtils;

import java.sql.SQLException;

public class TaConfigDao {

    private final static String TAG = "TaConfigDao";

    /**
     * Created eagerly; getDao only builds a new instance if this field has been set to null.
     */
    public static TaConfigDao defaultInstance = new TaConfigDao();

    public final static String GLOBAL_CONFIG_DEFAULT_APPID = "globalConfig";

    public synchronized static TaConfigDao getDao(){
        if (defaultInstance == null) {
            defaultInstance = new TaConfigDao();
        }
        return defaultInstance;
    }

    /**
     * An empty app id returns a blank bean with no app id. A missing row or a SQLException returns
     * a new bean carrying the app id. Neither fallback is written to the database.
     */
    public TaConfigBean getConfigs(String appId){
        try {
            if (TextUtils.isEmpty(appId)){
                return new TaConfigBean();
            }
            Dao<TaConfigBean, Integer> dao = DBUtils.getDBHelper().getDao(TaConfigBean.class);
            QueryBuilder<TaConfigBean,Integer> builder = dao.queryBuilder();
            DBUtils.buildWhereWithUserId(builder).eq("app_id",appId);
            TaConfigBean result = builder.queryForFirst();
            if (result != null) {
                return result;
            }
        } catch (SQLException e) {
            RVLogger.w(TAG, "SQLException "+e);
        }
        return new TaConfigBean(appId);
    }

    /**
     * Unlike getConfigs, this lets SQLException reach the caller. When no global row exists, it
     * returns a blank bean.
     */
    public TaConfigBean getGlobalConfigs() throws SQLException {
        Dao<TaConfigBean, Integer> dao = DBUtils.getDBHelper().getDao(TaConfigBean.class);
        QueryBuilder<TaConfigBean, Integer> builder = dao.queryBuilder();
        DBUtils.buildWhereWithUserId(builder).eq("app_id", GLOBAL_CONFIG_DEFAULT_APPID);
        TaConfigBean result = builder.queryForFirst();
        if (result != null){
            return result;
        }
        return new TaConfigBean();
    }




    /**
     * 直出配置数据保存Db
     */
    public void saveDirectConfigs(String appId, JSONObject configInfo, String sdkVersion) throws SQLException {
        // Returns without writing anything when the app id is null or the JSON has no "configInfo"
        // key.
        if(appId == null||!TaConfigBeanUtils.containsConfigInfo(configInfo)){
            return;
        }
        long start = System.currentTimeMillis();
        Dao<TaConfigBean, Integer> dao = DBUtils.getDBHelper().getDao(TaConfigBean.class);
        QueryBuilder<TaConfigBean,Integer> builder = dao.queryBuilder();
        DBUtils.buildWhereWithUserId(builder).eq("app_id",appId);
        TaConfigBean bean = builder.queryForFirst();

        // Loads the global row, or builds an unsaved placeholder for it, and passes it to the bean
        // conversion.
        QueryBuilder<TaConfigBean,Integer> globalBuilder = dao.queryBuilder();
        DBUtils.buildWhereWithUserId(globalBuilder).eq("app_id",GLOBAL_CONFIG_DEFAULT_APPID);
        TaConfigBean globalBean = globalBuilder.queryForFirst();
        if (globalBean == null) {
            globalBean = new TaConfigBean(GLOBAL_CONFIG_DEFAULT_APPID);
        }
        // An existing row for this user and app is updated in place; otherwise a new bean for the
        // app id is filled in and inserted.
        if (bean !=null) {
            dao.update(TaConfigBeanUtils.infoToDirectBean(bean,appId,configInfo,globalBean,sdkVersion));
        } else {
            bean = new TaConfigBean(appId);
            dao.create(TaConfigBeanUtils.infoToDirectBean(bean,appId,configInfo,globalBean,sdkVersion));
        }

        long cost = System.currentTimeMillis() - start;
        RVLogger.d(TAG,"saveDirectConfigsMem "+ MRAccountUtil.getUserId()+" "+appId + " cost : " + cost);
   }

}
