/*
 * Response wrapper whose data, read under the JSON key "data", starts as a reflectively created
 * instance of tClass, or null if creation fails.
 */
package com.telsalia.ilife.common.http;

import com.google.gson.annotations.SerializedName;

public class ProxyResponseModel<T> extends CRGTBaseResponseModel {
    @SerializedName("data")
    public T data;

    public ProxyResponseModel(Class<T> tClass) {
        try {
            this.data = tClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
