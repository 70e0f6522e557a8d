/*
 * Drives an audio playback page: it loads the track and section lists, decides whether the content
 * may be played, and hands ordering and payment to a CRGTVideoPayBasePresenter, which reports back
 * through the VideoPayPresenterCallback methods. Two fields, the charge type and the charge
 * status, feed isFree, and every update sends its result to the view. A charge status is cached
 * per account and content id, and fresh values come from a charge-detail request that retries on
 * failure. attachView must run before any other method, since it sets both the view and the pay
 * presenter.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.page.mvppresenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.response.MidChannel;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoChargeDetailResponse;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoQueryOrderResponse;
import com.obvidor.ui.view.PayResultToast;

import unnamed.VideoPageData;
import unnamed.BasePresenter;
import unnamed.VideoChargeInfoBean;
import unnamed.HimalayaPlayView;
import unnamed.AccountUtil;
import unnamed.ChannelRepository;
import unnamed.DataCallback;
import unnamed.ResponseCallback;
import unnamed.Response;

public class HimalayaPlayPresenter extends BasePresenter<HimalayaPlayView> implements CRGTVideoPayBasePresenter.VideoPayPresenterCallback {

    /**
     * Only type 1 triggers the permission check in initChargeStatus; any other value takes the
     * free branch.
     */
    private int mVideoChargeType = 0; //媒资收费类型:0-免费，1-收费
    /**
     * Besides the values listed, status 4 also causes initChargeStatus to fetch the charge detail
     * again.
     */
    private int mVideoChargeStatus = 3;//1-未付费，2-有权限，3-未配置状态
    private CRGTVideoPayBasePresenter mPayPresenter;
    private HimalayaPlayView mView;

    @Override
    public void attachView(HimalayaPlayView view) {
        super.attachView(view);
        mView = view;
        //处理支付
        mPayPresenter = new CRGTVideoPayBasePresenter((Activity) view, this);
    }

    /**
     * A failed load is ignored, so the view simply keeps what it already shows.
     */
    public void getVideosList(final int cid) {
        ChannelRepository.getInstance().getVideosList(mView.getContext(), cid, new DataCallback<MidChannel.TSectionDataGroup>() {
            @Override
            public void onSuccess(final MidChannel.TSectionDataGroup tSectionDataGroup) {
                ifViewAttached(new ViewAction<HimalayaPlayView>() {
                    @Override
                    public void run(@NonNull HimalayaPlayView view) {
                        view.showVideosList(tSectionDataGroup);
                    }
                });
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * Asks the pay presenter for the current order, then branches on orderStatus: 2 marks the
     * content paid, 1 reopens the pay dialog for the pending order, and any other value offers the
     * coupon dialog. A null result only hides the loader.
     */
    public void queryAudioOrder(final String mTitle) {
        mPayPresenter.queryOrder(mView.getCid(), 0, 8, 2, new ResponseCallback<VideoQueryOrderResponse>() {
            @Override
            public void onSuccess(final Response<VideoQueryOrderResponse> response) {
                ifViewAttached(new ViewAction<HimalayaPlayView>() {
                    @Override
                    public void run(@NonNull HimalayaPlayView view) {
                        onStopLoading();
                        VideoQueryOrderResponse.VideoQueryOrderData result = response.body().data;
                        if (result == null) {
                            return;
                        }
                        if (result.orderStatus == 2) {
                            mVideoChargeStatus = 2;
                            mView.updateChargeState(isFree());
                        } else if (result.orderStatus == 1) {
                            mPayPresenter.showPayDialog(mTitle, result);
                        } else {
                            mPayPresenter.showCouponDialog(mTitle, mView.getCid(), 0, 2, result);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                //查询最新的支付状态失败，提示网络错误
                ifViewAttached(new ViewAction<HimalayaPlayView>() {
                    @Override
                    public void run(@NonNull HimalayaPlayView view) {
                        onStopLoading();
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.video_net_error), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Free means either a free charge type or a paid-for status. For example, type 1 with status 1
     * gives false, and type 1 with status 2 gives true.
     */
    private boolean isFree() {
        return mVideoChargeType == 0 || mVideoChargeStatus == 2;
    }

    /**
     * Counts consecutive failed charge-detail requests. It is reset to 0 on success or once the
     * limit is reached, so each call to initChargeStatus gets a fresh budget.
     */
    private int videoDetailRetryTime = 0;
    private static final int VIDEO_DETAIL_RETRY_LIMIT = 3;

    public void initChargeStatus() {
        if (mVideoChargeType == 1) { //收费：判断用户是否有权限限观看
            // Pushes the current state right away, before the cache or network can change it.
            mView.updateChargeState(isFree());
            String accountId = AccountUtil.getAccountId();
            // The cache is keyed by content id and account, so a different user does not inherit
            // another user's paid status.
            VideoChargeInfoBean chargeInfoBean = ChannelRepository.getInstance().getChargeInfo(mView.getCid(), accountId);
            if (chargeInfoBean == null) {
                //第一次获取
                //需要调用接口看是否需要付费
                mVideoChargeStatus = 1;
            } else {
                mVideoChargeStatus = chargeInfoBean.status;
                mPayPresenter.changeChargeStatus(chargeInfoBean.status);
                if (chargeInfoBean.status == 2) { //已经支付过了
                    mPayPresenter.getData().status = 2;
                    mView.updateChargeState(isFree());
                }
            }

            //如果付费状态是未付费(1)或4，查询付费详情
            if (mVideoChargeStatus == 1 || mVideoChargeStatus == 4) {
                // On success the server status replaces the local one, the view is updated and the
                // status is cached.
                mPayPresenter.requestVideoChargeDetail(mView.getCid(), 0,
                        new ResponseCallback<VideoChargeDetailResponse>() {
                            @Override
                            public void onSuccess(final Response<VideoChargeDetailResponse> response) {
                                ifViewAttached(new ViewAction<HimalayaPlayView>() {
                                    @Override
                                    public void run(@NonNull HimalayaPlayView view) {
                                        VideoChargeDetailResponse videoChargeDetailResponse = response.body();
                                        if (videoChargeDetailResponse.data != null) {
                                            mVideoChargeStatus = videoChargeDetailResponse.data.status;
                                            mView.updateChargeState(isFree());
                                            videoDetailRetryTime = 0;
                                            //把付费状态保存本地
                                            ChannelRepository.getInstance().saveChargeInfo(
                                                    new VideoChargeInfoBean(AccountUtil.getAccountId(), mView.getCid(), videoChargeDetailResponse.data.status));
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onError(int i, String s) {
                                // Stops retrying once the page is closing. The helper returns
                                // false for a null activity, so in that case retries continue.
                                if (isFinishing((Activity) mView.getContext())) {
                                    return;
                                }
                                //失败重试3次
                                if (videoDetailRetryTime < VIDEO_DETAIL_RETRY_LIMIT) {
                                    videoDetailRetryTime += 1;
                                    mPayPresenter.requestVideoChargeDetail(mView.getCid(), 0, this);
                                } else {
                                    videoDetailRetryTime = 0;
                                }
                            }
                        });
            }
        } else {
            mView.updateChargeState(isFree());
        }
    }

    private boolean isFinishing(Activity activity) {
        if (activity != null && activity.isFinishing()) {
            return true;
        }
        return false;
    }

    public void getAudioPlayList() {
        ChannelRepository.getInstance().loadAudioPlayList(mView.getContext(), mView.getCid(), new DataCallback<VideoPageData>() {
            @Override
            public void onSuccess(final VideoPageData videoPageData) {
                ifViewAttached(new ViewAction<HimalayaPlayView>() {
                    @Override
                    public void run(@NonNull HimalayaPlayView view) {
                        view.showAudioPlayList(videoPageData);
                    }
                });
            }

            @Override
            public void onFailed() {
                ifViewAttached(new ViewAction<HimalayaPlayView>() {
                    @Override
                    public void run(@NonNull HimalayaPlayView view) {
                        view.showNetError();
                    }
                });

            }
        });
    }


    @Override
    public void detachView() {
        // Releases the pay presenter after the base class detaches the view, so payment work tied
        // to this page ends with it.
        super.detachView();
        release();
    }

    @Override
    public void onStartLoading() {
        ifViewAttached(new ViewAction<HimalayaPlayView>() {
            @Override
            public void run(@NonNull HimalayaPlayView view) {
                mView.showLoading();
            }
        });
    }

    @Override
    public void onStopLoading() {
        ifViewAttached(new ViewAction<HimalayaPlayView>() {
            @Override
            public void run(@NonNull HimalayaPlayView view) {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void onPayed() {
        mVideoChargeStatus = 2;
        mView.updateChargeState(isFree());
    }

    /**
     * Waits 500 ms and then re-runs initChargeStatus, but only if a view is still set and its
     * activity is not finishing.
     */
    @Override
    public void onReloadPayStatus() {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView != null && !isFinishing((Activity) mView.getContext())) {
                    initChargeStatus();
                }
            }
        }, 500l);

    }


    /**
     * On success the page is marked paid and status 2 is cached, so the next initChargeStatus
     * skips the network fetch.
     */
    @Override
    public void onPayResult(final boolean success) {
        ifViewAttached(new ViewAction<HimalayaPlayView>() {
            @Override
            public void run(@NonNull HimalayaPlayView view) {
                showPayResult(success);
                if (success) {
                    mVideoChargeStatus = 2;
                    mView.updateChargeState(isFree());
                    //把付费状态保存本地
                    ChannelRepository.getInstance().saveChargeInfo(new VideoChargeInfoBean(AccountUtil.getAccountId(), view.getCid(), 2));
                }
            }
        });
    }

    private void showPayResult(final boolean success) {
        ifViewAttached(new ViewAction<HimalayaPlayView>() {
            @Override
            public void run(@NonNull HimalayaPlayView view) {
                // The view is cast to Activity, so it must be one to show the toast.
                PayResultToast.makeToast((Activity) view, success, 2000).show();
            }
        });
    }

    public void release() {
        if (mPayPresenter != null) {
            mPayPresenter.release();
        }
    }
}
