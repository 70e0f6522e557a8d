/*
 * Tracks whether a paid audio item, keyed by the cid given at construction, is free or unlocked,
 * and switches two views to match: the charge status view while payment is needed, the icon view
 * otherwise. attachView must run first: it stores the views, takes the Activity from the status
 * view, creates the pay presenter and registers for EventBus pay events. initData then supplies
 * charge type and price. initChargeStatus resolves the status from the local cache and, when
 * needed, from the server, and writes server results back to the cache. Tapping the status view
 * queries the order and opens a pay or coupon dialog through the presenter, whose callbacks and
 * pay events set status 2. release frees the presenter and ends the EventBus registration.
 */
package com.telsalia.android.recreation.mvp.view.himalaya.helper;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationRepositoryImpl;
import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.data.dto.VideoChargeInfo;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.mvp.presenter.CRGTVideoPayBasePresenter;
import com.telsalia.android.recreation.mvp.view.VideoChargeStatusView;
import com.telsalia.android.recreation.videopay.VideoChargeDetailResponse;
import com.telsalia.android.recreation.videopay.VideoQueryOrderResponse;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.telsalia.uilib.view.CRGTCommonLoadView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ResUtil;

public class HimalayaPayStatusViewHelper implements CRGTVideoPayBasePresenter.VideoPayPresenterCallback {
    /**
     * Upper bound on automatic retries of the charge detail request after errors.
     */
    public static final int VIDEO_DETAIL_RETRY_LIMIT = 3;
    public CRGTVideoPayBasePresenter mPayPresenter;
    public View mIconStatusView;
    public VideoChargeStatusView mStatusView;
    public Activity mContext;
    public CRGTCommonLoadView mLoadingView;
    public int mVideoChargeType = 0;
    /**
     * Status 2 is the paid state, set by every success path in this class. The starting value 3 is
     * replaced by the cache or server in initChargeStatus.
     */
    public int mVideoChargeStatus = 3;
    /**
     * Counts consecutive detail-request errors; it is reset on success or once the cap is reached.
     */
    public int videoDetailRetryTime = 0;
    public VideoDomainObject mVideoExtern;
    public PaidListener mPayListener;
    public long mPrice;
    // 单点购买订单id
    public String directBuyOrderId;
    public int mCid;

    public HimalayaPayStatusViewHelper(int cid) {
        this.mCid = cid;
    }

    private boolean isFree() {
        // Free means charge type 0 or status 2; every other combination shows the status view that
        // asks for payment.
        return mVideoChargeType == 0 || mVideoChargeStatus == 2;
    }

    private void updateStatus() {
        if (mStatusView != null) {
            mStatusView.setVisibility(isFree() ? View.GONE : View.VISIBLE);
        }
        if (mIconStatusView != null) {
            mIconStatusView.setVisibility(isFree() ? View.VISIBLE : View.GONE);
        }

        // Fires on every refresh while the status is 2, so the listener can be called more than
        // once for the same item.
        if (mPayListener != null && mVideoChargeStatus == 2) {
            mPayListener.onPaid();
        }
    }

    public HimalayaPayStatusViewHelper attachLoadingView(CRGTCommonLoadView loadView) {
        mLoadingView = loadView;
        return this;
    }

    public HimalayaPayStatusViewHelper attachPayListener(PaidListener listener) {
        mPayListener = listener;
        return this;
    }

