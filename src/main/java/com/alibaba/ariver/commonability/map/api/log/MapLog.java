/*
 * Holds one tracking record: a context, a seed id, and a string map of extras, assembled through
 * the nested Builder. The seed id is one of two SPM identifiers or any value the caller sets. Each
 * named Builder setter writes one fixed key into the extras map through putExtra. build fills in
 * the business seed id when none was set. MapLogger reads the resulting record when it sends
 * expose and click events.
 */
package com.alibaba.ariver.commonability.map.api.log;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc Map日志打印类，方便统一管理
 */
public class MapLog {

    // =======================================================

    /**
     * SPM业务标识
     */
    public static final String SPM_MAP_BUSINESS = "a565.b11414.c27269.d51586";

    /**
     * SPM性能上报的标识
     */
    public static final String SPM_MAP_PERFORMANCE = "a565.b11414.c27269.d51587";

    /**
     * JSAPI command
     */
    public static final String KEY_JS_API = "JSAPI";

    /**
     * JSAPI事件名称
     */
    public static final String KEY_MAP_JS_API = "mapJSAPI";

    /**
     * MAPJSAPI事件名称
     */
    public static final String KEY_MAP_EVENT = "mapEvent";

    /**
     * 矢量底图切2D原因
     */
    public static final String KEY_MAP_2D = "map2d";

    /**
     * 小程序Id
     */
    public static final String KEY_APP_ID = "appId";

    public static final String KEY_SOURCE = "source";

    /**
     * Map上下文Id
     */
    public static final String KEY_MAP_CODE = "mapCode";

    /**
     * 地图错误
     */
    public static final String KEY_MAP_ERROR = "mapErr";

    /**
     * map错误上报的message字段
     */
    public static final String KEY_MAP_MESSAGE = "mapMsg";

    /**
     * map性能事件的名称
     */
    public static final String KEY_MAP_PERFORMANCE = "mapPerf";

    /**
     * map性能事件的耗时cost
     */
    public static final String KEY_MAP_PERFORMANCE_COST = "perfCost";

    /**
     * map性能事件的个数
     */
    public static final String KEY_MAP_PERFORMANCE_COUNT = "perfCount";

    /**
     * 地图错误信息
     */
    public static final String KEY_MAP_ERROR_MESSAGE = "mapErrMsg";

    public static final String KEY_ROOT_COUNT = "rootCount";

    /**
     * 嵌套小程序中，当前小程序创建的地图总个数
     */
    public static final String KEY_ALL_COUNT = "allCount";

    /**
     * 扩展信息
     */
    public static final String KEY_EXT = "ext";

    /**
     * 是否压缩包的JSAPI
     */
    public static final String KEY_TINY = "tiny";

    /**
     * 事件类型
     */
    public static final String KEY_TYPE = "type";

    public static final String KEY_DELAY = "delay";

    /**
     * 地图模块请求http接口回包错误code
     */
    public static final String KEY_HTTP_CODE = "httpCode";

    // =======================================================

    public final Context context;

    /**
     * build never leaves this null, but a record made through the constructor may carry null or an
     * empty string, and MapLogger then sends nothing.
     */
    public final String seedId;

    /**
     * build passes the builder's own map in without copying it, so puts made on the builder after
     * build also show up in this record.
     */
    public final Map<String, String> extras;

    public MapLog(Context context, String seedId, Map<String, String> extras) {
        this.context = context;
        this.seedId = seedId;
        this.extras = extras;
    }

    /**
     * @desc Builder构造器模式
     */
    public static class Builder {

        public Context mContext;

        public String mSeedId;

        /**
         * Created with the builder, so putExtra never meets a null map. A later put with the same
         * key replaces the earlier value, because a HashMap keeps one value per key.
         */
        public Map<String, String> mExtras = new HashMap<>();

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The business tag, the performance tag and setSeedId all write the same field, so
         * whichever of them runs last decides the seed id.
         */
        public Builder setBusinessTag() {
            setSeedId(SPM_MAP_BUSINESS);
            return this;
        }

        public Builder setSeedId(String seedId) {
            mSeedId = seedId;
            return this;
        }

        public Builder setPerfTag() {
            setSeedId(SPM_MAP_PERFORMANCE);
            return this;
        }

        /**
         * Every named setter below delegates here and returns this builder for chaining. A null
         * value is stored as given, since a HashMap accepts null values.
         */
        public Builder putExtra(String key, String value) {
            mExtras.put(key, value);
            return this;
        }

        public Builder setJsApi(String key) {
            return putExtra(KEY_JS_API, key);
        }

        public Builder setEvent(String event) {
            return putExtra(KEY_MAP_EVENT, event);
        }

        public Builder setMapJsApi(String event) {
            return putExtra(KEY_MAP_JS_API, event);
        }

        public Builder setPerfEvent(String event) {
            return putExtra(KEY_MAP_PERFORMANCE, event);
        }

        public Builder setPerfCost(String event) {
            return putExtra(KEY_MAP_PERFORMANCE_COST, event);
        }

        public Builder setPerfCount(String event) {
            return putExtra(KEY_MAP_PERFORMANCE_COUNT, event);
        }

        public Builder setAppId(String appId) {
            return putExtra(KEY_APP_ID, appId);
        }

        public Builder setSource(String source) {
            return putExtra(KEY_SOURCE, source);
        }

        public Builder setCode(String mapCode) {
            return putExtra(KEY_MAP_CODE, mapCode);
        }

        public Builder setError(String error) {
            return putExtra(KEY_MAP_ERROR, error);
        }

        public Builder setErrorMessage(String msg) {
            return putExtra(KEY_MAP_ERROR_MESSAGE, msg);
        }

        public Builder setRootCount(String rootApp) {
            return putExtra(KEY_ROOT_COUNT, rootApp);
        }

        public Builder setAllCount(String all) {
            return putExtra(KEY_ALL_COUNT, all);
        }

        public Builder setMessage(String all) {
            return putExtra(KEY_MAP_MESSAGE, all);
        }

        public Builder setExt(String all) {
            return putExtra(KEY_EXT, all);
        }

        public Builder setTiny(String tiny) {
            return putExtra(KEY_TINY, tiny);
        }

        public Builder setMap2d(String cause) {
            return putExtra(KEY_MAP_2D, cause);
        }

        public Builder setType(String type) {
            return putExtra(KEY_TYPE, type);
        }

        public Builder setDelay(String delay) {
            return putExtra(KEY_DELAY, delay);
        }

        public Builder setHttpCode(String errorCode) {
            return putExtra(KEY_HTTP_CODE, errorCode);
        }

        /**
         * Merges a whole map at once, replacing any keys already present. A null map is ignored
         * instead of throwing.
         */
        public Builder putExtras(Map<String, String> params) {
            if (params != null) {
                mExtras.putAll(params);
            }
            return this;
        }

        /**
         * Falls back to the business tag only when the seed id is still null. An empty string set
         * explicitly is kept, and MapLogger later drops such a record without sending it.
         */
        public MapLog build() {
            if (mSeedId == null) {
                setBusinessTag();
            }
            return new MapLog(mContext, mSeedId, mExtras);
        }
    }
}
