/*
 * Response whose data carries a "verifyCode" string; unlike the models that build data in advance,
 * data here has no default and stays null unless it is set.
 */
package com.telsalia.ilife.plugin.cloudface.model;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class FaceCodeResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public class SCFaceCodeRequest implements DontObfuscateInterface {
        @SerializedName("verifyCode")
        public String verifyCode;
    }

    public SCFaceCodeRequest data;
}
