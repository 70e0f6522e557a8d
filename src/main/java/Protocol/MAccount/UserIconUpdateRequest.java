/*
 * Gson request model whose params object is created in the constructor and carries only an icon
 * string under the JSON key icon.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserIconUpdateRequest extends CRGTBaseRequestModel
{

    @SerializedName("params")
    public ParamsRequest params;

    public UserIconUpdateRequest()
    {
        params = new ParamsRequest();
    }

    public class ParamsRequest implements DontObfuscateInterface
    {

        @SerializedName("icon")
        public String icon;

    }

}
