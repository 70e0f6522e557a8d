/*
 * Gson request model whose params object is created in the constructor and carries verifyCode,
 * channelId, mobile and from under their own JSON keys.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserLoginRequest extends CRGTBaseRequestModel
{

    @SerializedName("params")
    public ParamsRequest params;

    public UserLoginRequest()
    {
        params = new ParamsRequest();
    }

    public class ParamsRequest implements DontObfuscateInterface
    {

        @SerializedName("verifyCode")
        public String verifyCode;

        @SerializedName("channelId")
        public String channelId;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("from")
        public String from;

    }

}
