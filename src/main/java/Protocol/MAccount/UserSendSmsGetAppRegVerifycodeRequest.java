/*
 * Gson request model whose params object is created in the constructor and carries one mobile
 * string under the JSON key mobile.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserSendSmsGetAppRegVerifycodeRequest extends CRGTBaseRequestModel
{

    @SerializedName("params")
    public ParamsRequest params;

    public UserSendSmsGetAppRegVerifycodeRequest()
    {
        params = new ParamsRequest();
    }

    public class ParamsRequest implements DontObfuscateInterface
    {

        @SerializedName("mobile")
        public String mobile;

    }

}
