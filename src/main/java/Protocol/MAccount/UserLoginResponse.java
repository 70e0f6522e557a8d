/*
 * Gson model for a login response. Its data block has the same ten fields, with the same types, as
 * UserLoginNosecretResponse.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class UserLoginResponse extends CRGTBaseResponseModel
        implements DontObfuscateInterface
{
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface
    {
        /**
         * A long, so the JSON value must be numeric.
         */
        @SerializedName("userNo")
        public long userNo;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("nickName")
        public String nickName;

        @SerializedName("icon")
        public String icon;

        /**
         * This int and the long expiry times stay at 0 when their keys are absent.
         */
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
