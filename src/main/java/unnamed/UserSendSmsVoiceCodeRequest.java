/*
 * Request model whose Gson form nests the mobile number under a params object, which starts
 * non-null so mobile can be set directly.
 */
package unnamed;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class UserSendSmsVoiceCodeRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public MobileParams params = new MobileParams();

    public class MobileParams {
        @SerializedName("mobile")
        public String mobile;
    }
}
