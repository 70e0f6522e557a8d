/*
 * Maps the merchant list of the city service response to entities, one per merchant in the same
 * order. Each carries the merchant's id, name, image, price-rule link and service phone. A null
 * response, or a null or empty merchant list, yields null rather than an empty list, so callers
 * must check for null.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonCityServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class MerchantInfoEntity {
    public String merchantId;
    public String merchantName;
    public String merchantImg;
    public String priceRuleUrl;
    public String servicePhone;


    public static List<MerchantInfoEntity> createFrom(CommonCityServiceResponse commonCityServiceResponse) {

        if (commonCityServiceResponse == null || commonCityServiceResponse.merchantList == null || commonCityServiceResponse.merchantList.isEmpty()) {
            return null;
        }

        List<CommonCityServiceResponse.MerchantListBean> merchantListBeans = commonCityServiceResponse.merchantList;

        List<MerchantInfoEntity> entitys = new ArrayList<>();
        for (CommonCityServiceResponse.MerchantListBean merchantListBean : merchantListBeans) {
            MerchantInfoEntity merchantInfoEntity = new MerchantInfoEntity();

            merchantInfoEntity.merchantId = merchantListBean.merchantId;
            merchantInfoEntity.merchantName = merchantListBean.merchantName;
            merchantInfoEntity.merchantImg = merchantListBean.merchantImg;
            merchantInfoEntity.priceRuleUrl = merchantListBean.priceRuleUrl;
            merchantInfoEntity.servicePhone = merchantListBean.servicePhone;
            entitys.add(merchantInfoEntity);
        }

        return entitys;

    }

}
