/*
 * Request body for querying a ticket-refund fee, in which Gson writes the order id inside a nested
 * params object.
 */
package Protocol.CRGT;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * Description:查询退票费用
 * <p>
 */
public class OrderCancelFeeRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public OrderCancelFeeParams params;

    /**
     * params is created up front so callers can set params.orderId without a null check.
     */
    public OrderCancelFeeRequest() {
        params = new OrderCancelFeeParams();
    }

    public class OrderCancelFeeParams {
        @SerializedName("orderId")
        public String orderId;
    }
}
