/*
 * Gson model for the fare estimate reply. It holds the city, a boxed defaultIndex, a gift
 * description, and a list of car types. Each car type carries an original and a discounted price,
 * merchant name, id and image, a preferential text, a selected flag, a level with its name, and
 * tags.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderEstimateResponse implements DontObfuscateInterface {

    /**
     * cityCode : 010
     * cityName : 北京
     * defaultIndex : 1
     * giftDesc :
     */

    @SerializedName("cityCode")
    public String cityCode;
    @SerializedName("cityName")
    public String cityName;
    /**
     * Boxed Integer, so it stays null rather than 0 when the server leaves it out.
     */
    @SerializedName("defaultIndex")
    public Integer defaultIndex;
    @SerializedName("giftDesc")
    public String giftDesc;
    @SerializedName("carList")
    public List<CarListBean> carList;


    public class CarListBean implements DontObfuscateInterface {
        /**
         * originPrice : 5.53
         * price : 5.41
         * carName : 三轮人力车
         * carId : 00000000001
         * merchantId : 000000000A
         * merchantImg :
         * preferentialField : 优惠券-0.65
         * selected : 1
         * tags : ["优惠券-0.65"]
         * requireLevel : 10
         */

        @SerializedName("originPrice")
        public float originPrice;
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("price")
        public float price;
        @SerializedName("carName")
        public String carName;
        @SerializedName("carId")
        public String carId;
        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("merchantImg")
        public String merchantImg;
        @SerializedName("preferentialField")
        public String preferentialField;
        /**
         * Primitive ints, so absent selected or requireLevel values read as 0.
         */
        @SerializedName("selected")
        public int selected;
        @SerializedName("requireLevel")
        public int requireLevel;
        @SerializedName("requireLevelName")
        public String requireLevelName;

        /**
         * Null, not empty, when no tags are sent.
         */
        @SerializedName("tags")
        public List<String> tags;

    }
}
