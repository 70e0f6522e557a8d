package Protocol.CRGT_User;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

/**
 * 获取用户12306id返回包
 */
public class Get12306IDResponse extends CRGTBaseResponseModel {
    /**
     * 数据
     */
    @SerializedName("data")
    public SCget12306ID data = new SCget12306ID();

}
