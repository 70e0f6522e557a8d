/*
 * Customized page response whose data holds a serviceName and an icon list. Inside this class the
 * nested IconListBean shadows the package-level one, so iconList uses the nested type. That type
 * has subtitle but no tagList, patternId or platformType, and data has no SerializedName, so its
 * key is the field name.
 */
package com.telsalia.ilife.protocol.homepage.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndexCustomizedPageResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("iconList")
        public List<IconListBean> iconList;
        @SerializedName("serviceName")
        public String serviceName;
    }

    /**
     * Unlike the package-level IconListBean, this bean does not implement Serializable, and
     * statisticsType is boxed, so it is null when absent.
     */
    public class IconListBean implements DontObfuscateInterface {
        @SerializedName("id")
        public String id;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("statisticsType")
        public Integer statisticsType;
        @SerializedName("subtitle")
        public String subtitle;
        @SerializedName("title")
        public String title;
    }
}
