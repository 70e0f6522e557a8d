/*
 * Wraps a CSget12306ID body in the shared request model, where Gson serializes it under the name
 * "params".
 */
package Protocol.CRGT_User;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 获取用户是否存在12306ID
 */
public class Get12306IDRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public CSget12306ID data = new CSget12306ID();
}
