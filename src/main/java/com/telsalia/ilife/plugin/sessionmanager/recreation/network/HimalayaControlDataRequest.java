/*
 * Request body whose params object has no fields, so it is sent under the key params as an empty
 * object, next to whatever the base request model carries.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class HimalayaControlDataRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public Params params = new Params();

    public class Params {

    }
}
