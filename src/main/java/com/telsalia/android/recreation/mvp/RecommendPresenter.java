/*
 * Loads one channel's data page by page and checks whether a channel still exists, reporting the
 * results to an attached RecreationBaseChannelFragment. Both requests go through the repository
 * held by the RecreationDataManager singleton and answer through callbacks. Every update to the
 * fragment runs through ifViewAttached, so nothing reaches the fragment once it is detached.
 */
package com.telsalia.android.recreation.mvp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.VODataCallback;
import com.telsalia.android.recreation.data.RecreationRepository2;
import com.telsalia.android.recreation.data.datasource.DataSource;
import com.telsalia.android.recreation.data.dto.IPagedData;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.mvp.view.RecreationBaseChannelFragment;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;

import java.util.List;

public class RecommendPresenter extends RecreationChannelBasePresenter {
    public RecommendPresenter(RecreationRepository2 repository) {
        super(repository);
    }

    /**
     * Page 1 is the first page, and only its failure switches the fragment to the error state. A
     * failed later page leaves the shown content in place and only informs the callback, which may
     * be null.
     */
    public void getSingleChannelData(int channelId, boolean force, boolean showLoading, int pageNum, VODataCallback<IPagedData> callback) {
        if (showLoading) {
            ifViewAttached(RecreationBaseChannelFragment::showLoading);
        }

        RecreationDataManager.getInstance().getRecreationRepository2().getSingleChannelData(channelId,
                force, pageNum, new DataSource.SourceDataCallback<IPagedData>() {
                    @Override
                    public void onFailed(int errorCode, String desc) {
                        if (pageNum == 1) {
                            ifViewAttached(RecreationBaseChannelFragment::showError);
                        }
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onSuccess(IPagedData o) {
                        // The caller's onSuccess runs inside the view action, so it is skipped
                        // when no fragment is attached. onFailed, by contrast, is called whether
                        // or not a fragment is attached.
                        ifViewAttached(fragment -> {
                            fragment.refreshData(o, pageNum);
                            if (callback != null) {
                                callback.onSuccess(o);
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the full channel list and looks for channelId in it. For example, with channels 3, 5
     * and 8, id 5 calls onRefreshSuccess and id 7 calls channelInvalid. An empty list counts as
     * invalid. The callback must be non-null, and neither outcome happens without an attached
     * fragment.
     */
    public void refreshChannelData(Context context, int channelId, OnRefreshChannleCallback callback) {
        RecreationDataManager.getInstance().getRecreationRepository2().getAllChannels(context,
                new DataSource.SourceDataCallback<List<MidChannel>>() {
                    @Override
                    public void onFailed(int errorCode, String desc) {
                        // A failure only shows the error state; the callback is not told.
                        ifViewAttached(new MvpBasePresenter.ViewAction<RecreationBaseChannelFragment>() {
                            @Override
                            public void run(@NonNull RecreationBaseChannelFragment recreationFragment) {
                                recreationFragment.showError();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<MidChannel> midChannels) {
                        ifViewAttached(new MvpBasePresenter.ViewAction<RecreationBaseChannelFragment>() {
                            @Override
                            public void run(@NonNull RecreationBaseChannelFragment recreationFragment) {
                                // Stays true unless some channel matches; the loop stops at the
                                // first match.
                                boolean isInvalid = true;
                                for (MidChannel channel : midChannels) {
                                    if (channel.getChannelId() == channelId) {
                                        isInvalid = false;
                                        break;
                                    }
                                }
                                if (!isInvalid) {
                                    callback.onRefreshSuccess();
                                } else {
                                    recreationFragment.channelInvalid(context);
                                }
                            }
                        });
                    }
                });
    }

    public interface OnRefreshChannleCallback {

        void onRefreshSuccess();

    }
}
