/*
 * Gson request model whose params carry account, password, certNo, from and loginType. It also has
 * three unannotated fields that are serialized under their own names.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserLoginBy12306Request extends CRGTBaseRequestModel {
    /**
     * Initialized at declaration, so the empty constructor still leaves params non-null.
     */
    @SerializedName("params")
    public ParamRequest params = new ParamRequest();

    public UserLoginBy12306Request() {
    }

    public static class ParamRequest implements DontObfuscateInterface {
        @SerializedName("account")
        public String account;

        @SerializedName("password")
        public String password;

        @SerializedName("certNo")
        public String certNo;



        @SerializedName("from")
        public String from;

        /**
         * Sent as "1" unless a caller overrides it.
         */
        @SerializedName("loginType")
        public String loginType = "1";

        public String sessionId;

        public String sig;

        public String slideInfo;
    }
}
