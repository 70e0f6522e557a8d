/*
 * Gson model for the per-city service reply: the city code and name, the car types offered there,
 * and the merchants that supply them. Both car and merchant entries carry a merchantId string, and
 * the merchant entries add a name, logo, price-rule link and service phone. Both lists are
 * non-static inner types tied to the enclosing response.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonCityServiceResponse implements DontObfuscateInterface {

    /**
     * carList : [{"carId":"000000000001","carName":"九座商务","merchantId":"000000000","requireLevel":60,"requireLevelName":"D"},{"carId":"000000000001","carName":"九座商务","merchantId":"000000000","requireLevel":60,"requireLevelName":"D"}]
     * cityCode : 010
     * cityName : 北京
     * merchantList : [{"merchantId":"商户id","merchantImg":"商户logo","merchantName":"商户名称","priceRuleUrl":"","servicePhone":"服务电话"}]
     */

    @SerializedName("cityCode")
    public String cityCode;
    @SerializedName("cityName")
    public String cityName;
    /**
     * Null, not empty, when the reply omits it; the same holds for merchantList.
     */
    @SerializedName("carList")
    public List<CarListBean> carList;
    @SerializedName("merchantList")
    public List<MerchantListBean> merchantList;


    public class MerchantListBean implements DontObfuscateInterface {
        /**
         * merchantId : 商户id
         * merchantImg : 商户logo
         * merchantName : 商户名称
         * priceRuleUrl :
         * servicePhone : 服务电话
         */

        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("merchantImg")
        public String merchantImg;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("priceRuleUrl")
        public String priceRuleUrl;
        @SerializedName("servicePhone")
        public String servicePhone;

    }


    public class CarListBean implements DontObfuscateInterface {
        /**
         * carId : 000000000001
         * carName : 九座商务
         * merchantId : 000000000
         * requireLevel : 60
         * requireLevelName : D
         */

        @SerializedName("carId")
        public String carId;
        @SerializedName("carName")
        public String carName;
        @SerializedName("merchantId")
        public String merchantId;
        /**
         * Primitive int, so a missing requireLevel reads as 0, while requireLevelName carries its
         * label as a string.
         */
        @SerializedName("requireLevel")
        public int requireLevel;
        @SerializedName("requireLevelName")
        public String requireLevelName;

    }
}
