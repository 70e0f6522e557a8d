/*
 * Gson request model whose params object is created in the constructor. It carries accessToken,
 * phoneType, envType, appId, authCode, operatorType, accessCode and from, each under the JSON key
 * of its own name.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserLoginNosecretRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params;

    public UserLoginNosecretRequest() {
        params = new ParamsRequest();
    }

    public class ParamsRequest implements DontObfuscateInterface {

        @SerializedName("accessToken")
        public String accessToken;

        /**
         * phoneType, envType and operatorType are boxed Integers, so any left unset stay null. By
         * default Gson leaves null fields out of the JSON it writes.
         */
        @SerializedName("phoneType")
        public Integer phoneType;

        @SerializedName("envType")
        public Integer envType;

        @SerializedName("appId")
        public String appId;

        @SerializedName("authCode")
        public String authCode;

        @SerializedName("operatorType")
        public Integer operatorType;

        @SerializedName("accessCode")
        public String accessCode;

        @SerializedName("from")
        public String from;


    }

}
