/*
 * Builds a Gson-serialised request body. Its params object carries pushToken, tokenType, phoneType
 * and pushTransToken, each under a JSON key of the same name.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class ConnConfPushTokenRequest extends CRGTBaseRequestModel{
    public class ConnConfPushTokenParams {
        @SerializedName("pushToken")
        public String pushToken;
        @SerializedName("tokenType")
        public Integer tokenType;
        @SerializedName("phoneType")
        public Integer phoneType;
        @SerializedName("pushTransToken")
        public String pushTransToken;
    }

    @SerializedName("params")
    public ConnConfPushTokenParams params;

    /**
     * Creates params up front so its fields can be set without a null check.
     */
    public ConnConfPushTokenRequest(){
        this.params = new ConnConfPushTokenParams();
    }
}
