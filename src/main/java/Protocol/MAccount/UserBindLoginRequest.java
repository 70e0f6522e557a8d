/*
 * Gson request model whose params object is created in the constructor and carries verifyCode,
 * mobile, from and account.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserBindLoginRequest extends CRGTBaseRequestModel
{

    @SerializedName("params")
    public ParamsRequest params;

    public UserBindLoginRequest()
    {
        params = new ParamsRequest();
    }

    public class ParamsRequest implements DontObfuscateInterface
    {

        @SerializedName("verifyCode")
        public String verifyCode;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("from")
        public String from;

        /**
         * Has no annotation, so it is serialized under its own field name.
         */
        public String account;


    }

}
