/*
 * Decides whether the item on a play screen is free or paid and keeps the view's locked or
 * unlocked state and price up to date. attachView stores the view and builds a
 * CRGTVideoPayBasePresenter with this object as its callback. Both must exist before
 * attachChargeType or initChargeStatus runs, because those use mView and, for charge type 1,
 * mPayPresenter. initChargeStatus starts from a per-account cached charge record and asks the
 * server for charge detail when the item is unpaid or the status is unknown. The pay callbacks and
 * queryAudioOrder change mVideoChargeStatus and then push isFree() to the view. detachView
 * releases the pay presenter.
 */
package com.telsalia.android.recreation.mvp.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.RecreationRepositoryImpl;
import com.telsalia.android.recreation.data.datasource.DataSource;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.VideoChargeInfo;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.mvp.view.HimalayaPlayViewV2;
import com.telsalia.android.recreation.videopay.VideoChargeDetailResponse;
import com.telsalia.android.recreation.videopay.VideoQueryOrderResponse;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ResUtil2;

public class HimalayaPlayPresenterV2 extends MvpBasePresenter<HimalayaPlayViewV2> implements CRGTVideoPayBasePresenter.VideoPayPresenterCallback {
    /**
     * Null until attachView runs; release checks for null for that reason.
     */
    public CRGTVideoPayBasePresenter mPayPresenter;
    /**
     * Same object as the attached view, but read directly inside async callbacks rather than
     * through the ViewAction argument.
     */
    public HimalayaPlayViewV2 mView;
    /**
     * 0 counts as free in isFree; only 1 triggers the cache and server lookup in initChargeStatus.
     */
    public int mVideoChargeType = 0;
    /**
     * Starts at 3, so an item of charge type 1 reads as not free until a real status is known.
     */
    public int mVideoChargeStatus = 3; // 支付状态。 1:未支付，2:已支付。3：未获取支付状态。 4:获取支付状态失败
    // 获取视频详情重试次数
    public static final int VIDEO_DETAIL_RETRY_LIMIT = 3;
    /**
     * Counts consecutive failed charge-detail requests; it goes back to 0 on success or once the
     * limit is used up.
     */
    public int videoDetailRetryTime = 0;

    /**
     * A null activity gives false, so callbacks that check this keep running when the view has no
     * activity.
     */
    private boolean isFinishing(Activity activity) {
        return (activity != null && activity.isFinishing());
    }

    /**
     * Example: type 1 with status 3 or 4 gives false (locked); type 1 with status 2, or any status
     * with type 0, gives true.
     */
    private boolean isFree() {
        return (mVideoChargeType == 0 || mVideoChargeStatus == 2);
    }

    /**
     * The type must be set before initChargeStatus, which branches on it.
     */
    public void attachChargeType(int chargeType) {
        mVideoChargeType = chargeType;
        initChargeStatus();
    }

    @Override
    public void detachView() {
        super.detachView();
        release();
    }

