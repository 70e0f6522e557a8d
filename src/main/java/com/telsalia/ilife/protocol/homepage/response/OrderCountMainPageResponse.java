/*
 * Response pairing each platform integer with a count in data.list. Both fields are boxed Integer,
 * so an entry missing either key yields null, and it must be checked before unboxing.
 */
package com.telsalia.ilife.protocol.homepage.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderCountMainPageResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("list")
        public List<ListBean> list;
    }

    public class ListBean implements DontObfuscateInterface {
        @SerializedName("count")
        public Integer count;
        @SerializedName("platform")
        public Integer platform;
    }
}
