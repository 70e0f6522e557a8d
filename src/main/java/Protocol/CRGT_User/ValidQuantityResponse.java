/*
 * Gson model whose data block holds one quantity. It is a boxed Integer, so a missing or null JSON
 * value leaves it null rather than 0.
 */
package Protocol.CRGT_User;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class ValidQuantityResponse extends CRGTBaseResponseModel
        implements DontObfuscateInterface
{
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface
    {

        @SerializedName("quantity")
        public Integer quantity;
    }

}
