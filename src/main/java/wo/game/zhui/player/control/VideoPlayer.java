/*
 * Declares the playback contract that player controls implement. It covers the lifecycle from
 * setDataSource or play through pause, resume, stop, reset and release, as well as seeking, state
 * queries and render options. It also manages the receiver group, its shared GroupValue and the
 * error, player and receiver event listeners. The state constants run from 1 to 4 in the order
 * playback moves through them.
 */
package wo.game.zhui.player.control;

import android.view.ViewGroup;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.render.AspectRatio;

/**
 * 接口，对于播放器控制的定义。
 */
public interface VideoPlayer {

    int STATE_INITIALIZED = 1;//初始化状态
    int STATE_PREPARED = 2;//准备就绪
    int STATE_PLAYING = 3;//播放开始
    int STATE_PAUSED = 4;//播放暂停

    void release();

    /**
     * Takes the target position in milliseconds.
     */
    void seekTo(int msec);

    void attachContainer(ViewGroup viewGroup);

    void setDataSource(DataSource dataSource);

    void play(DataSource dataSource, boolean updateRender);

    void setDataProvider(IDataProvider dataProvider);

    void addGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener updateListener);

    void setReceiverGroup(IReceiverGroup receiverGroup);

    /**
     * Receivers are addressed by string key, such as the keys ReceiverGroupFactory registers.
     */
    void removeReceiver(String key);

    void addReceiver(String key, IReceiver iReceiver);

    /**
     * Writes one entry into the GroupValue that the receivers share.
     */
    void setGroupValue(String key, Object value);

    void setMute(boolean mute);

    boolean removeOnErrorEventListener(OnErrorEventListener listener);

    boolean removeOnPlayerEventListener(OnPlayerEventListener listener);

    boolean removeOnReceiverEventListener(OnReceiverEventListener listener);

    GroupValue getGroupValue();

    void setOnErrorEventListener(OnErrorEventListener listener);

    void setOnPlayerEventListener(OnPlayerEventListener listener);

    void removeGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener updateListener);

    void setOnReceiverEventListener(OnReceiverEventListener listener);

    IReceiverGroup getReceiverGroup();

    void reset();

    int getCurrentPosition();

    int getState();

    boolean isInPlaybackState();

    boolean isPlaying();

    void pause();

    void resume();

    void setAspectRatio(AspectRatio aspectRatio);

    void setRenderType(int renderType);

    void stop();

}
