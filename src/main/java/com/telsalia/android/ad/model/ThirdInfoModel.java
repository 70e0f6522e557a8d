/*
 * Carries one third-party ad slot: which provider serves it and that provider's slot and type ids,
 * copied from the server ThirdInfo, plus the server ad id, type id, name and source, which
 * AdDataTransfer fills in after construction. It is Serializable, and the provider fields carry
 * Gson names.
 */
package com.telsalia.android.ad.model;

import com.telsalia.android.ad.api.AdQueryResponse;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 第三方广告
 */
public class ThirdInfoModel implements DontObfuscateInterface, Serializable {

    public String adSource;
    /**
     * 对应服务端adtypeId 广告分类id
     */
    public int adTypeId;
    public int mIid;
    public String mName;

    /**
     * 第三方提供方,对应服务端provider
     * 参考{@link Provider}
     */
    @Provider
    @SerializedName("provider")
    public int provider;
    /**
     * 提供方广告位id,对应服务端providerid
     */
    @SerializedName("providerId")
    public String providerId;
    /**
     * 第三方广告类型id, 对应服务端providerAdTypeId
     */
    @SerializedName("providerAdTypeId")
    public String providerAdTypeId;

    /**
     * thirdInfo must not be null; only the three provider fields are copied here.
     */
    public ThirdInfoModel(AdQueryResponse.ThirdInfo thirdInfo) {
        provider = thirdInfo.provider;
        providerId = thirdInfo.providerId;
        providerAdTypeId = thirdInfo.providerAdTypeId;
    }

    /**
     * Source-only set of provider codes; 4 and 7 to 15 are not defined.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Provider {
        //腾讯优量汇广告
        int QQ_ADS = 1;
        //字节跳动广告
        int BYTEDANCE = 2;
        int QQ_COIN = 3;
        //TopOn广告
        int TOP_ON_ADS = 5;
        int BEIZI = 6;
        int WANHUI = 16;

    }
}
