/*
 * Gson model with the same four string fields as UserIconUpdateResponse, each read from the JSON
 * key of its name.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserNickNameUpdateResponse implements DontObfuscateInterface
{

    @SerializedName("userNo")
    public String userNo;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("icon")
    public String icon;

}
