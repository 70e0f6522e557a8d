/*
 * Loads the recommend or video feed for a channel page and checks whether a channel still exists,
 * pushing the results into an attached RecreationBaseChannelFragment. getSingleChannelData builds
 * a FeedsVideoListRequest and sends it through the repository held by RecreationDataManager. On
 * reply it refreshes the view and then calls the optional callback. refreshChannelData fetches the
 * full channel list and either confirms the channel or tells the view the channel is invalid. The
 * static isFirst flag is shared by every instance, so the first feed request in the process is
 * tagged differently from all later ones.
 */
package com.telsalia.android.recreation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsalia.android.location.LocationModule;
import com.telsalia.android.recreation.data.RecreationRepository2;
import com.telsalia.android.recreation.data.datasource.DataSource;
import com.telsalia.android.recreation.data.dto.IPagedData;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.network.FeedsVideoListRequest;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.mvp.RecommendPresenter;
import com.telsalia.android.recreation.mvp.page.IVideoDataProvider;
import com.telsalia.android.recreation.mvp.view.RecreationBaseChannelFragment;
import com.telsalia.ilife.common.report.ReportConfig;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;

import java.util.List;

/**
 * 内容：推荐列表和视频列表数据处理
 *
 */

public class FeedsVideoPresenter extends RecommendPresenter {

    /**
     * Static, so it is cleared by the first getSingleChannelData call on any instance and stays
     * false for the rest of the process.
     */
    public static boolean isFirst = true;
    /**
     * Passed to the view's refreshData on every successful load.
     */
    public IVideoDataProvider<Object> mDataProvider;
    public int mInitCid;

    public FeedsVideoPresenter(RecreationRepository2 recreationRepository2,
                               IVideoDataProvider dataProvider) {
        super(recreationRepository2);
        this.mDataProvider = dataProvider;
    }

    /**
     * Shows loading only when isFirstLoad is true, then sends one feed request. On success the
     * view is refreshed before the callback runs. On failure, only page 1 shows the error view,
     * and the callback's onFailed always runs when a callback is given.
     */
    @Override
    public void getSingleChannelData(int cid, boolean mIsAutumnNight, boolean isFirstLoad,
                                     int page, final VODataCallback<IPagedData> callback) {
        if (isFirstLoad) {
            ifViewAttached(new MvpBasePresenter.ViewAction<RecreationBaseChannelFragment>() {
                @Override
                public void run(@NonNull RecreationBaseChannelFragment view) {
                    view.showLoading();
                }
            });
        }
        FeedsVideoListRequest request = new FeedsVideoListRequest();
        int refreshFlag;
        // The refresh flag is 3 for the very first request in the process, 2 for a later page-1
        // reload, and 1 for any further page. For example, the first call with page 1 sends 3, the
        // next call with page 1 sends 2, and a call with page 2 sends 1.
        if (isFirst) {
            refreshFlag = 3;
        } else if (page == 1) {
            refreshFlag = 2;
        } else {
            refreshFlag = 1;
        }
        // Cleared before the request is sent, so a failed first request still makes the next call
        // use flag 2 or 1.
        isFirst = false;
        request.getParams().setRefreshFlag(refreshFlag);
        request.getParams().setImei(ReportConfig.getInstance().getDeviceID());
        request.getParams().setTrainId(InterfaceManager.getInstance().getWifiStatusInfo().getCarId());
        // Location is optional; without a module or a location fix, city code and name are left
        // unset on the request.
        if (LocationModule.get() != null && LocationModule.get().getLocation() != null) {
            request.getParams().setCityCode(LocationModule.get().getLocation().getCityCode());
            request.getParams().setCityName(LocationModule.get().getLocation().getCity());
        }
        RecreationDataManager.getInstance().getRecreationRepository2().getFeedsVideoListData(request, new DataSource.SourceDataCallback<IPagedData>() {
            @Override
            public void onSuccess(final IPagedData pagedData) {
                // Both the view refresh and the success callback sit inside ifViewAttached. If the
                // view has detached by the time data arrives, the caller's callback is never told
                // of the success.
                ifViewAttached(new MvpBasePresenter.ViewAction<RecreationBaseChannelFragment>() {
                    @Override
                    public void run(@NonNull RecreationBaseChannelFragment view) {
                        view.refreshData(pagedData, page, mDataProvider);
                        if (callback != null) {
                            callback.onSuccess(pagedData);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failures on later pages do not replace the list with an error view; only the
                // callback hears about them.
                if (page == 1) {
                    ifViewAttached(new MvpBasePresenter.ViewAction<RecreationBaseChannelFragment>() {
                        @Override
                        public void run(@NonNull RecreationBaseChannelFragment view) {
                            view.showError();
                        }
                    });
                }
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Succeeds only if channelId appears in the freshly fetched channel list. The callback is
     * invoked on the first match and is not null-checked, so it must be non-null. When there is no
     * match, the view is told the channel is invalid. A fetch failure shows the error view and
     * never reaches the callback.
     */
    public void refreshChannelData(final Context context, final int channelId, final OnRefreshChannleCallback callback) {
        RecreationDataManager.getInstance().getRecreationRepository2().getAllChannels(context, new DataSource.SourceDataCallback<List<MidChannel>>() {
            @Override
            public void onSuccess(final List<MidChannel> channelDetailInfoBeans) {
                ifViewAttached(new MvpBasePresenter.ViewAction<RecreationBaseChannelFragment>() {
                    @Override
                    public void run(@NonNull RecreationBaseChannelFragment view) {
                        for (MidChannel channelInfo : channelDetailInfoBeans) {
                            if (channelInfo.getChannelId() == channelId) {
                                callback.onRefreshSuccess();
                                return;
                            }
                        }
                        view.channelInvalid(context);
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                ifViewAttached(new MvpBasePresenter.ViewAction<RecreationBaseChannelFragment>() {
                    @Override
                    public void run(@NonNull RecreationBaseChannelFragment view) {
                        view.showError();
                    }
                });
            }
        });
    }

    /**
     * Notified only when the requested channel is still present in the channel list.
     */
    public interface OnRefreshChannleCallback {
        void onRefreshSuccess();
    }

    public void setInitCid(int cid) {
        this.mInitCid = cid;
    }
}
