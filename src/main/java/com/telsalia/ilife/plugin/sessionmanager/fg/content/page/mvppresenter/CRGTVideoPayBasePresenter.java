/*
 * Drives the pay flow for a paid video, from the charge query through the coupon dialog, order
 * creation and the WeChat pay dialog. The constructor registers three receivers: a local one for
 * coupon choice, a local one for the WeChat pay result, and one on the Activity for account login.
 * The charge data and the chosen coupon id are held on the instance and shared by the dialogs and
 * receivers. Loading on and off, pay results and reloads go back to the host through the
 * VideoPayPresenterCallback. release() must be called when the host is done, or all three
 * receivers stay registered.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.page.mvppresenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telsalia.ilife.common.carbooking.cashier.protocol.response.OrderPayResponse;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoChargeDetailResponse;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoCouponDialog;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoCreateOrderResponse;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoPayDialog;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoQueryOrderResponse;
import com.obvidor.ui.view.PayResultToast;

import java.util.HashMap;
import java.util.Map;

import unnamed.CancelOrderCallback;
import unnamed.OrderCancelRequest;
import unnamed.EventLogger;
import unnamed.VideoApi;
import unnamed.AccountManager;
import unnamed.Analytics;
import unnamed.Logger;
import unnamed.RouteParams;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.PayCallback;
import unnamed.PayManager;
import unnamed.Router;

public class CRGTVideoPayBasePresenter {

    /**
     * Chosen coupon id. showCouponDialog seeds it from the query result, and the coupon-choose
     * broadcast overwrites it. null means no coupon; an empty string set by the broadcast still
     * counts as present.
     */
    private String couponId;

    /**
     * Host hooks. The presenter calls them only through null checks on mCallback, except the login
     * receiver, which uses the constructor argument.
     */
    public interface VideoPayPresenterCallback {
        void onPayResult(boolean isSuccess);
        void onReloadPayStatus();
        void onStartLoading();
        void onStopLoading();
        void onPayed();
    }

    private Activity mContext;

    private VideoPayPresenterCallback mCallback;

    /**
     * Registered on the Activity itself, not the local manager, so release() has to unregister it
     * by a separate path.
     */
    private BroadcastReceiver mLogInReceiver;

    private BroadcastReceiver mOrderDetailReceiver;

    //选择优惠券后发送的广播，记录所选优惠券id
    private BroadcastReceiver couponChooseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against a null intent as well as a foreign action.
            if (intent != null && "video_coupon_choose".equals(intent.getAction())) {
                // A missing couponId extra is stored as "", not null, so the coupon dialog then
                // reports HAVE_COUPON "1".
                setCouponId(intent.getStringExtra("couponId") == null ? "" : intent.getStringExtra("couponId"));
            }
        }
    };

    //视频收费信息的数据
    private VideoChargeDetailResponse.VideoChargeDetailData data
            = new VideoChargeDetailResponse().new VideoChargeDetailData();

    /**
     * The instance is usable only after this runs. It registers every receiver at once, and each
     * stays live until release().
     */
    public CRGTVideoPayBasePresenter(final Activity context, final VideoPayPresenterCallback callback) {
        mContext = context;
        mCallback = callback;
        LocalBroadcastManager.getInstance(mContext).registerReceiver(couponChooseReceiver,
                new IntentFilter("video_coupon_choose"));
        mOrderDetailReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Same action as the filter registered below, checked again so only pay results
                // are handled.
                if (TextUtils.equals(intent.getAction(), "action_wx_pay_back")) {
                    // 微信支付结果返回，retCod为0表示支付成功
                    if (intent.hasExtra("retCod")) {
                        // Any delivered result ends the full-screen loading that startPayProcess
                        // turned on.
                        stopFullLoad();
                        int retCode = intent.getIntExtra("retCod", 0);
                        // Only retCod 0 marks the cached charge data with status 2. Any other code
                        // just reports failure, for example retCod -2 gives onPayResult(false).
                        if (retCode == 0) {
                            changeChargeStatus(2);
                        }
                        if (mCallback != null) {
                            mCallback.onPayResult(retCode == 0);
                        }
                    }
                }
            }
        };
        // In a new instance this field is still null, so this block always runs once per
        // presenter.
        if (mLogInReceiver == null) {
            mLogInReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Every matching login broadcast asks the host to reload the pay status.
                    callback.onReloadPayStatus();
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("mobile_account_logined");
            // Uses the Activity's own registerReceiver, so broadcasts with this action are
            // received beyond the local manager.
            mContext.registerReceiver(mLogInReceiver, intentFilter);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wx_pay_back");
        // Registered with the local manager, so only in-process local broadcasts reach
        // mOrderDetailReceiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(mOrderDetailReceiver, intentFilter);
    }

    //请求视频收费信息
    public void requestVideoChargeDetail(int cid, int vid, final ApiCallback<VideoChargeDetailResponse> callback) {
        VideoApi.getInstance().requestChargeDetail(cid, vid, new ApiCallback<VideoChargeDetailResponse>() {
            @Override
            public void onSuccess(ApiResponse<VideoChargeDetailResponse> response) {
                // Only a non-null body data replaces the cached charge data. Otherwise the caller
                // gets onError(400, "null") and the old data is kept.
                if (response.getBody().data != null) {
                    data = response.getBody().data;
                    callback.onSuccess(response);
                } else {
                    onError(400, "null");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    //通过优惠券的方式创建收银台订单
    public void createVideoCouponOrder(int cid, int vid, String couponId, int from, final ApiCallback<VideoCreateOrderResponse> callback) {
        // Loading starts before the login check. On the logged-in path it stays on until the
        // caller's callback calls stopFullLoad, as showCouponDialog's does.
        startFullLoad();
        if (!AccountManager.isLogin()) {
            // When logged out, the login page opens with SINGLE_TOP, loading stops at once, and
            // the callback is never called.
            RouteParams params = new RouteParams();
            params.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            params.open(mContext, "account/login");
            stopFullLoad();
        } else {
            VideoApi.getInstance().createOrder(cid, vid, couponId, callback);
        }
    }

    //查询订单，未登录时跳转登录页
    public void queryOrder(int cid, int vid, int vSource, int from, final ApiCallback<VideoQueryOrderResponse> callback) {
        // Same loading rule as createVideoCouponOrder: the caller's callback must stop it when the
        // query returns.
        startFullLoad();
        // Ints become decimal strings, so vid 12 is stored as "12".
        Map<String, String> map = new HashMap<>();
        map.put("VID", vid + "");
        map.put("FROM", from + "");
        map.put("CID", cid + "");
        map.put("VSOURCE", vSource + "");
        // Logged before the login check, so the event fires even when the user is sent to login.
        EventLogger.logEvent("530015", 500000, map);
        if (!AccountManager.isLogin()) {
            RouteParams params = new RouteParams();
            params.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            params.open(mContext, "account/login");
            stopFullLoad();
        } else {
            VideoApi.getInstance().queryOrder(cid, vid, callback);
        }
    }

    //跳转至微信收银台
    public void launchWXPay(Context context, OrderPayResponse.BizPay pay) {
        PayManager.launchWXPay(context, pay);
    }

    /**
     * Returns the default empty data object until a charge-detail request succeeds.
     */
    public VideoChargeDetailResponse.VideoChargeDetailData getData() {
        return data;
    }

    //更改视频收费金额
    public void setPrice(long discountPrice) {
        // Changes the shared data object in place, so earlier callers of getData see the new
        // price.
        data.discountPrice = discountPrice;
    }

    //视频状态改变
    public void changeChargeStatus(int status) {
        // In-place change on the same shared object. The WeChat result receiver uses it to set
        // status 2.
        data.status = status;
    }


    /**
     * Safe to call with no host callback; it then does nothing.
     */
    public void startFullLoad() {
        if (mCallback != null) {
            mCallback.onStartLoading();
        }
    }

    /**
     * 全屏loading取消
     */
    public void stopFullLoad() {
        if (mCallback != null) {
            mCallback.onStopLoading();
        }
    }

    /**
     * 创建订单接口被点后判断已支付，直接变更成状态支付完成状态
     */
    public void setStatusViewPaid() {
        // Tells the host to show the paid state without going through a pay dialog.
        if (mCallback != null) {
            mCallback.onPayed();
        }

    }

    //微信支付弹框
    public void showPayDialog(String title, VideoCreateOrderResponse.VideoCreateOrderData data) {

        // Flattens the create-order response into the shape the pay dialog shows.
        final VideoPayDialog.VideoPayData videoPayData = createVideoPayDialogData(data);

        VideoPayDialog videoDialog = new VideoPayDialog(mContext, title, videoPayData);
        // Listeners go on before show() so the first tap is handled.
        setDialogListener(videoPayData, videoDialog);
        videoDialog.show();

    }


    //设置支付弹框的按钮监听
    private void setDialogListener(final VideoPayDialog.VideoPayData videoPayData, VideoPayDialog videoDialog) {
        videoDialog.setWxPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat button starts the pay through PayManager with the order id.
                startPayProcess(videoPayData);
            }
        });
        videoDialog.setCloseClickListener(new View.OnClickListener() {
            // The close button cancels the order by orderId with the fixed arguments "7" and true.
            // The outcome is only shown as a toast.
            @Override
            public void onClick(View v) {
                //确认取消按钮
                new OrderCancelRequest().cancelOrder(videoPayData.orderId, "7", true,
                        new CancelOrderCallback<CRGTBaseResponseModel>() {
                            @Override
                            public void success(CRGTBaseResponseModel modelData) {
                                // The toast is skipped once the Activity is finishing, since its
                                // Context is then going away.
                                if (mContext != null && !mContext.isFinishing()) {
                                    PayResultToast.makeToast(mContext, false,
                                            mContext.getString(R.string.video_order_cancel), 2000L).show();
                                }
                            }

                            @Override
                            public void fail(int errorNo, String errorMsg) {
                                if (mContext != null && !mContext.isFinishing()) {
                                    PayResultToast.makeToast(mContext, false,
                                            mContext.getString(R.string.video_order_cancel_fail), 2000L).show();
                                }

                            }
                        });
            }
        });
    }

    //根据查询订单结果弹出支付dialog
    public void showPayDialog(String title, VideoQueryOrderResponse.VideoQueryOrderData data) {
        // Same dialog flow as the create-order overload, fed from the order query result instead.
        final VideoPayDialog.VideoPayData videoPayData = createVideoPayDialogData(data);
        VideoPayDialog videoDialog = new VideoPayDialog(mContext, title, videoPayData);
        setDialogListener(videoPayData, videoDialog);
        videoDialog.show();
    }

    private void startPayProcess(final VideoPayDialog.VideoPayData videoPayData) {
        // Both outcomes below stop this loading, but only while the Activity is not finishing.
        startFullLoad();
        PayManager.startPay(mContext, videoPayData.orderId, new PayCallback() {
            @Override
            public void onSuccess(boolean isFromWeb) {
                if (!mContext.isFinishing()) {
                    stopFullLoad();
                    // Only a success marked as from web asks the host to reload. Any other success
                    // ends here, and in this class only the action_wx_pay_back receiver updates
                    // the status.
                    if (isFromWeb && mCallback != null) {
                        mCallback.onReloadPayStatus();
                    }
                }
            }

            @Override
            public void onFailed(int errorNo, String errorMsg) {
                if (!mContext.isFinishing()) {
                    stopFullLoad();
                    Toast.makeText(mContext, mContext.getText(R.string.video_net_error), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @NonNull
    private VideoPayDialog.VideoPayData createVideoPayDialogData(VideoQueryOrderResponse.VideoQueryOrderData data) {
        final VideoPayDialog.VideoPayData videoPayData = new VideoPayDialog.VideoPayData();
        // With a null orderInfo the coupon fields and orderId stay at their defaults. Price and
        // discount type are always copied.
        if (data.orderInfo != null) {
            videoPayData.couponAmount = data.orderInfo.couponAmount;
            videoPayData.couponPay = data.orderInfo.couponPay;
            videoPayData.orderId = data.orderInfo.orderId;
        }
        videoPayData.discountPrice = data.discountPrice;
        videoPayData.discountType = data.discountType;
        return videoPayData;
    }


    @NonNull
    private VideoPayDialog.VideoPayData createVideoPayDialogData(VideoCreateOrderResponse.VideoCreateOrderData data) {
        final VideoPayDialog.VideoPayData videoPayData = new VideoPayDialog.VideoPayData();
        // The create-order data is flat, so every field is copied straight across with no null
        // checks.
        videoPayData.couponAmount = data.couponAmount;
        videoPayData.couponPay = data.couponPay;
        videoPayData.orderId = data.orderId;
        videoPayData.discountPrice = data.discountPrice;
        videoPayData.discountType = data.discountType;
        return videoPayData;
    }

    //显示优惠券dialog
    public void showCouponDialog(final String name, final int cid, final int vid, final int from, VideoQueryOrderResponse.VideoQueryOrderData data) {
        // Built from the query data, which must not be null because data.coupon is read just
        // below.
        VideoCouponDialog dialog = new VideoCouponDialog(mContext, name, data);
        // Seeds the coupon from the query result. When it has no coupon, any earlier couponId is
        // left as it was.
        if (data.coupon != null) {
            couponId = (data.coupon.couponId);
        }
        dialog.setCouponClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>();
                params.put("CID", cid + "");
                params.put("VID", vid + "");
                // "2" only when couponId is null, and "1" otherwise, an empty string included.
                params.put("HAVE_COUPON", couponId == null ? "2" : "1");
                Analytics.trackEvent("c_click_content_32", params);

                Bundle bundle = new Bundle();
                bundle.putInt("cid", cid);
                bundle.putInt("vid", vid);
                // The coupon page gets the id only when one is set. A video_coupon_choose
                // broadcast later updates couponId.
                if (couponId != null) {
                    bundle.putString("couponId", couponId);
                }
                Router.getInstance().navigate(mContext, bundle, "EntertainmentCoupon");
            }
        });
        dialog.setWxPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>();
                params.put("CID", cid + "");
                params.put("VID", vid + "");
                Analytics.trackEvent("c_click_content_33", params);

                // couponId is read at click time, so a coupon chosen after the dialog opened is
                // the one used.
                createVideoCouponOrder(cid, vid, couponId, from, new ApiCallback<VideoCreateOrderResponse>() {
                    @Override
                    public void onSuccess(ApiResponse<VideoCreateOrderResponse> response) {
                        // 关闭正在进行的 loading dialog
                        stopFullLoad();

                        // Code 0 with data is needed. Then status 3 shows paid, 2 shows failure,
                        // and anything else opens the pay dialog, for example status 1.
                        VideoCreateOrderResponse.VideoCreateOrderData data = response.getBody().data;
                        if (data != null && response.getBody().code == 0) {
                            if (data.status == 3) {
                                // 已支付，显示已支付状态
                                setStatusViewPaid();
                            } else if (data.status == 2) {
                                // 创建订单失败
                                Toast.makeText(mContext, R.string.video_create_order_fail, Toast.LENGTH_SHORT).show();
                            } else {
                                // 创建订单成功后，正常走支付dialog的流程
                                showPayDialog(name, data);
                            }
                        } else {
                            // 返回数据不可用
                            Toast.makeText(mContext, R.string.video_create_order_fail, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // 关闭正在进行的 loading dialog
                        stopFullLoad();

                        // Network errors use a long toast, while failed creation uses a short one.
                        Toast.makeText(mContext, mContext.getString(R.string.video_net_error), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // Closing only records analytics. No order exists yet at this stage, so nothing is
        // cancelled.
        dialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>();
                params.put("CID", cid + "");
                params.put("VID", vid + "");
                Analytics.trackEvent("c_click_content_31", params);
            }
        });
        // The dialog impression is tracked each time it is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Map<String, String> params = new HashMap<>();
                params.put("CID", cid + "");
                params.put("VID", vid + "");
                Analytics.trackEvent("p_dialog_content_1", params);
            }
        });
        dialog.show();
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    //注销广播接收器，防止内存泄露
    public void release() {
        // The two local receivers are unregistered through the same manager that registered them.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(couponChooseReceiver);
        if (mOrderDetailReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mOrderDetailReceiver);
        }
        // Unregistering a receiver that Android does not hold throws IllegalArgumentException. It
        // is caught and logged here so release() still finishes.
        try {
            mContext.unregisterReceiver(mLogInReceiver);
        } catch (Exception e) {
            Logger.i("error unregister login receiver");
        }
    }

}
