/*
 * Gson request body that submits an appraisal for an order: a grade, the chosen label IDs, an
 * added comment and a platform, all nested under params.
 */
package Protocol.CRGT;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppraiseSubmitRequest extends CRGTBaseRequestModel {
    public class AppraiseSubmitParams {
        @SerializedName("orderId")
        public String orderId;   //订单ID

        /**
         * This is a primitive int, so Gson always writes it, as 0 when unset, unlike the nullable
         * platform.
         */
        @SerializedName("grade")
        public int grade;        //评价分数

        @SerializedName("labelIds")
        public List<String> labelIds;   //该订单的所有标签的Id 列表

        @SerializedName("comment")
        public String comment;   //评论用户追加评论

        @SerializedName("platform")
        public Integer platform;
    }

    @SerializedName("params")
    public AppraiseSubmitParams params = new AppraiseSubmitParams();
}
