/*
 * Plugin that connects an optional content-security component to the player's event bus and
 * reports play and pause state to it. createPlugin builds the plugin and stores the VideoConfig.
 * When a player is bound later, onPlayerSet looks up the component class by name through
 * reflection, constructs it with the player's event bus and posts an init event carrying the
 * business, app and video identifiers. From then on, setPlaying posts a playing or paused event on
 * the same bus each time the state is pushed. The config has to be set before setPlayer; otherwise
 * the init is skipped until a different player is bound.
 */
package com.alipay.mobile.beehive.video.plugin.operplugins;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.event.BeeEventBus;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beevideo.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: ContentSecurityPlugin
 * @Description: 内容安全插件
 *
 */
public class ContentSecurityPlugin extends BaseUIPlugin {

    public static final String TAG = "ContentSecurityPlugin";

    /**
     * for content security
     */
    public VideoConfig mVideoConfig;

    /**
     * for content security SDK
     */
    public Object mAlgorithmHolder;

    public ContentSecurityPlugin(Context context) {
        super(context);
    }

    public ContentSecurityPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContentSecurityPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建播放器插件
     *
     * @param context context
     * @param UIConfig UI配置
     * @param videoConfig     视频基本信息
     * @param rootView 上层布局
     * @return 播放器插件
     */
    public static ContentSecurityPlugin createPlugin(Context context, UIConfig UIConfig, VideoConfig videoConfig,
            FrameLayout rootView) {
        LogUtils.info(TAG, "createPlugin");
        // UIConfig and rootView are not used. The plugin is neither added to a layout nor bound to
        // a player here, so the init only happens once setPlayer is called on it.
        ContentSecurityPlugin contentSecurityPlugin = new ContentSecurityPlugin(context);

        contentSecurityPlugin.setConfig(videoConfig);

        return contentSecurityPlugin;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_player_content_security;
    }

    @Override
    public void viewInflated(Context context, View root) {
    }

    @Override
    public void onPlayerSet() {
        LogUtils.info(TAG, "onPlayerSet");
        // set for content security algorithm sdk
        if (mAlgorithmHolder == null) {
            // Guarded by mAlgorithmHolder, so once an instance exists, rebinding players creates
            // no second one. If the class is not present, Class.forName throws and the Throwable
            // is logged, leaving the plugin without a component.
            try {
                Class<?> cls = Class.forName("com.alipay.mobile.beehive.contentsec.ContentSecCenter");
                // With no player or config yet, nothing is created and mAlgorithmHolder stays
                // null, so a later onPlayerSet can try again.
                if (cls != null && mPlayer != null && mVideoConfig != null) {
                    Constructor<?> constructor = cls.getConstructor(BeeEventBus.class);
                    // The component is constructed with the player's bus before the do_init event
                    // is posted on that same bus, so it already exists when the event is sent.
                    mAlgorithmHolder = constructor.newInstance(mPlayer.getEventBus());

                    Map<String, Object> initArgs = new HashMap<>();
                    // Values are copied straight from VideoConfig and may be null.
                    initArgs.put("businessId", mVideoConfig.businessId);
                    initArgs.put("appId", mVideoConfig.appId);
                    initArgs.put("appVersion", mVideoConfig.appVersion);
                    initArgs.put("videoId", mVideoConfig.videoId);

                    PlayerEvent initEvent = new PlayerEvent("beebus://consec/do_init");
                    initEvent.data = initArgs;
                    mPlayer.getEventBus().postEvent(initEvent);
                }
            } catch (Throwable e) {
                LogUtils.error(TAG, e);
            }
        }
    }

    @Override
    public void releaseControl() {
        super.releaseControl();
    }

    public void setConfig(VideoConfig videoConfig) {
        mVideoConfig = videoConfig;
    }

    @Override
    public void setPlaying(boolean playing) {
        // The flag is stored first and the event is chosen from mIsPlaying, so the event matches
        // the value just set. With no player bound, only the flag changes.
        super.setPlaying(playing);
        if (mPlayer != null) {
            LogUtils.info(TAG, "setPlaying, isPlaying=" + playing);
            if (mIsPlaying) {
                mPlayer.getEventBus().postEvent(new PlayerEvent("beebus://playerinfo/player_playing"));
            } else {
                mPlayer.getEventBus().postEvent(new PlayerEvent("beebus://playerinfo/player_paused"));
            }
        }
    }
}
