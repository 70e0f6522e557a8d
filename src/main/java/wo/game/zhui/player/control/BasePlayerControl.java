package wo.game.zhui.player.control;

import android.os.Bundle;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;

/**
 * One shared player that can be moved between containers. Subclasses build the RelationAssist
 * and choose the render; player, error and receiver events are passed to the on* hooks.
 */
public abstract class BasePlayerControl implements OnPlayerEventListener, OnErrorEventListener, OnReceiverEventListener {
    public RelationAssist relationAssist;
    public DataSource dataSource;
    public boolean mute;
    public int state;

    protected BasePlayerControl() {
        relationAssist = createRelationAssist();
        relationAssist.setOnPlayerEventListener((code, bundle) -> {
            if (code == OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE) {
                state = bundle != null ? bundle.getInt("int_data", state) : state;
                onStateChanged(state, bundle);
            }
            onPlayerEvent(code, bundle);
        });
        relationAssist.setOnErrorEventListener(this);
        relationAssist.setOnReceiverEventListener(this);
        setupRender();
    }

    public abstract RelationAssist createRelationAssist();

    public abstract void setupRender();

    public abstract void onDataSourceChanged(DataSource data);

    public abstract void onStateChanged(int newState, Bundle bundle);

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    public void setRenderType(int renderType) {
        relationAssist.setRenderType(renderType);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        relationAssist.setAspectRatio(aspectRatio);
    }

    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        relationAssist.setReceiverGroup(receiverGroup);
    }

    public IReceiverGroup getReceiverGroup() {
        return relationAssist.getReceiverGroup();
    }

    /** The shared values of the receiver group, or null when no group is set. */
    public GroupValue getGroupValue() {
        IReceiverGroup group = getReceiverGroup();
        return group instanceof ReceiverGroup ? ((ReceiverGroup) group).getGroupValue() : null;
    }

    public void removeReceiver(String key) {
        IReceiverGroup group = getReceiverGroup();
        if (group instanceof ReceiverGroup) {
            ((ReceiverGroup) group).removeReceiver(key);
        }
    }

    /** Moves the player view into the container and starts the current data source. */
    public void attachContainer(ViewGroup container) {
        relationAssist.attachContainer(container);
        if (dataSource != null && !relationAssist.isInPlaybackState()) {
            relationAssist.play();
        }
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        relationAssist.setDataSource(dataSource);
        onDataSourceChanged(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        float volume = mute ? 0f : 1f;
        relationAssist.setVolume(volume, volume);
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isPlaying() {
        return relationAssist.isPlaying();
    }

    public int getCurrentPosition() {
        return relationAssist.getCurrentPosition();
    }

    public int getDuration() {
        return relationAssist.getDuration();
    }

    public void play() {
        relationAssist.play();
    }

    public void pause() {
        relationAssist.pause();
    }

    public void resume() {
        relationAssist.resume();
    }

    public void seekTo(int msc) {
        relationAssist.seekTo(msc);
    }

    public void stop() {
        relationAssist.stop();
    }

    public void reset() {
        relationAssist.reset();
    }

    public void release() {
        relationAssist.destroy();
        dataSource = null;
    }
}
