/*
 * Request body whose nested params object is filled in two ways. Callers set the type, paging,
 * source and sort fields directly. The HttpProxyFill callbacks fill12306 and fillNextBody copy the
 * proxy header, the base64 text and the next-body map into params, using setters inherited from
 * ProxyParams. Gson writes each field under its SerializedName key.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.entities;

import com.telsalia.clientproxy.entitis.HttpProxyFill;
import com.telsalia.clientproxy.entitis.ProxyParams;
import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.plugin.trip.httpProxy.trip12306.entities.RequestParams12306Base64;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class TravelDel12306Request extends CRGTBaseRequestModel implements HttpProxyFill {

    public static final int SOURCE_HISTORY = 43;

    public static final int SOURCE_NEW = 44;

    @SerializedName("params")
    public ParamsRequest params;

    /**
     * params is created eagerly so both fill callbacks can write into it without a null check.
     */
    public TravelDel12306Request() {
        params = new ParamsRequest();
    }

    @Override
    public void fill12306(@Nullable Map<String, ? extends List<String>> header, @Nullable String base64) {
        params.setHeader(header);
        params.setBase64Str(base64);
    }

    @Override
    public void fillNextBody(@Nullable Map<String, String> nextMap) {
        params.setNextBody(nextMap);
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * TravelDel12306Request.
     */
    public class ParamsRequest extends ProxyParams {

        @SerializedName("reqID")
        public String reqID;

        @SerializedName("accountId")
        public String accountId;

        @SerializedName("type")
        public int type;

        @SerializedName("pageNo")
        public int pageNo;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("source")
        public int source;

        @SerializedName("sort")
        public int sort;

        /**
         * This field is serialized under the key respMap12306 rather than its field name.
         */
        @SerializedName("respMap12306")
        public Map<String, RequestParams12306Base64> nextBodyMap;
    }

}
