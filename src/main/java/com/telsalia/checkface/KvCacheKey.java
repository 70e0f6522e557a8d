/*
 * Holds string key names for cached values about medals, face checks and permissions, so readers
 * and writers use the same names.
 */
package com.telsalia.checkface;

public class KvCacheKey {
    /**
     * 勋章-是否获得
     */
    public static final String TRIP_KV_MEDAL_HAVE = "trip_kv_medal_have_key";
    /**
     * 勋章-是否刷新
     */
    public static final String TRIP_KV_MEDAL_REFRESH_KEY = "trip_kv_medal_refresh_key";
    /**
     * 勋章-数据
     */
    public static final String TRIP_KV_MEDAL_KEY = "trip_kv_medal_key";

    public static final String TRIP_KV_FACE_SUCCESS_KEY = "trip_kv_face_success_key";


    /**
     * Util has a constant with the same name but a different string, so the two name separate
     * entries.
     */
    public static final String TRIP_HAS_PERMISSION = "trip_kv_has_permission_key";

    public static final String TRIP_VERIFICATION_PERMISSION = "trip_kv_verification_permission_key";
}
