/*
 * Carries one medal's detail reply: Gson maps the data object's identifier, icon, name,
 * description, train type, attribute list, date, like count and the isLike, enable and ownType
 * flags onto DataResponse.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.trip.response.bean.AttributeBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @description
 * 勋章详情数据
 */
public class MedalDetailResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        @SerializedName("medalNO")
        public String medalNO;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("name")
        public String name;

        @SerializedName("description")
        public String description;

        @SerializedName("trainType")
        public String trainType;

        /**
         * Gson builds this from a JSON array of AttributeBean entries, and it stays null when the
         * attribute key is absent.
         */
        @SerializedName("attribute")
        public List<AttributeBean> attribute;

        @SerializedName("date")
        public long date;

        @SerializedName("likeCount")
        public long likeCount;

        /**
         * isLike and enable are boxed Booleans, so an absent key leaves them null, and unboxing a
         * null into a boolean throws a NullPointerException.
         */
        @SerializedName("isLike")
        public Boolean isLike;

        @SerializedName("enable")
        public Boolean enable;

        /**
         * ownType is an int, unlike the Boolean flags, so an absent key becomes 0 rather than
         * null.
         */
        @SerializedName("ownType")
        public int ownType;
    }
}
