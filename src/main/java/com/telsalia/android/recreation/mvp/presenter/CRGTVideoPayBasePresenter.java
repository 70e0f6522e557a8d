/*
 * Drives paid-video purchase for a host activity, reporting progress and results through
 * VideoPayPresenterCallback. Order queries and coupon orders go through VideoChargeApi, and both
 * divert to the login route when no one is signed in. A created or queried order is handed to the
 * cashier, whose result marks the local charge data as paid, or cancels the order when the cashier
 * returns -3. Coupon picks arrive by local broadcast and update couponId, which the coupon
 * dialog's create-order button sends with the order. Two receivers are registered in the
 * constructor, so release must be called to unregister them.
 */
package com.telsalia.android.recreation.mvp.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.mvp.basemvp.BasePresenter;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.videopay.VideoChargeApi;
import com.telsalia.android.recreation.videopay.VideoChargeDetailResponse;
import com.telsalia.android.recreation.videopay.VideoCouponDialog;
import com.telsalia.android.recreation.videopay.VideoCreateOrderResponse;
import com.telsalia.android.recreation.videopay.VideoQueryOrderResponse;
import com.telsalia.android.tools.ShieldUtils;
import com.telsalia.android.tools.cashier.CashierApi;
import com.telsalia.android.tools.cashier.response.OrderCommonResponse;
import com.telsalia.cashier.CashierClient;
import com.telsalia.cashier.core.CashierCallBack;
import com.telsalia.cashier.core.CashierResult;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.hybrid.HybridEvent;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.protocol.Protocol;
import com.telsalia.router.ParamBuilder;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResUtil2;

public class CRGTVideoPayBasePresenter implements BasePresenter {

    public static class PaySuccessEvent {
    }

    /**
     * The host activity, used for registering receivers, navigation, strings, and isFinishing
     * checks inside async callbacks.
     */
    public Activity mContext;

    public VideoPayPresenterCallback mCallback;
    /**
     * Registered in the constructor for the account's logged-in action; on receipt it asks the
     * callback to reload pay status.
     */
    public BroadcastReceiver mLogInReceiver;

    /**
     * When set, every paid or cancelled cashier outcome emits an orderChange hybrid event carrying
     * this id.
     */
    public String directBuyOrderId;


