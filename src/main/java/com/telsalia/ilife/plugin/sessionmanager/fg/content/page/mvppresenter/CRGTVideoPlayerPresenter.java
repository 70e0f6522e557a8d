/*
 * Sits between the video player screen and its data sources: ad requests pass straight to the
 * player model, while the paid-content flow runs through the video repository and the payment
 * helper. A successful charge-detail fetch stores the price and status in a shared data object
 * that other callers then read and patch. In the coupon dialog, the pay button creates an order
 * and, by the order's status, either marks the screen paid, reports failure or opens the pay
 * dialog. The pay dialog's pay button starts payment and its close button cancels the order. The
 * order and query calls check login first and open the login route instead when the user is signed
 * out.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.page.mvppresenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.telsalia.ilife.common.carbooking.cashier.protocol.response.OrderPayResponse;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.page.mvpview.CRGTVideoPlayerActivity;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoChargeDetailResponse;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoCouponDialog;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoCreateOrderResponse;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoPayDialog;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoQueryOrderResponse;
import com.obvidor.ui.view.PayResultToast;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.OrderCancelRequest;
import unnamed.EventLogger;
import unnamed.BaseView;
import unnamed.VideoPlayerModel;
import unnamed.VideoRepository;
import unnamed.UserManager;
import unnamed.StatisticsAgent;
import unnamed.RouteParams;
import unnamed.ResponseCallback;
import unnamed.Response;
import unnamed.PayCallback;
import unnamed.PayHelper;
import unnamed.RouterManager;

/**
 * Presenter<p>
 * Model层数据处理类
 * View 层生命周期方法通过该类中转到Model层逻辑
 */
public class CRGTVideoPlayerPresenter {

    private VideoPlayerModel mCRGTVideoPlayerModel;// 播放器数据模型
    private CRGTVideoPlayerActivity mCRGTVideoPlayerActivity;// 播放器界面引用
    /**
     * Starts as an empty instance, so getData, setPrice and changeChargeStatus work before any
     * charge detail has arrived. A successful requestVideoChargeDetail replaces it with the
     * response's own data object, so later writes change the same object the caller got back.
     */
    private VideoChargeDetailResponse.VideoChargeDetailData data = new VideoChargeDetailResponse().new VideoChargeDetailData();//查询视频支付价格和折扣等信息
    /**
     * Holds the coupon chosen for the next order. showCouponDialog overwrites it from the query
     * result, and setCouponId can also change it; the click handlers read it only when clicked, so
     * the latest value at that moment wins.
     */
    private String couponId;

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * The view must be a CRGTVideoPlayerActivity, or the cast throws ClassCastException; the model
     * is built on that same activity.
     */
    public CRGTVideoPlayerPresenter(BaseView view) {
        this.mCRGTVideoPlayerActivity = (CRGTVideoPlayerActivity) view;
        this.mCRGTVideoPlayerModel = new VideoPlayerModel(mCRGTVideoPlayerActivity);
    }

    public void requestVideoAdData(int mCid, VideoPlayerModel.VideoAdListener adListener) {
        mCRGTVideoPlayerModel.requestVideoAd(mCid, adListener);// 请求VideoAd数据
    }
    public void requestVideoAdDataLocally(int mCid, VideoPlayerModel.VideoAdListener adListener) {
        mCRGTVideoPlayerModel.requestVideoAdLocally(mCid, adListener);// 请求本地VideoAd数据
    }

    /**
     * Wraps the caller's callback so the shared data field is refreshed before the caller sees the
     * response.
     */
    public void requestVideoChargeDetail(int cid, int from, final ResponseCallback<VideoChargeDetailResponse> callback) {
        VideoRepository.getInstance().requestChargeDetail(cid, from, new ResponseCallback<VideoChargeDetailResponse>() {
            @Override
            public void onSuccess(Response<VideoChargeDetailResponse> response) {
                // A body with null data counts as a failure. The response is not stored, and the
                // caller receives onError instead of onSuccess.
                if (response.body().data!=null){
                    data= response.body().data;
                    callback.onSuccess(response);
                }else {
                    // Calls this wrapper's own onError, which passes code 400 and the text "null"
                    // on to the caller's callback.
                    onError(400,"null");
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code,msg);
            }
        });
    }

