/*
 * Logout request body: Gson writes the params member under the key "params", and its nested type
 * declares no fields.
 */
package Protocol.MAccount;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 注销登陆
 */
public class UserLogoutRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public RequestParams params = new RequestParams();

    public class RequestParams {
    }
}
