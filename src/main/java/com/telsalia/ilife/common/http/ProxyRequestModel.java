/*
 * Request wrapper whose data, sent under the JSON key "params", starts as a reflectively created
 * instance of tClass, or null if creation fails.
 */
package com.telsalia.ilife.common.http;

import com.google.gson.annotations.SerializedName;

public class ProxyRequestModel<T> extends CRGTBaseRequestModel {
    @SerializedName("params")
    public T data;

    public ProxyRequestModel(Class<T> tClass) {
        try {
            this.data = tClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
