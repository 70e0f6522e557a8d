package unnamed;

import com.google.gson.annotations.SerializedName;
import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.protocol.usercenter.request.WifishareReceiveCouponRequest;
import com.telsalia.ilife.protocol.trip.response.GetShareIncentiveResponse;

/**
 * Claims share rewards: the reward of a shared trip, or a coupon by id.
 */
public class ShareIncentiveApi {

    /** Body of the trip share reward claim. */
    static class TripIncentiveRequest extends CRGTBaseRequestModel {
        static class Params {
            @SerializedName("travelId")
            String travelId;
            @SerializedName("couponId")
            String couponId;
        }

        @SerializedName("params")
        Params params = new Params();
    }

    /** Claims the reward of the shared trip travelId (may be null) for the coupon. */
    public void getShareIncentive(String travelId, String couponId, final ResponseCallback<GetShareIncentiveResponse> callback) {
        TripIncentiveRequest request = new TripIncentiveRequest();
        request.params.travelId = travelId;
        request.params.couponId = couponId;
        HttpTool.send(CRGTHttpApi.URL_GET_SHARE_INCENTIVE, request, new EncryptJsonCallback<GetShareIncentiveResponse>() {
            @Override
            public void onSuccess(Response<GetShareIncentiveResponse> response) {
                if (callback != null) {
                    callback.onSuccess(new HttpResponse<>(response == null ? null : response.body(), null));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /** Claims a coupon by its id. */
    public void receiveCoupon(String couponId, final ResponseCallback<CRGTBaseResponseModel> callback) {
        WifishareReceiveCouponRequest request = new WifishareReceiveCouponRequest();
        request.params.couponId = couponId;
        HttpTool.send(CRGTHttpApi.URL_GET_WIFISHARE_GIFT, request, new EncryptJsonCallback<CRGTBaseResponseModel>() {
            @Override
            public void onSuccess(Response<CRGTBaseResponseModel> response) {
                if (callback != null) {
                    callback.onSuccess(new HttpResponse<>(response == null ? null : response.body(), null));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }
}
