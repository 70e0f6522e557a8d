// Stand-in for PlayerBase (com.kk.taurus, not served here): one player view moved between containers on demand.
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class RelationAssist implements AssistPlay {
    private final BaseVideoView videoView;
    private OnAssistPlayEventHandler assistHandler;
    private IDataProvider dataProvider;

    public RelationAssist(Context context) {
        videoView = new BaseVideoView(context);
        videoView.setEventHandler(new OnVideoViewEventHandler() {
            @Override
            public void onAssistHandle(BaseVideoView view, int eventCode, Bundle bundle) {
                if (assistHandler != null) assistHandler.onAssistHandle(RelationAssist.this, eventCode, bundle);
            }
        });
    }

    public BaseVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        videoView.setOnPlayerEventListener(listener);
    }

    @Override
    public void setOnErrorEventListener(OnErrorEventListener listener) {
        videoView.setOnErrorEventListener(listener);
    }

    @Override
    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        videoView.setOnReceiverEventListener(listener);
    }

    @Override
    public void setEventAssistHandler(OnAssistPlayEventHandler handler) {
        assistHandler = handler;
    }

    @Override
    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        videoView.setReceiverGroup(receiverGroup);
    }

    @Override
    public IReceiverGroup getReceiverGroup() {
        return videoView.getReceiverGroup();
    }

    @Override
    public void setDataProvider(IDataProvider provider) {
        if (dataProvider != null) dataProvider.destroy();
        dataProvider = provider;
        if (provider != null) {
            provider.setOnProviderListener(new IDataProvider.OnProviderListener() {
                @Override
                public void onProviderDataStart() {
                }

                @Override
                public void onProviderDataSuccess(int code, Bundle bundle) {
                    Object data = bundle == null ? null : bundle.getSerializable(EventKey.SERIALIZABLE_DATA);
                    if (data instanceof DataSource) {
                        videoView.setDataSource((DataSource) data);
                        videoView.start();
                    }
                }

                @Override
                public void onProviderError(int code, Bundle bundle) {
                }
            });
        }
    }

    @Override
    public void attachContainer(ViewGroup userContainer) {
        if (videoView.getParent() == userContainer) return;
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        if (userContainer != null) {
            userContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private DataSource pending;

    @Override
    public void setDataSource(DataSource dataSource) {
        pending = dataSource;
    }

    @Override
    public void play() {
        play(false);
    }

    @Override
    public void play(boolean updateRender) {
        if (pending == null) return;
        DataSource source = pending;
        if (dataProvider != null) {
            dataProvider.handleSourceData(source);
        } else {
            videoView.setDataSource(source);
            videoView.start();
        }
    }

    @Override
    public void setRenderType(int renderType) {
        videoView.setRenderType(renderType);
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        videoView.setAspectRatio(aspectRatio);
    }

    @Override
    public void setVolume(float left, float right) {
        videoView.setVolume(left, right);
    }

    @Override
    public boolean isInPlaybackState() {
        return videoView.isInPlaybackState();
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public int getState() {
        return videoView.getState();
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public void resume() {
        videoView.resume();
    }

    @Override
    public void seekTo(int msc) {
        videoView.seekTo(msc);
    }

    @Override
    public void stop() {
        videoView.stop();
    }

    @Override
    public void reset() {
        videoView.stop();
    }

    @Override
    public void rePlay(int msc) {
        videoView.rePlay(msc);
    }

    @Override
    public void destroy() {
        if (dataProvider != null) dataProvider.destroy();
        videoView.stopPlayback();
        attachContainer(null);
    }
}
