/*
 * Gson request body for one order's appraisal detail, holding an order ID and a platform number
 * under the JSON key params.
 */
package Protocol.CRGT;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class AppraiseAppraiseDetailRequest extends CRGTBaseRequestModel {
    public class AppraiseDetailParams {
        @SerializedName("orderId")
        public String orderId;   //订单ID

        @SerializedName("platform")
        public Integer platform;
    }

    /**
     * Built together with the request, so callers can fill its fields directly.
     */
    @SerializedName("params")
    public AppraiseDetailParams params = new AppraiseDetailParams();
}
