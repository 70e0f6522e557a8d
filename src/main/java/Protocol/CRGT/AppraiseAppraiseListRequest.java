/*
 * Gson request body for the appraisal list; its only parameter is a platform number, sent inside a
 * params object.
 */
package Protocol.CRGT;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class AppraiseAppraiseListRequest extends CRGTBaseRequestModel {
    public class AppraiseListParams {
        @SerializedName("platform")
        public Integer platform;
    }

    @SerializedName("params")
    public AppraiseListParams params = new AppraiseListParams();
}
