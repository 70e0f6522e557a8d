// Stand-in for PlayerBase (com.kk.taurus, not served here): a video view (TextureView plus cover layer) over MediaPlayer.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.player.MediaPlayerCore;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.record.PlayRecordManager;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

public class BaseVideoView extends FrameLayout {
    private TextureView textureView;
    private FrameLayout coverContainer;
    private MediaPlayerCore core;
    private Surface surface;
    private IReceiverGroup receiverGroup;
    private OnVideoViewEventHandler eventHandler;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;
    private OnReceiverEventListener onReceiverEventListener;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int renderType;
    private boolean needMute;
    private GestureDetector gestureDetector;

    private final OnReceiverEventListener internalReceiverListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            if (eventHandler != null) eventHandler.onAssistHandle(BaseVideoView.this, eventCode, bundle);
            if (onReceiverEventListener != null) onReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    };

    private final IReceiverGroup.OnReceiverGroupChangeListener groupChangeListener = new IReceiverGroup.OnReceiverGroupChangeListener() {
        @Override
        public void onReceiverAdd(String key, IReceiver receiver) {
            attachReceiver(receiver);
        }

        @Override
        public void onReceiverRemove(String key, IReceiver receiver) {
            detachReceiver(receiver);
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        core = new MediaPlayerCore(context, new MediaPlayerCore.Callback() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                dispatchPlayerEvent(eventCode, bundle);
            }

            @Override
            public void onErrorEvent(int eventCode, Bundle bundle) {
                dispatchErrorEvent(eventCode, bundle);
            }
        });
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                core.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                core.setSurface(null);
                if (surface != null) surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverContainer = new FrameLayout(context);
        addView(coverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                forEachGesture(l -> l.onDown(e));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                forEachGesture(l -> l.onSingleTapUp(e));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                forEachGesture(l -> l.onDoubleTap(e));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                forEachGesture(l -> l.onScroll(e1, e2, distanceX, distanceY));
                return true;
            }
        });
    }

    private interface GestureCall {
        void call(OnTouchGestureListener listener);
    }

    private void forEachGesture(GestureCall call) {
        if (receiverGroup == null) return;
        receiverGroup.forEach(r -> {
            if (r instanceof OnTouchGestureListener) call.call((OnTouchGestureListener) r);
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            forEachGesture(OnTouchGestureListener::onEndGesture);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int vw = core.getVideoWidth();
        int vh = core.getVideoHeight();
        int tw = w;
        int th = h;
        switch (aspectRatio) {
            case AspectRatio_16_9:
                th = Math.min(h, w * 9 / 16);
                tw = th * 16 / 9;
                break;
            case AspectRatio_4_3:
                th = Math.min(h, w * 3 / 4);
                tw = th * 4 / 3;
                break;
            case AspectRatio_ORIGIN:
                if (vw > 0 && vh > 0) {
                    tw = Math.min(w, vw);
                    th = Math.min(h, vh);
                }
                break;
            case AspectRatio_FIT_PARENT:
                if (vw > 0 && vh > 0) {
                    th = (int) ((long) w * vh / vw);
                    if (th > h) {
                        th = h;
                        tw = (int) ((long) h * vw / vh);
                    }
                }
                break;
            case AspectRatio_FILL_PARENT:
            case AspectRatio_MATCH_PARENT:
            default:
                break;
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(tw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(th, MeasureSpec.EXACTLY));
    }

    // ---- receivers

    public void setReceiverGroup(IReceiverGroup group) {
        if (receiverGroup == group) return;
        if (receiverGroup != null) {
            receiverGroup.forEach(this::detachReceiver);
            receiverGroup.setOnReceiverGroupChangeListener(null);
        }
        receiverGroup = group;
        if (group != null) {
            group.setOnReceiverGroupChangeListener(groupChangeListener);
            group.forEach(this::attachReceiver);
        }
    }

    public IReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    /** The level of each cover shown, which orders them (a view's tag needs an app's own id). */
    private final java.util.Map<View, Integer> coverLevels = new java.util.WeakHashMap<>();

    private void attachReceiver(IReceiver receiver) {
        receiver.bindReceiverEventListener(internalReceiverListener);
        if (receiver instanceof BaseCover) {
            BaseCover cover = (BaseCover) receiver;
            View view = cover.getView();
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            int level = cover.getCoverLevel();
            int index = 0;
            while (index < coverContainer.getChildCount()) {
                Integer shown = coverLevels.get(coverContainer.getChildAt(index));
                if (shown != null && shown > level) break;
                index++;
            }
            coverLevels.put(view, level);
            coverContainer.addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void detachReceiver(IReceiver receiver) {
        receiver.bindReceiverEventListener(null);
        if (receiver instanceof BaseCover) {
            coverContainer.removeView(((BaseCover) receiver).getView());
        }
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE) requestLayout();
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE && PlayerConfig.isPlayRecordOpen()) {
            PlayRecordManager.reset(core.getDataSource());
        }
        if (receiverGroup != null) receiverGroup.forEach(r -> r.onPlayerEvent(eventCode, bundle));
        if (onPlayerEventListener != null) onPlayerEventListener.onPlayerEvent(eventCode, bundle);
    }

    private void dispatchErrorEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) receiverGroup.forEach(r -> r.onErrorEvent(eventCode, bundle));
        if (onErrorEventListener != null) onErrorEventListener.onErrorEvent(eventCode, bundle);
    }

    // ---- listeners

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        onReceiverEventListener = listener;
    }

    // ---- playback

    public void setDataSource(DataSource dataSource) {
        recordPosition();
        core.setDataSource(dataSource);
        core.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
    }

    public DataSource getDataSource() {
        return core.getDataSource();
    }

    public void start() {
        DataSource source = core.getDataSource();
        int pos = source != null ? source.getStartPos() : 0;
        if (pos <= 0 && PlayerConfig.isPlayRecordOpen()) pos = PlayRecordManager.getRecord(source);
        core.start(pos);
    }

    public void start(int msc) {
        core.start(msc);
    }

    public void pause() {
        recordPosition();
        core.pause();
    }

    public void resume() {
        core.resume();
    }

    public void seekTo(int msc) {
        core.seekTo(msc);
    }

    public void stop() {
        recordPosition();
        core.stop();
    }

    public void rePlay(int msc) {
        DataSource source = core.getDataSource();
        if (source == null) return;
        core.setDataSource(source);
        core.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
        core.start(msc);
    }

    public void stopPlayback() {
        recordPosition();
        core.destroy();
        if (receiverGroup != null) {
            receiverGroup.forEach(this::detachReceiver);
            receiverGroup.setOnReceiverGroupChangeListener(null);
            receiverGroup = null;
        }
    }

    private void recordPosition() {
        if (PlayerConfig.isPlayRecordOpen() && core.isInPlaybackState() && core.getState() != IPlayer.STATE_PLAYBACK_COMPLETE) {
            PlayRecordManager.record(core.getDataSource(), core.getCurrentPosition());
        }
    }

    public void setVolume(float left, float right) {
        core.setVolume(left, right);
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        core.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /** Only a TextureView render is available here; the type is kept. */
    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public boolean isInPlaybackState() {
        return core.isInPlaybackState();
    }

    public boolean isPlaying() {
        return core.isPlaying();
    }

    public int getCurrentPosition() {
        return core.getCurrentPosition();
    }

    public int getDuration() {
        return core.getDuration();
    }

    public int getBufferPercentage() {
        return core.getBufferPercentage();
    }

    public int getState() {
        return core.getState();
    }
}