    public CRGTVideoPayBasePresenter(Activity mCRGTVideoPlayerActivity, VideoPayPresenterCallback callback) {
        this.mContext = mCRGTVideoPlayerActivity;
        this.mCallback = callback;
        // couponChooseReceiver is a field initializer, which runs before this constructor body, so
        // it is already non-null here.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(couponChooseReceiver,
                new IntentFilter("entertainmentCouponSelected"));
        if (mLogInReceiver == null) {
            mLogInReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent intent) {
                    callback.onReloadPayStatus();
                }
            };
            //先创建并且注册，最后再销毁
            IntentFilter loginfileter = new IntentFilter();
            loginfileter.addAction(InterfaceManager.getInstance().getAccountInfo().getMobileLoginedAction());
            mContext.registerReceiver(mLogInReceiver, loginfileter);
        }
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("action_wx_pay_back");
    }

    /**
     * Fed by local broadcasts named entertainmentCouponSelected; a missing couponId extra is
     * stored as an empty string rather than null.
     */
    public BroadcastReceiver couponChooseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setCouponId(intent.getStringExtra("couponId") == null ?
                    "" : intent.getStringExtra("couponId"));
        }
    };

    public String couponId;

    /**
     * Starts as an empty detail object, so getData never returns null; requestVideoChargeDetail
     * replaces it wholesale on success.
     */
    public VideoChargeDetailResponse
            .VideoChargeDetailData data = new VideoChargeDetailResponse().new VideoChargeDetailData();

    public VideoCouponDialog videoCouponDialog;

    public VideoChargeDetailResponse.VideoChargeDetailData getData() {
        return data;
    }

    public void changeChargeStatus(int status) {
        // Edits the shared data object in place, so anyone holding getData's result sees the
        // change.
        this.data.status = status;
    }

    public void setPrice(long price) {
        this.data.discountPrice = price;
    }


    public void setStatusViewPaid() {
        if (mCallback != null) {
            mCallback.onPayed();
        }
    }

    private void notifyOrderPaid() {
        if (!TextUtils.isEmpty(directBuyOrderId)) {
            Bundle params = new Bundle();
            params.putString("orderId", directBuyOrderId);
            HybridEvent.emit("orderChange", params);
        }
    }

    public void notifyOrderCanceled() {
        if (!TextUtils.isEmpty(directBuyOrderId)) {
            Bundle params = new Bundle();
            params.putString("orderId", directBuyOrderId);
            HybridEvent.emit("orderChange", params);
        }
    }

    /**
     * Must run once for each construction; the login receiver's unregister is guarded because
     * Context.unregisterReceiver throws when the receiver is not registered.
     */
    public void release() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(couponChooseReceiver);
        try {
            this.mContext.unregisterReceiver(mLogInReceiver);
        } catch (Exception e) {
            CRGTLog.e("error unregister login receiver", e);
        }
    }

    public void stopFullLoad() {
        if (mCallback != null) {
            mCallback.onStopLoading();
        }
    }

    /**
     * Both overloads differ only in where the cashier order id is read from.
     */
    public void showPayDialog(String videoOrderId,
                              VideoCreateOrderResponse.VideoCreateOrderData orderData) {
        launchCashier(mContext, orderData.orderId);
    }

    public void showPayDialog(String videoOrderId,
                              VideoQueryOrderResponse.VideoQueryOrderData orderData) {
        launchCashier(mContext, orderData.orderInfo.orderId);
    }

    private void launchCashier(Context context, String orderId) {
        // The loading indicator is hidden after 500 ms on the main looper whatever the cashier
        // does, so it only covers the cashier's launch.
        startFullLoad(null);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopFullLoad();
            }
        }, 500);
        CashierClient.with(orderId).context(context).start(new CashierCallBack() {
            @Override
            public void callBack(CashierResult cashierResult) {
                if (cashierResult != null) {
                    if (cashierResult.isSuccess()) {
                        // On success, nothing is updated if the activity is finishing. Otherwise
                        // the data status is set to 2, the paid view is shown, orderChange is
                        // emitted, a true result is reported, and a pay-status reload is
                        // requested, in that order.
                        if (mContext.isFinishing()) {
                            return;
                        }
                        CRGTVideoPayBasePresenter.this.stopFullLoad();
                        changeChargeStatus(2);
                        setStatusViewPaid();
                        notifyOrderPaid();
                        if (mCallback != null) {
                            mCallback.onPayResult(true);
                        }
                        if (mCallback != null) {
                            mCallback.onReloadPayStatus();
                        }
                    } else {
                        // A null cashier result is ignored entirely. For failures, only the -3
                        // code leads to a cancel request.
                        if (!mContext.isFinishing()) {
                            CRGTVideoPayBasePresenter.this.stopFullLoad();
                        }
                        if (cashierResult.getCashierResultCode() == -3) {// 收银台返回 -3 时取消订单
                            cancelOrder(orderId);

                        }
                    }
                }
            }
        });
    }

    private void cancelOrder(String orderId) {
        CashierApi api = new CashierApi();
        // CANCEL_ORDER_TYPE is sent as the cancel type, and the config setting chooses between
        // test and production servers.
        api.cancelOrder(orderId, CANCEL_ORDER_TYPE, true, InterfaceManager.getInstance().getConfigSetting().useTestServer(), new EncryptJsonCallback<OrderCommonResponse>() {
            @Override
            public void onError(int errCode, String errorMessage) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                CRGTToastUtil.showError(ResUtil2.getString2(R.string.video_order_cancel_fail));
            }

            @Override
            public void onSuccess(Response<OrderCommonResponse> response) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                // Success also emits orderChange when directBuyOrderId is set.
                CRGTToastUtil.showError(ResUtil2.getString2(R.string.video_order_cancel));
                notifyOrderCanceled();
            }
        });
    }

    public void startFullLoad(@Nullable String loadingMessage) {
        if (mCallback != null) {
            mCallback.onStartLoading(loadingMessage);
        }
    }

    public void queryOrder(int cid, int vid, int vsource, int from, boolean willGetCoupon, final EncryptJsonCallback<VideoQueryOrderResponse> callback) {
        // When a coupon is being fetched, its loading text is shown; otherwise the loading
        // indicator shows no message.
        startFullLoad(willGetCoupon ? (mContext.getString(R.string.video_coupon_getting)) : null);
        Map<String, String> params = new HashMap<>();
        params.put("VID", vid + "");
        params.put("FROM", from + "");
        params.put("CID", cid + "");
        params.put("VSOURCE", vsource + "");
        // The report fires before the login check, so it is sent whether or not the query actually
        // runs.
        ReportStartService.reportEvent("530015", 500000, params);
        // When logged out, the caller's callback is never invoked; the page navigates to login and
        // the loading indicator is cleared.
        if (!InterfaceManager.getInstance().getAccountInfo().isLogIn()) {
            ParamBuilder param = new ParamBuilder();
            param.setFlag(1 << 29);
            Protocol.to(mContext, "account/login", param);
            stopFullLoad();
        } else {
            VideoChargeApi.getInstance()
                    .queryOrderInfo(cid, vid, willGetCoupon, callback);
        }
    }

    /**
     * The caller's callback receives only a non-null payload. A response whose body has null data
     * is redirected to onError with code 400 and message "null".
     */
    public void requestVideoChargeDetail(int cid, int vid, EncryptJsonCallback<VideoChargeDetailResponse> callback) {
        VideoChargeApi.getInstance()
                .queryVideoChargeDetail(cid, vid, new EncryptJsonCallback<VideoChargeDetailResponse>() {
                    @Override
                    public void onError(int errCode, String msg) {
                        callback.onError(errCode, msg);
                    }

                    @Override
                    public void onSuccess(Response<VideoChargeDetailResponse> response) {
                        if (null != response.body().data) {
                            // Replacing data discards any earlier changeChargeStatus or setPrice
                            // edits.
                            data = response.body().data;
                            callback.onSuccess(response);
                        } else {
                            this.onError(400, "null");
                        }
                    }

                });
    }

    public void setCouponId(String id) {
        couponId = id;
    }

    /**
     * The from argument is accepted but not passed to the API call. The login handling matches
     * queryOrder.
     */
    public void createVideoCouponOrder(int cid, int vid, String couponId, int from, final EncryptJsonCallback<VideoCreateOrderResponse> callback) {
        startFullLoad(null);
        if (!InterfaceManager.getInstance().getAccountInfo().isLogIn()) {
            ParamBuilder param = new ParamBuilder();
            param.setFlag(1 << 29);
            Protocol.to(mContext, "account/login", param);
            stopFullLoad();
        } else {
            VideoChargeApi.getInstance()
                    .createVideoCouponOrder(cid, vid, couponId, callback);
        }
    }

    public void showCouponDialog(boolean proOn, String videoId, int cid, int vid, int from, VideoQueryOrderResponse.VideoQueryOrderData orderInfoResponseData) {
        videoCouponDialog = new VideoCouponDialog(mContext, videoId, orderInfoResponseData, proOn);
        // couponId is reset from the order's coupon each time the dialog opens, and later picks
        // from the coupon page overwrite it through couponChooseReceiver.
        if (orderInfoResponseData.coupon == null) {
            couponId = null;
        } else {
            couponId = orderInfoResponseData.coupon.couponId;
        }
        videoCouponDialog.setOnChooseCouponListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> params = new HashMap<>();
                params.put("CID", cid + "");
                params.put("VID", vid + "");
                // HAVE_COUPON is 2 when couponId is null, and 1 otherwise.
                params.put("HAVE_COUPON", couponId == null ? "2" : "1");
                RecreationReportUtil.reportEvent("c_click_content_32", params);
                ParamBuilder param = new ParamBuilder();
                Bundle bundle = param.getBundle();
                bundle.putInt("cid", cid);
                bundle.putInt("vid", vid);
                bundle.putInt("vipEnabled", 1);
                // The coupon page receives the current id only when one exists, so it can show it
                // preselected.
                if (couponId != null) {
                    bundle.putString("couponId", couponId);
                }
                Protocol.to(mContext, "common/rn/EntertainmentCoupon", param);
            }
        });
        videoCouponDialog.setOnCreateOrderListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped so that a single tap creates at most one order.
                if (ShieldUtils.isFastExecute()) {
                    return;
                }
                final Map<String, String> params = new HashMap<>();
                params.put("CID", cid + "");
                params.put("VID", vid + "");
                RecreationReportUtil.reportEvent("c_click_content_33", params);
                createVideoCouponOrder(cid, vid, couponId, from, new EncryptJsonCallback<VideoCreateOrderResponse>() {
                    @Override
                    public void onError(int errCode, String msg) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        stopFullLoad();
                        CRGTToastUtil.showToast(ResUtil2.getString2(R.string.video_net_error));
                    }

                    @Override
                    public void onSuccess(Response<VideoCreateOrderResponse> response) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        stopFullLoad();
                        VideoCreateOrderResponse.VideoCreateOrderData orderData = response.body().data;
                        // An order is accepted only when data is present and code is 0. Then
                        // status 3 marks the video paid, status 2 shows the failure toast, and any
                        // other status opens the cashier with the new order id.
                        if (orderData != null && 0 == response.body().code) {
                            if (orderData.status == 3) { //已经付费
                                setStatusViewPaid();
                            } else if (orderData.status == 2) {
                                CRGTToastUtil.showToast(ResUtil2.getString2(R.string.video_create_order_fail));
                            } else {
                                showPayDialog(videoId, response.body().data);
                            }
                        } else {
                            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.video_create_order_fail));
                        }
                    }
                });
            }
        });
        videoCouponDialog.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> params = new HashMap<>();
                params.put("CID", cid + "");
                params.put("VID", vid + "");
                RecreationReportUtil.reportEvent("c_click_content_31", params);
                // Only the reference is cleared here; closing the dialog itself is left to the
                // dialog.
                videoCouponDialog = null;
            }
        });
        videoCouponDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Map<String, String> params = new HashMap<>();
                params.put("CID", cid + "");
                params.put("VID", vid + "");
                RecreationReportUtil.reportEvent("p_dialog_content_1", params);
            }
        });
        videoCouponDialog.show();
    }

    public void closePayDialog() {
        // Dismisses and clears the reference only while the dialog is showing; otherwise the
        // reference is kept.
        if (videoCouponDialog != null && videoCouponDialog.isShowing()) {
            videoCouponDialog.dismiss();
            videoCouponDialog = null;
        }
    }

    /**
     * Passed as the cancel type in cancelOrder.
     */
    public static final String CANCEL_ORDER_TYPE = "7";

    public void setDirectBuyOrderId(String directBuyOrderId) {
        this.directBuyOrderId = directBuyOrderId;
    }


    /**
     * Implemented by the owning presenter. Loading start and stop calls come in pairs, except for
     * the fixed 500 ms stop that follows each cashier launch.
     */
    public interface VideoPayPresenterCallback {

        void onStartLoading(@Nullable String loadingMessage);

        void onStopLoading();

        void onPayed();

        void onReloadPayStatus();

        void onPayResult(boolean payResult);
    }
}
