/*
 * Key names for the KV store; TripExpandUtil saves a boolean under TRIP_KV_MEDAL_HAVE after each
 * successful medal query. Every key shares the trip_kv_ prefix and ends in _key.
 */
package com.telsalia.ilife.plugin.trip.config;

public class KvCacheKey {

    public static final String TRIP_VERIFICATION_PERMISSION = "trip_kv_verification_permission_key";//认证的权限key
    public static final String TRIP_HAS_PERMISSION = "trip_kv_has_permission_key";
    public static final String TRIP_KV_MEDAL_HAVE = "trip_kv_medal_have_key";
    public static final String TRIP_KV_MEDAL_REFRESH_KEY = "trip_kv_medal_refresh_key";  //勋章刷新

    public static final String TRIP_KV_MEDAL_KEY = "trip_kv_medal_key";  //勋章key
    public static final String TRIP_KV_FACE_SUCCESS_KEY = "trip_kv_face_success_key";  //身份核验成功

}
