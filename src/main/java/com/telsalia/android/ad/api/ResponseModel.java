package com.telsalia.android.ad.api;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose payload of type T is read from the JSON data field.
 */
public class ResponseModel<T> extends CRGTBaseResponseModel {

    @SerializedName("data")
    public T data;
}
