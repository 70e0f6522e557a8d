// Stand-in for Beehive video PluginManager (vendor SDK, not served here): keeps the player's UI plugins by tag.
package com.alipay.mobile.beehive.video.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.beehive.video.base.GestureHandle;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.listeners.BeeVideoPlayerListener;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beehive.video.statistics.VideoReportEvent;
import com.alipay.mobile.beehive.video.view.BeeVideoPlayerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    private final BeeVideoPlayerView mPlayer;
    private final Map<String, BaseUIPlugin> mPlugins = new LinkedHashMap<>();
    private ViewGroup mContainer;
    private GestureHandle mGestureHandler;
    private BeeVideoPlayerListener mListener;
    private VideoReportEvent mReportEvent;

    public PluginManager(BeeVideoPlayerView player) {
        mPlayer = player;
    }

    public BaseUIPlugin getPlugin(String tag) {
        return tag == null ? null : mPlugins.get(tag);
    }

    /** Binds every registered plugin to the player and puts its view into the container. */
    public void inflatePlugins(Context context, UIConfig uiConfig, VideoConfig videoConfig, ViewGroup container) {
        mContainer = container;
        for (BaseUIPlugin plugin : new ArrayList<>(mPlugins.values())) {
            attach(plugin);
        }
    }

    public void addViewWithTAG(String tag, BaseUIPlugin plugin) {
        if (tag == null || plugin == null) {
            return;
        }
        removeViewWithTAG(tag);
        mPlugins.put(tag, plugin);
        attach(plugin);
    }

    private void attach(BaseUIPlugin plugin) {
        plugin.setPlayer(mPlayer);
        if (mListener != null) {
            plugin.setBeeVideoPlayerListener(mListener);
        }
        if (mReportEvent != null) {
            plugin.setReportEvent(mReportEvent);
        }
        if (mContainer != null && plugin.getParent() == null) {
            mContainer.addView(plugin, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mGestureHandler != null) {
            plugin.setOnTouchListener(mGestureHandler);
        }
    }

    public void removeViewWithTAG(String tag) {
        BaseUIPlugin plugin = mPlugins.remove(tag);
        if (plugin != null && plugin.getParent() instanceof ViewGroup) {
            ((ViewGroup) plugin.getParent()).removeView(plugin);
        }
    }

    public void removePlugin(String tag) {
        BaseUIPlugin plugin = mPlugins.get(tag);
        if (plugin != null) {
            plugin.releaseControl();
        }
        removeViewWithTAG(tag);
    }

    public void showOrHidePlugin(String tag, boolean isShow, boolean isAuto, boolean isManual) {
        BaseUIPlugin plugin = getPlugin(tag);
        if (plugin == null) {
            return;
        }
        if (isShow) {
            plugin.showControl(isAuto, false);
        } else {
            plugin.hideControl(false);
        }
    }

    public void notifyPlaying(boolean playing) {
        for (BaseUIPlugin plugin : mPlugins.values()) {
            plugin.setPlaying(playing);
        }
    }

    public void notifySeeking(boolean seeking) {
        for (BaseUIPlugin plugin : mPlugins.values()) {
            plugin.setIsSeeking(seeking);
        }
    }

    public void notifyUpdateProgress(long pos, long duration, int bufProgress) {
        for (BaseUIPlugin plugin : mPlugins.values()) {
            plugin.updateProgress(pos, duration, bufProgress);
        }
    }

    public void setGestureHandler(GestureHandle handler) {
        mGestureHandler = handler;
        for (BaseUIPlugin plugin : mPlugins.values()) {
            plugin.setOnTouchListener(handler);
        }
    }

    public void setBeeVideoPlayerListener(BeeVideoPlayerListener listener) {
        mListener = listener;
        for (BaseUIPlugin plugin : mPlugins.values()) {
            plugin.setBeeVideoPlayerListener(listener);
        }
    }

    public void setReportEvent(VideoReportEvent event) {
        mReportEvent = event;
        for (BaseUIPlugin plugin : mPlugins.values()) {
            plugin.setReportEvent(event);
        }
    }

    public void releaseAllPlugins() {
        for (BaseUIPlugin plugin : new ArrayList<>(mPlugins.values())) {
            plugin.releaseControl();
        }
    }
}
