/*
 * Base class for player UI plugins. It extends the lazily inflated show/hide layout and holds the
 * state a plugin shares with its player: the bound player view, the playing and mute flags, the
 * operation and seek listeners, the init bundle, the player callback and the report event. The
 * setters store these values and the getters read them back, so the flags reflect only what
 * callers last pushed in through setPlaying and setMute. Binding a player through setPlayer
 * triggers the onPlayerSet hook, which subclasses override to register on the player's event bus
 * or to start work that needs the player.
 */
package com.alipay.mobile.beehive.video.plugin.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.beehive.utils.event.BeeEventBus;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.listeners.BeeVideoPlayerListener;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;
import com.alipay.mobile.beehive.video.view.BeeVideoPlayerView;

/**
 *
 * @ClassName: BaseUIPlugin
 * @Description: 继承自LazyLoadView，实现IPlayerPlugin接口，当前基类代表一个播放器插件，如底栏、顶栏等
 *
 */
public abstract class BaseUIPlugin extends LazyLoadView implements IPlayerPlugin, BeeEventBus.IEventListener {

    /**
     * 插件使用的播放器
     */
    public BeeVideoPlayerView mPlayer;

    /**
     * 是否正在播放
     */
    public volatile boolean mIsPlaying = false;

    /**
     * 是否静音
     */
    public volatile boolean mIsMute = false;

    /**
     * 操作接口
     */
    public IOperListener mOperListener;

    /**
     * 拖动进度条相关接口
     */
    public ISeekOperListener mSeekListener;

    /**
     * 初始化参数
     */
    public Bundle mBundle;

    /**
     * 上下文
     */
    public Context mContext;

    /**
     * 回调接口
     */
    public BeeVideoPlayerListener mPlayerListener;

    /**
     * 埋点事件
     */
    public VideoReportEvent mReportEvent;

    /**
     * Each constructor keeps the context in this class's own mContext, which hides the field of
     * the same name in LazyLoadView; the superclass constructor assigns that one, so both end up
     * holding the same context.
     */
    public BaseUIPlugin(Context context) {
        super(context);
        this.mContext = context;
    }

    public BaseUIPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public BaseUIPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Progress updates are ignored by default; subclasses that display progress override these.
     */
    @Override
    public void updateProgress(long pos, long duration, int bufProgress) {

    }

    @Override
    public void updateProgress(long pos, long duration, long processPos, int percent) {

    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setBeeVideoPlayerListener(BeeVideoPlayerListener listener) {
        this.mPlayerListener = listener;
    }

    @Override
    public void setInitParams(Bundle params) {
        this.mBundle = params;
    }

    @Override
    public void setMute(boolean mute) {
        this.mIsMute = mute;
    }

    @Override
    public void setOperListener(IOperListener listener) {
        mOperListener = listener;
    }

    /**
     * 将插件与PlayerView绑定
     * @param player
     */
    public void setPlayer(BeeVideoPlayerView player) {
        // Rebinding the same player returns early, so onPlayerSet and any registration it does run
        // only when the player actually changes. Passing null while none is bound still stores
        // null and calls onPlayerSet.
        if (mPlayer != null && mPlayer == player) {
            return;
        }
        mPlayer = player;
        onPlayerSet();
    }

    /**
     * 在插件跟播放器绑定之后的回调方法
     */
    public void onPlayerSet() {
        // do nothing
    }

    @Override
    public void releaseControl() {
        // Hides the view and cancels any pending auto-hide through LazyLoadView, then clears the
        // operation and seek listeners so later clicks or drags no longer reach them; the player
        // and the other fields stay set.
        super.releaseControl();
        mSeekListener = null;
        mOperListener = null;
    }

    @Override
    public void setIsSeeking(boolean isSeeking) {
        // do nothing
    }

    @Override
    public void setPlaying(boolean playing) {
        this.mIsPlaying = playing;
    }

    /**
     * 设置埋点对象
     * @param event
     */
    public void setReportEvent(VideoReportEvent event) {
        this.mReportEvent = event;
    }

    @Override
    public void setSeekListener(ISeekOperListener seekListener) {
        mSeekListener = seekListener;
    }

    @Override
    public abstract void viewInflated(Context context, View root);

    /**
     * By default the event is reported as not consumed; subclasses that register on the bus
     * override this.
     */
    @Override
    public boolean consumeEvent(PlayerEvent event) {
        return false;
    }

}
