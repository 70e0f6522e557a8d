/*
 * Handles share and like for the item that the player manager's data provider marks as current. A
 * like made while logged out opens the login route and is stored in the pending fields. A receiver
 * registered in the constructor for the account's logged-in broadcast then applies that like once.
 * release must be called to unregister that receiver.
 */
package com.telsalia.android.recreation.mvp.page;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.bean.IFeedsPlayVideoBean;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.mvp.view.FeedsShareUtil;
import com.telsalia.android.recreation.util.FeedsVideoReportUtil;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;

import org.greenrobot.eventbus.EventBus;

public class FullScreenVideoPlayerExFunction {

    public ReceiverUtil<Void> mReceiverUtil;
    public IPlayerManagaer mManager;
    public Activity mHost;
    /**
     * pendingIsLike, pendingIndex and pending keep the last like made while logged out; a second
     * tap before login replaces the first.
     */
    public boolean pendingIsLike;
    public int pendingIndex;
    public IFeedsPlayVideoBean pending;

    public FullScreenVideoPlayerExFunction(Activity mHost, IPlayerManagaer manager) {
        this.mHost = mHost;
        this.mManager = manager;
        mReceiverUtil = new ReceiverUtil<>(mHost);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(InterfaceManager.getInstance().getAccountInfo().getMobileLoginedAction());
        // The callback ignores its value and calls onLogin; onReceive returns null because nothing
        // in the intent is used.
        mReceiverUtil.registerReceiver(new ReceiverUtil.CallbackRunnable<Void>(v -> onLogin()) {
            @Override
            public Void onReceive(Intent intent) {
                return null;
            }
        }, intentFilter);
    }

    public void onClickShare() {
        if (mManager instanceof IPlayerManagerEx) {
            IVideoDataProvider dataProvider = ((IPlayerManagerEx) mManager).getDataProvider();
            Object data = dataProvider.getCurrentPlaying();
            if (data instanceof IFeedsPlayVideoBean) {
                FeedsShareUtil.shareFeedsBean((IFeedsPlayVideoBean) data, mHost, isFullScreen());
            }
        }
    }

    public boolean isFullScreen() {
        // Returns false when the manager lacks the extended API.
        return mManager instanceof IPlayerManagerEx && ((IPlayerManagerEx) mManager).isFullScreenPlaying();
    }

    public void onClickLike(boolean like) {
        // index stays 0 and bean stays null for a manager without the extended API, so the method
        // returns early.
        int index = 0;
        IFeedsPlayVideoBean bean = null;
        if (mManager instanceof IPlayerManagerEx) {
            IVideoDataProvider dataProvider = ((IPlayerManagerEx) mManager).getDataProvider();
            Object data = dataProvider.getCurrentPlaying();
            index = dataProvider.getCurrentPlayIndex();
            if (data instanceof IFeedsPlayVideoBean) {
                bean = (IFeedsPlayVideoBean) data;
            }
        }

        if (bean == null) {
            return;
        }
        if (!InterfaceManager.getInstance().getAccountInfo().isLogIn()) {
            // remember the like until the login broadcast arrives
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            paramBuilder.setRequestCode(0);
            // Opens the login route as single-top with request code 0; the like is stored rather
            // than applied.
            Protocol_2.to(mHost, "account/login", paramBuilder);
            pendingIsLike = like;
            pendingIndex = index;
            pending = bean;
        } else {
            // When logged in, the bean flag is set now and the change is reported at once.
            bean.setLiked(like);
            notifyItemChanged(bean, like, index);

        }
    }

    /**
     * Reports the like to the repository by cid and tag, logs analytics with the full-screen state
     * and posts ClickLikeEvent with the player type and index.
     */
    private void notifyItemChanged(IFeedsPlayVideoBean bean, boolean like, int index) {
        RecreationDataManager.getInstance().getRecreationRepository2().reportLikeOrCancel(
                bean.getCid(), bean.getTag(), like);
        FeedsVideoReportUtil.INSTANCE.reportFeedsVideoLike(bean.getCid(), bean.getAlgorithm(), like, isFullScreen());
        EventBus.getDefault().post(new CRGTPlayerEvent.ClickLikeEvent(mManager.getInstanceType(), index, like));
    }

    /**
     * Applies the stored like to the stored bean at login, then reports it for the stored
     * bean and index. pending is cleared either way, so it applies once.
     */
    private void onLogin() {
        if (pending != null) {
            pending.setLiked(pendingIsLike);
            notifyItemChanged(pending, pendingIsLike, pendingIndex);
        }
        pending = null;
    }

    public void release() {
        // Unregisters the login receiver from the host; the activity calls this in onDestroy.
        mReceiverUtil.release();
    }
}
