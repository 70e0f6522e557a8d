/*
 * Gson model for a login response. Its data block carries the user profile, two tokens with their
 * expiry times, slideInfo and a status int.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class LoginBy12306Respons extends CRGTBaseResponseModel
        implements DontObfuscateInterface {
    public DataResponse data;

    public static class DataResponse implements DontObfuscateInterface {
        @SerializedName("userNo")
        public String userNo;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("nickName")
        public String nickName;

        @SerializedName("icon")
        public String icon;


        @SerializedName("tokenExpiresTime")
        public long tokenExpiresTime;

        @SerializedName("refreshTokenExpiresTime")
        public long refreshTokenExpiresTime;

        /**
         * Neither token nor refreshToken has an annotation, so Gson matches each by its field
         * name.
         */
        public String token;

        public String refreshToken;

        @SerializedName("slideInfo")
        public String slideInfo;
        public int loginStatus;//登录状态
    }

}
