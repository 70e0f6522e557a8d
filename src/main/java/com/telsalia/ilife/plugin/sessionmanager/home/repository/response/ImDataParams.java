/*
 * Request model that nests a travelId and a forceFlush flag under the JSON key params. The nested
 * object exists from construction, so its fields can be set directly.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository.response;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class ImDataParams extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public static class ParamsRequest implements DontObfuscateInterface {
        @Nullable
        public String travelId;

        @Nullable
        public boolean forceFlush;
    }
}
