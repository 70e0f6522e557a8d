/*
 * Gson model for a login response whose data block holds the profile, the token pair and their
 * expiry times. All are read from JSON keys of the same name.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserLoginNosecretResponse extends CRGTBaseResponseModel
        implements DontObfuscateInterface
{
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface
    {
        /**
         * Held as a long, so the JSON userNo must be numeric for Gson to parse it, whereas
         * LoginBy12306Respons keeps userNo as a String.
         */
        @SerializedName("userNo")
        public long userNo;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("nickName")
        public String nickName;

        @SerializedName("icon")
        public String icon;

        @SerializedName("gender")
        public int gender;

        @SerializedName("birthday")
        public String birthday;

        @SerializedName("tokenExpiresTime")
        public long tokenExpiresTime;

        @SerializedName("refreshTokenExpiresTime")
        public long refreshTokenExpiresTime;

        @SerializedName("token")
        public String token;

        @SerializedName("refreshToken")
        public String refreshToken;
    }

}