    public HimalayaPayStatusViewHelper attachView(View iconView, VideoChargeStatusView statusView) {
        mIconStatusView = iconView;
        mStatusView = statusView;
        // The status view's context must be an Activity, because it is cast here and then used for
        // the presenter and the isFinishing checks.
        mContext = (Activity) mStatusView.getContext();
        mPayPresenter = new CRGTVideoPayBasePresenter(mContext, this);
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryOrder();
            }
        });
        // Paired with unregister in release; onPaySuccess is delivered only while this
        // registration holds.
        EventBus.getDefault().register(this);
        return this;
    }

    /**
     * 初始化收费状态
     */
    public void initChargeStatus() {
        // Only charge type 1 consults the cache and the server; any other type just refreshes the
        // views from the current fields.
        if (mVideoChargeType == 1) {
            updateStatus();
            // 查询本地付费数据
            String uid = InterfaceManager.getInstance().getAccountInfo().getAccountId();
            VideoChargeInfo cacheVideoChargeInfo = RecreationRepositoryImpl.getInstance().queryVideoChargeInfo(mCid, uid);
            // No cached row for this cid and account sets status 1, which triggers the server
            // request below.
            if (cacheVideoChargeInfo == null) {
                mVideoChargeStatus = 1;
            } else {
                mVideoChargeStatus = cacheVideoChargeInfo.chargeStatus;
                // A cached status is pushed to the presenter. A cached 2 also marks the
                // presenter's data as paid and refreshes the views, without any server call.
                mPayPresenter.changeChargeStatus(mVideoChargeStatus);
                if (cacheVideoChargeInfo.chargeStatus == 2) {
                    mPayPresenter.getData().status = 2;
                    updateStatus();
                }
            }
            // Only statuses 1 and 4 are checked with the server; any other cached status is used
            // as it is.
            if (mVideoChargeStatus == 1 || mVideoChargeStatus == 4) {
                mPayPresenter.requestVideoChargeDetail(mCid, 0, new EncryptJsonCallback<VideoChargeDetailResponse>() {
                    @Override
                    public void onSuccess(Response<VideoChargeDetailResponse> response) {
                        VideoChargeDetailResponse videoChargeDetailResponse = response.body();
                        if (isFinishing()) {
                            return;
                        }
                        // A body without data changes nothing. Otherwise the server status
                        // replaces the field, fills the status view, resets the retry count and is
                        // cached under the current account and cid.
                        if (videoChargeDetailResponse.data != null) {
                            mVideoChargeStatus = videoChargeDetailResponse.data.status;
                            mStatusView.setData(videoChargeDetailResponse.data);
                            updateStatus();
                            videoDetailRetryTime = 0;

                            VideoChargeInfo videoChargeInfo = new VideoChargeInfo(
                                    InterfaceManager.getInstance().getAccountInfo().getAccountId(),
                                    mCid,
                                    videoChargeDetailResponse.data.status);
                            RecreationRepositoryImpl.getInstance().insertOrUpdateVideoChargeInfo(videoChargeInfo);
                        }
                    }

                    @Override
                    public void onError(int responseCode, String errorMessage) {
                        if (isFinishing()) {
                            return;
                        }
                        // Errors at counts 0, 1 and 2 each retry with this same callback, raising
                        // the count to 3. A fourth error resets the count to 0 and stops, so one
                        // call makes at most four requests.
                        if (videoDetailRetryTime < VIDEO_DETAIL_RETRY_LIMIT) {
                            // 失败后尝试重试
                            videoDetailRetryTime++;
                            mPayPresenter.requestVideoChargeDetail(mCid, 0, this);
                        } else {
                            videoDetailRetryTime = 0;
                        }
                    }
                });
            }
        } else {
            updateStatus();
        }
    }

    /**
     * 初始化收费数据
     */
    public void initData(VideoDomainObject data) {
        // Expects data to carry a control block. mStatusView is used below without a null check,
        // so attachView must have run before this.
        this.mVideoExtern = data;
        mVideoChargeType = data.getControl().chargeType;
        mPrice = data.getControl().price;
        // VideoChargeDetailData is an inner class, so it needs an outer VideoChargeDetailResponse
        // instance to be created. Only the price is filled, so the status view can show it before
        // any server detail arrives.
        VideoChargeDetailResponse.VideoChargeDetailData updateData = new VideoChargeDetailResponse().new VideoChargeDetailData();
        updateData.price = mPrice;
        mStatusView.setData(updateData);
        updateStatus();
    }

    private boolean isFinishing() {
        // Reports false when no Activity is attached, so callbacks still run in that case.
        return mContext != null && mContext.isFinishing();
    }

    @Override
    public void onPayResult(boolean suc) {
        if (suc) {
            mVideoChargeStatus = 2;
            updateStatus();
            // Unlike onPayed, a successful pay result is also written to the local cache under the
            // current account.
            RecreationRepositoryImpl.getInstance().insertOrUpdateVideoChargeInfo(new VideoChargeInfo(InterfaceManager.getInstance().getAccountInfo().getAccountId(), mCid, 2));
        }
    }

    /**
     * Runs on the main thread for each PaySuccessEvent posted while registered. It updates the
     * status and views but does not write the cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(CRGTVideoPayBasePresenter.PaySuccessEvent event) {
        onPayed();
    }

    @Override
    public void onPayed() {
        mVideoChargeStatus = 2;
        updateStatus();
    }

    @Override
    public void onReloadPayStatus() {
        if (mStatusView != null) {
            // Waits 500 ms, then re-runs initChargeStatus unless the Activity is finishing by
            // then; without a status view nothing is scheduled.
            mStatusView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    initChargeStatus();
                }
            }, 500);
        }
    }

    @Override
    public void onStartLoading(@Nullable String message) {
        // The loading view starts only for calls without a message; a call with a message leaves
        // it untouched.
        if (mLoadingView != null && message == null) {
            mLoadingView.startLoading();
        }
    }

    @Override
    public void onStopLoading() {
        if (mLoadingView != null) {
            mLoadingView.stopLoading();
        }
    }

    public void queryOrder() {
        // Both result paths return early if the Activity is finishing; otherwise they stop the
        // loading view first.
        mPayPresenter.queryOrder(mCid, 0, 8, 2, false, new EncryptJsonCallback<VideoQueryOrderResponse>() {
            @Override
            public void onError(int responseCode, String errorMessage) {
                if (isFinishing()) {
                    return;
                }
                onStopLoading();
                CRGTToastUtil.showToast(ResUtil.getString2(R.string.video_net_error));
            }

            @Override
            public void onSuccess(Response<VideoQueryOrderResponse> response) {
                if (isFinishing()) {
                    return;
                }
                onStopLoading();
                VideoQueryOrderResponse success = response.body();
                VideoQueryOrderResponse.VideoQueryOrderData data = success.data;
                if (data != null) {
                    int status = data.orderStatus;
                    // Order status 2 marks the item paid. Status 1 stores any returned order id on
                    // the presenter before the pay dialog opens. Any other status opens the coupon
                    // dialog. Both dialog branches read mVideoExtern, so initData must have run
                    // before this.
                    if (status == 2) {
                        mVideoChargeStatus = 2;
                        updateStatus();
                    } else if (status == 1) {
                        // 走订购下单逻辑
                        VideoQueryOrderResponse.OrderInfo order = data.orderInfo;
                        if (order != null) {
                            directBuyOrderId = order.orderId;
                            mPayPresenter.setDirectBuyOrderId(directBuyOrderId);
                        }
                        mPayPresenter.showPayDialog(mVideoExtern.getControl().title, data);
                    } else {
                        mPayPresenter.showCouponDialog(false, mVideoExtern.getControl().title, mCid, 0, 2, data);
                    }
                }
            }
        });
    }

    /**
     * The presenter is released only if attachView created it; the EventBus unregister runs either
     * way.
     */
    public void release() {
        if (mPayPresenter != null) {
            mPayPresenter.release();
        }
        EventBus.getDefault().unregister(this);
    }

    public interface PaidListener {
        void onPaid();
    }
}