    /**
     * The pushed list for pid is fetched with the current account id and reaches the view only
     * while it is still attached; on failure nothing happens and the view keeps its old list.
     */
    public void getVideosList(int curPlayCId, String pid) {
        String accountId = InterfaceManager.getInstance().getAccountInfo().getAccountId();
        RecreationDataManager.getInstance().getRecreationRepository2().getPushVideos(mView.getAttachView(),
                accountId, String.valueOf(pid),
                new DataSource.SourceDataCallback<List<MidChannel.TSectionDataNode>>() {
                    @Override
                    public void onSuccess(final List<MidChannel.TSectionDataNode> tSectionDataGroup) {
                        ifViewAttached(new ViewAction<HimalayaPlayViewV2>() {
                            @Override
                            public void run(@NonNull HimalayaPlayViewV2 view) {
                                view.showVideoData(tSectionDataGroup);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                    }
                });
    }

    /**
     * For type 1, the view is first refreshed from the current status. The cached record for this
     * cid and account then replaces that status and is passed on to the pay presenter. Status 1 or
     * 4 then goes to the server.
     */
    public void initChargeStatus() {
        if (mVideoChargeType == 1) {
            mView.updateStatus(isFree());
            String accountId = InterfaceManager.getInstance().getAccountInfo().getAccountId();
            VideoChargeInfo videoChargeInfo = RecreationRepositoryImpl.getInstance().
                    queryVideoChargeInfo(mView.getCid(), accountId);
            // With no cached record the item is treated as unpaid (1), which sends it to the
            // server query below.
            if (videoChargeInfo == null) {
                mVideoChargeStatus = 1;
            } else {
                mVideoChargeStatus = videoChargeInfo.chargeStatus;
                mPayPresenter.changeChargeStatus(mVideoChargeStatus);
                // A cached paid record also marks the pay presenter's data as paid, so both
                // presenters agree before the view unlocks.
                if (videoChargeInfo.chargeStatus == 2) {
                    mPayPresenter.getData().status = 2;
                    mView.updateStatus(isFree());
                }
            }
            // Only unpaid or failed statuses reach the server; a cached 2 or 3 skips the request.
            if (mVideoChargeStatus == 1 || mVideoChargeStatus == 4) {
                mPayPresenter.requestVideoChargeDetail(mView.getCid(), 0, new EncryptJsonCallback<VideoChargeDetailResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        // Retrying stops once the activity is finishing, which keeps requests from
                        // outliving the screen.
                        if (isFinishing(mView.getAttachView())) {
                            return;
                        }
                        // The same request is sent again with this callback. With a limit of 3
                        // that allows four attempts in all: the counter goes 0→1→2→3, and the
                        // fourth failure resets it to 0 with no further request.
                        if (videoDetailRetryTime < VIDEO_DETAIL_RETRY_LIMIT) {
                            videoDetailRetryTime++;
                            mPayPresenter.requestVideoChargeDetail(mView.getCid(), 0, this);
                        } else {
                            videoDetailRetryTime = 0;
                        }
                    }

                    @Override
                    public void onSuccess(final Response<VideoChargeDetailResponse> response) {
                        ifViewAttached(new ViewAction<HimalayaPlayViewV2>() {
                            @Override
                            public void run(@NonNull HimalayaPlayViewV2 view) {
                                final VideoChargeDetailResponse videoChargeDetailResponse = response.body();
                                // If the response has no data, nothing changes and the retry
                                // counter is not reset. Otherwise the status and price go to the
                                // view and the status is cached for this account and cid, so the
                                // next initChargeStatus starts from it.
                                if (videoChargeDetailResponse.data != null) {
                                    mVideoChargeStatus = videoChargeDetailResponse.data.status;
                                    mView.updateStatus(isFree());
                                    mView.initBuyViewPrice(videoChargeDetailResponse.data.price);
                                    videoDetailRetryTime = 0;
                                    RecreationRepositoryImpl.getInstance().insertOrUpdateVideoChargeInfo(
                                            new VideoChargeInfo(InterfaceManager.getInstance().getAccountInfo().getAccountId(), mView.getCid(),
                                                    videoChargeDetailResponse.data.status));
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Types other than 1 skip every lookup; type 0 shows as free, and any other type
            // unlocks only if the status is already 2.
            mView.updateStatus(isFree());
        }
    }

    @Override
    public void onPayResult(final boolean success) {
        ifViewAttached(new ViewAction<HimalayaPlayViewV2>() {
            @Override
            public void run(@NonNull HimalayaPlayViewV2 view) {
                if (success) {
                    mVideoChargeStatus = 2;
                    mView.updateStatus(isFree());
                    RecreationRepositoryImpl.getInstance().insertOrUpdateVideoChargeInfo(
                            new VideoChargeInfo(InterfaceManager.getInstance().getAccountInfo().getAccountId(), view.getCid(), 2));
                }
            }
        });
    }

    @Override
    public void onPayed() {
        mVideoChargeStatus = 2;
        mView.updateStatus(isFree());
        EventBus.getDefault().post(new CRGTVideoPayBasePresenter.PaySuccessEvent());
    }

    @Override
    public void onReloadPayStatus() {
        // After 500 ms the whole charge check runs again, unless by then the view is null or its
        // activity is finishing.
        runDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView != null && !isFinishing(mView.getAttachView())) {
                    initChargeStatus();
                }
            }
        }, 500);
    }

    @Override
    public void onStartLoading(@Nullable final String tips) {
        ifViewAttached(new ViewAction<HimalayaPlayViewV2>() {
            @Override
            public void run(@NonNull HimalayaPlayViewV2 view) {
                // The loading view appears only when no tip text is given; a non-null tip shows
                // nothing here.
                if (tips == null) {
                    mView.showLoadView();
                }
            }
        });
    }

    @Override
    public void onStopLoading() {
        ifViewAttached(new ViewAction<HimalayaPlayViewV2>() {
            @Override
            public void run(@NonNull HimalayaPlayViewV2 view) {
                mView.stopLoadView();
            }
        });
    }

    /**
     * Each path first stops the loading view. orderStatus 2 marks the item paid, 1 opens the pay
     * dialog with the returned order, and any other value opens the coupon dialog. A success with
     * no data stops loading and does nothing else.
     */
    public void queryAudioOrder(final String mTitle) {
        mPayPresenter.queryOrder(mView.getCid(), 0, 8, 2, false, new EncryptJsonCallback<VideoQueryOrderResponse>() {
            @Override
            public void onError(int code, String msg) {
                ifViewAttached(new ViewAction<HimalayaPlayViewV2>() {
                    @Override
                    public void run(@NonNull HimalayaPlayViewV2 view) {
                        HimalayaPlayPresenterV2.this.onStopLoading();
                        CRGTToastUtil.showToast(ResUtil2.getString2(R.string.video_net_error));
                    }
                });
            }

            @Override
            public void onSuccess(final Response<VideoQueryOrderResponse> response) {
                ifViewAttached(new ViewAction<HimalayaPlayViewV2>() {
                    @Override
                    public void run(@NonNull HimalayaPlayViewV2 view) {
                        HimalayaPlayPresenterV2.this.onStopLoading();
                        VideoQueryOrderResponse videoQueryOrderResponse = response.body();
                        if (videoQueryOrderResponse.data == null) {
                            return;
                        }
                        int orderStatus = videoQueryOrderResponse.data.orderStatus;
                        if (orderStatus == 2) { //支付成功
                            mVideoChargeStatus = 2;
                            mView.updateStatus(isFree());
                        } else if (orderStatus == 1) { //待提交
                            mPayPresenter.showPayDialog(mTitle, videoQueryOrderResponse.data);
                        } else { //未购买
                            mPayPresenter.showCouponDialog(false, mTitle, mView.getCid(), 0, 2, videoQueryOrderResponse.data);
                        }
                    }
                });
            }
        });
    }

    /**
     * The null check lets this run even if attachView never built a pay presenter.
     */
    public void release() {
        if (mPayPresenter != null) {
            mPayPresenter.release();
        }
    }

    @Override
    public void attachView(HimalayaPlayViewV2 view) {
        super.attachView(view);
        mView = view;
        // The pay presenter is bound to the view's activity and reports back through this object's
        // VideoPayPresenterCallback methods.
        mPayPresenter = new CRGTVideoPayBasePresenter(mView.getAttachView(), this);
    }
}