    /**
     * Shows the full-screen loader at once. When the user is signed out, the loader is hidden
     * again here; when the user is signed in, the loader stays up until the callback hides it.
     */
    public void createVideoCouponOrder(final int cid, int from, String couponId, int _type, ResponseCallback<VideoCreateOrderResponse> responseResponseCallback) {
        mCRGTVideoPlayerActivity.startFullLoad();
        // When the user is signed out, no order is created. The login route opens with fixed
        // flags, and the caller's callback is never invoked.
        if (!UserManager.isLoggedIn()) {
            RouteParams params = new RouteParams();
            params.setFlags(536870912);
            params.open(mCRGTVideoPlayerActivity, "account/login", 0);
            mCRGTVideoPlayerActivity.stopFullLoad();
        } else {
            VideoRepository.getInstance().createCouponOrder(cid, from, couponId, responseResponseCallback);
        }
    }
    /**
     * Logs the click event on every call, signed in or not, before checking login. Like
     * createVideoCouponOrder, it leaves the loader showing when it goes on to the repository.
     */
    public void queryOrder(final int cid, int from, int source, int _type, ResponseCallback<VideoQueryOrderResponse> responseResponseCallback) {
        mCRGTVideoPlayerActivity.startFullLoad();
        // Maps the arguments to event keys: `from` goes under VID, `_type` under FROM, `cid` under
        // CID and `source` under VSOURCE.
        Map<String, String> paras = new HashMap<>();
        paras.put("VID", from + "");
        paras.put("FROM", _type + "");
        paras.put("CID", cid  + "");
        paras.put("VSOURCE", source + "");
        EventLogger.logEvent("530015", 500000, new Map[]{paras});
        if (!UserManager.isLoggedIn()) {
            RouteParams params = new RouteParams();
            params.setFlags(536870912);
            params.open(mCRGTVideoPlayerActivity, "account/login", 0);
            mCRGTVideoPlayerActivity.stopFullLoad();
        } else {
            VideoRepository.getInstance().queryOrder(cid, from, responseResponseCallback);
        }
    }

    public void launchWXPay(Context context, OrderPayResponse.BizPay orderID) {
        PayHelper.launchWXPay(context, orderID);
    }

    public VideoChargeDetailResponse.VideoChargeDetailData getData() {
        return data;
    }

    /**
     * Writes into the current shared data object, which may be the one held by the last
     * charge-detail response.
     */
    public void setPrice(long discount) {
        this.data.discountPrice = discount;
    }

    public void changeChargeStatus(int status) {
        data.status = status;
    }

    public void startFullLoad() {
        mCRGTVideoPlayerActivity.startFullLoad();
    }

    public void stopFullLoad() {
        mCRGTVideoPlayerActivity.stopFullLoad();
    }

    public void setStatusViewPaid() {
        mCRGTVideoPlayerActivity.setStatusViewPaid();
    }

    /**
     * The two showPayDialog overloads differ only in the result type they convert. Each builds a
     * fresh VideoPayData and wires the same listeners.
     */
    public void showPayDialog(final String coupon, VideoCreateOrderResponse.VideoCreateOrderData result) {
        final VideoPayDialog.VideoPayData data=createVideoPayDialogData(result);
        VideoPayDialog couponDialog = new VideoPayDialog(mCRGTVideoPlayerActivity, coupon, data);
        setDialogListener(data, couponDialog);
        couponDialog.show();
    }

