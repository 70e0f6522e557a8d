/*
 * Request model that nests the home page query inputs under the JSON key params: release and
 * version code strings, a longitude and latitude pair, and a city code. The nested object is
 * created with the request, so callers can set fields directly.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository.response;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class HomeDataParams extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public static class ParamsRequest implements DontObfuscateInterface {
        @Nullable
        public String releaseVersion;

        @Nullable
        public String versionCode;

        @Nullable
        public double lng;

        @Nullable
        public double lat;

        @Nullable
        public String cityCode;
    }
}
