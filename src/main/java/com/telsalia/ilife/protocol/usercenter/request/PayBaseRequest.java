/*
 * Gson request base whose appId field, serialized as "appId", takes AppConfig's app id each time
 * an instance is created.
 */
package com.telsalia.ilife.protocol.usercenter.request;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import unnamed.AppConfig;

public class PayBaseRequest implements DontObfuscateInterface {
    @SerializedName("appId")
    public String appId= AppConfig.getAppId();
}
