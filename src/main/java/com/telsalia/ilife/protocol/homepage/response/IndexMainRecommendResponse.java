/*
 * Recommend response whose data is a flat list of package-level IconListBean icons, checked
 * through isValid.
 */
package com.telsalia.ilife.protocol.homepage.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.protocol.BaseCode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IndexMainRecommendResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    /**
     * True only for code 0 with non-null data and a non-empty iconList; a null list and an empty
     * list both return false.
     */
    public boolean isValid() {
        return null != data && code == BaseCode.CODE_SUCC
                && null != data.iconList && !data.iconList.isEmpty();
    }

    public class DataResponse implements DontObfuscateInterface , Serializable {
        @SerializedName("iconList")
        public List<IconListBean> iconList;

    }
}
