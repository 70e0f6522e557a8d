/*
 * Serialized as a bare object with one nickName key. It does not extend CRGTBaseRequestModel and
 * has no params wrapper.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserNickNameUpdateRequest implements DontObfuscateInterface
{

    @SerializedName("nickName")
    public String nickName;

    public UserNickNameUpdateRequest(String nickName)
    {
        this.nickName = nickName;
    }

}
