/*
 * Request body carrying an account number and device info, wrapped in a params object that Gson
 * writes under the key "params".
 */
package com.telsalia.ilife.mpass.report.info;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class InfoDataParams extends CRGTBaseRequestModel {

    @SerializedName(value = "params")
    public ParamsRequest params = new ParamsRequest();

    public static class ParamsRequest implements DontObfuscateInterface {
        /**
         * Both fields may stay null; nothing here requires either to be set.
         */
        @Nullable
        public String accountNo;
        @Nullable
        public String deviceInfo;
    }
}
