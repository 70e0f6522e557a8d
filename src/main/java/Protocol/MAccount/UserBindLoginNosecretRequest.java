/*
 * Gson request model whose body sits under the JSON key params. The constructor creates the params
 * object at once, so callers can set its fields without checking for null.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserBindLoginNosecretRequest extends CRGTBaseRequestModel
{

    @SerializedName("params")
    public ParamsRequest params;

    public UserBindLoginNosecretRequest()
    {
        params = new ParamsRequest();
    }

    public class ParamsRequest implements DontObfuscateInterface
    {

        @SerializedName("accessToken")
        public String accessToken;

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

        /**
         * Unlike the other params fields, account has no annotation, so Gson uses its field name
         * as the JSON key.
         */
        public String account;
    }

}
