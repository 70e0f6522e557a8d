/*
 * Loads the list of all channels for the top-level recreation view, then selects the tab given by
 * foreChannelId. getData records startLoadTime, optionally shows loading, and on success hands the
 * list to a RecreationFragment before calling showChannel. setForeChannelId must run before the
 * result arrives for its value to be used.
 */
package com.telsalia.android.recreation.mvp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.data.datasource.DataSource;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.mvp.view.RecreationBaseView;
import com.telsalia.android.recreation.mvp.view.RecreationFragment;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;

import java.util.List;

public class RecreationPresenter extends MvpBasePresenter<RecreationBaseView> {
    /**
     * Stays 0 until setForeChannelId is called.
     */
    public int foreChannelId;

    public long startLoadTime;

    public void getData(Context context, boolean force, boolean showLoading) {
        // Recorded before the request starts, so getStartLoadTime returns the moment this load
        // began.
        startLoadTime = System.currentTimeMillis();
        if (showLoading) {
            ifViewAttached(new ViewAction<RecreationBaseView>() {
                @Override
                public void run(@NonNull RecreationBaseView recreationBaseView) {
                    recreationBaseView.showLoading();
                }
            });
        }
        RecreationDataManager.getInstance().getRecreationRepository2().getAllChannels(context,
                new DataSource.SourceDataCallback<List<MidChannel>>() {
                    @Override
                    public void onFailed(int errorCode, String desc) {
                        ifViewAttached(RecreationBaseView::showError);
                    }

                    @Override
                    public void onSuccess(List<MidChannel> channelList) {
                        ifViewAttached(view -> {
                            // Content display and tab switching happen only when the attached view
                            // is a RecreationFragment; any other RecreationBaseView gets nothing
                            // on success.
                            if (view instanceof RecreationFragment) {
                                ((RecreationFragment) view).showContent(channelList);
                                showChannel(foreChannelId);
                            }
                        });
                    }
                });
    }

    public void showChannel(int position) {
        // Casts without a check, so the attached view must be a RecreationFragment or a
        // ClassCastException is thrown.
        ifViewAttached(view -> ((RecreationFragment) view).changeTab(position));
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public void setForeChannelId(int channelId) {
        this.foreChannelId = channelId;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }
}
