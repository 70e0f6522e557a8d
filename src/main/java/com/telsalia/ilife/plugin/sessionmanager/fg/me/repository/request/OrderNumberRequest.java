/*
 * Request model extending CRGTBaseRequestModel that carries a list of integer query type codes,
 * serialized by Gson under the key queryTypes.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.repository.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderNumberRequest extends CRGTBaseRequestModel {

    public OrderNumberRequest(List<Integer> queryTypes) {
        this.queryTypes = queryTypes;
    }

    @SerializedName("queryTypes")
    public List<Integer> queryTypes;
}
