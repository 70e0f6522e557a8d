/*
 * Gson model of a user profile with seven fields. Each is read from the JSON key of the same name
 * and exposed through a plain getter. It does not extend CRGTBaseResponseModel, so it holds only
 * the fields declared here.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserGetuserinfoResponse implements DontObfuscateInterface
{
    @SerializedName("userNo")
    public String userNo;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("icon")
    public String icon;

    /**
     * A primitive int, so a missing gender key leaves it at 0.
     */
    @SerializedName("gender")
    public int gender;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("constellation")
    public String constellation;

    public String getUserNo()
    {
        return userNo;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getIcon()
    {
        return icon;
    }

    public int getGender()
    {
        return gender;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public String getConstellation()
    {
        return constellation;
    }
}
