/*
 * Request body that submits a refund reason, made up of the order id, a numeric reason value and a
 * free-text remark, nested under params for Gson.
 */
package Protocol.CRGT;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * Description: 提交退票原因
 * <p>
 */
public class OrderSubmitCancelReasonRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public OrderSubmitCancelReasonParams params;

    /**
     * params is built eagerly so its fields can be assigned at once; value is boxed, so a null
     * stays unset and Gson's default settings omit it.
     */
    public OrderSubmitCancelReasonRequest() {
        params = new OrderSubmitCancelReasonParams();
    }

    public class OrderSubmitCancelReasonParams {
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("value")
        public Integer value;
        @SerializedName("remark")
        public String remark;
    }
}