    /**
     * Both listeners capture the same VideoPayData, so paying and cancelling act on the order id
     * copied when the dialog was built.
     */
    private void setDialogListener(final VideoPayDialog.VideoPayData data, VideoPayDialog couponDialog) {
        couponDialog.setWxPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayProcess(data);
            }
        });
        couponDialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the order on the server. Either outcome only shows a toast, and only
                // while the activity is still alive.
                new OrderCancelRequest().cancelOrder(data.orderId, "7", true, new ApiCallback<CRGTBaseResponseModel>() {
                    @Override
                    public void success(CRGTBaseResponseModel result) {
                        if (mCRGTVideoPlayerActivity != null && !mCRGTVideoPlayerActivity.isFinishing()) {
                            PayResultToast.makeToast(mCRGTVideoPlayerActivity, false, mCRGTVideoPlayerActivity.getString(R.string.video_order_cancel), 2000).show();
                        }
                    }

                    @Override
                    public void fail(int fromType, String result) {
                        if (mCRGTVideoPlayerActivity != null && !mCRGTVideoPlayerActivity.isFinishing()) {
                            PayResultToast.makeToast(mCRGTVideoPlayerActivity, false, mCRGTVideoPlayerActivity.getString(R.string.video_order_cancel_fail), 2000).show();
                        }
                    }
                });
            }
        });
    }

    public void showPayDialog(final String coupon, VideoQueryOrderResponse.VideoQueryOrderData result) {
        final VideoPayDialog.VideoPayData data=createVideoPayDialogData(result);
        VideoPayDialog couponDialog = new VideoPayDialog(mCRGTVideoPlayerActivity, coupon, data);
        setDialogListener(data, couponDialog);
        couponDialog.show();
    }

    /**
     * Shows the loader, which the payment callback hides. A success with isPolling set marks the
     * activity's payPending flag, so the final result is expected to arrive later rather than
     * here.
     */
    private void startPayProcess(final VideoPayDialog.VideoPayData data) {
        startFullLoad();
        PayHelper.startPay(mCRGTVideoPlayerActivity, data.orderId, new PayCallback() {
            @Override
            public void onSuccess(boolean isPolling) {
                if (!mCRGTVideoPlayerActivity.isFinishing()) {
                    stopFullLoad();
                    if (isPolling) {
                        mCRGTVideoPlayerActivity.payPending = true;
                    }
                }
            }

            @Override
            public void onFailed(int failResult, String msg) {
                if (!mCRGTVideoPlayerActivity.isFinishing()) {
                    stopFullLoad();
                    Toast.makeText(mCRGTVideoPlayerActivity, mCRGTVideoPlayerActivity.getText(R.string.video_net_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Takes order id and coupon fields from the nested orderInfo. When orderInfo is null, those
     * fields keep VideoPayData's defaults, and only the discount price and type are copied.
     */
    @NonNull
    private VideoPayDialog.VideoPayData createVideoPayDialogData(VideoQueryOrderResponse.VideoQueryOrderData result) {
        VideoPayDialog.VideoPayData videoPayData = new VideoPayDialog.VideoPayData();
        VideoQueryOrderResponse.OrderInfo orderInfo = result.orderInfo;
        if (orderInfo!=null){
            videoPayData.couponAmount=orderInfo.couponAmount;
            videoPayData.couponPay=orderInfo.couponPay;
            videoPayData.orderId=orderInfo.orderId;
        }
        videoPayData.discountPrice=result.discountPrice;
        videoPayData.discountType=result.discountType;

        return videoPayData;
    }


    /**
     * Copies every field directly, because a create-order result carries the order id and coupon
     * fields at its top level.
     */
    @NonNull
    private VideoPayDialog.VideoPayData createVideoPayDialogData(VideoCreateOrderResponse.VideoCreateOrderData orderData) {
        VideoPayDialog.VideoPayData data = new VideoPayDialog.VideoPayData();
        data.couponAmount=orderData.couponAmount;
        data.couponPay=orderData.couponPay;
        data.orderId=orderData.orderId;
        data.discountPrice=orderData.discountPrice;
        data.discountType=orderData.discountType;
        return data;
    }

    /**
     * Sets couponId from the query result only when that result has a coupon, so a null coupon
     * keeps any earlier value. Each button logs a statistics event, and showing the dialog logs
     * one too.
     */
    public void showCouponDialog(final String coupon, final int cid, final int from, final int _type, final VideoQueryOrderResponse.VideoQueryOrderData result) {
        VideoCouponDialog couponDialog = new VideoCouponDialog(mCRGTVideoPlayerActivity, coupon, result);
        if (result.coupon != null) {
            couponId = result.coupon.couponId;
        }
        couponDialog.setCouponClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("CID", cid + "");
                map.put("VID", from + "");
                // Reports "1" when a coupon id is known and "2" otherwise. The same check decides
                // whether the coupon screen receives a couponId extra.
                map.put("HAVE_COUPON", couponId==null?"2":"1");
                StatisticsAgent.onEvent("c_click_content_32", map);

                Bundle bundle = new Bundle();
                bundle.putInt("cid",cid);
                bundle.putInt("vid", from);
                if (couponId!=null)bundle.putString("couponId",couponId);
                RouterManager.getInstance().open(mCRGTVideoPlayerActivity,bundle, "EntertainmentCoupon");

            }
        });
        couponDialog.setWxPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("CID", cid + "");
                map.put("VID", from + "");
                StatisticsAgent.onEvent("c_click_content_33", map);
                // The pay button turns the dialog into an order request with whatever couponId
                // holds at click time.
                createVideoCouponOrder(cid, from, couponId, _type, new ResponseCallback<VideoCreateOrderResponse>() {
                    @Override
                    public void onSuccess(Response<VideoCreateOrderResponse> response) {
                        if (mCRGTVideoPlayerActivity != null && !mCRGTVideoPlayerActivity.isFinishing()) {
                            stopFullLoad();
                            VideoCreateOrderResponse.VideoCreateOrderData data = response.body().data;
                            // A nonzero code or a null data body is treated as a failed order. The
                            // loader has already been hidden by this point.
                            if (data == null || response.body().code != 0) {
                                Toast.makeText(mCRGTVideoPlayerActivity, R.string.video_create_order_fail, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Status 3 marks the screen paid with no payment, status 2 shows the
                            // failure toast, and any other status opens the pay dialog for the new
                            // order.
                            if (data.status == 3) {
                                setStatusViewPaid();
                            } else if (data.status == 2) {
                                Toast.makeText(mCRGTVideoPlayerActivity, R.string.video_create_order_fail, Toast.LENGTH_SHORT).show();
                            } else {
                                showPayDialog(coupon,  data);
                            }


                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (mCRGTVideoPlayerActivity != null && !mCRGTVideoPlayerActivity.isFinishing()) {
                            stopFullLoad();
                            Toast.makeText(mCRGTVideoPlayerActivity, mCRGTVideoPlayerActivity.getString(R.string.video_net_error), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        // Closing only logs an event; no order exists yet at this stage, so nothing is cancelled.
        couponDialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("CID", cid + "");
                map.put("VID", from + "");
                StatisticsAgent.onEvent("c_click_content_31", map);
            }
        });
        couponDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("CID", cid + "");
                map.put("VID", from + "");
                StatisticsAgent.onEvent("p_dialog_content_1", map);
            }
        });
        couponDialog.show();
    }

}
