/*
 * A thin 2dp progress strip sits on the player's bottom edge and shows playback position while the
 * full bottom toolbar is hidden. It steps aside whenever that toolbar is visible. createPlugin
 * places the strip and picks its starting visibility from the UI config. onPlayerSet subscribes it
 * to control-visibility events, and consumeEvent then shows or hides it. updateProgress writes
 * position as a per-mille value onto the SeekBar found in viewInflated, where the optional fore
 * color is also applied.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.prompts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beevideo.R;

import java.util.ArrayList;
import java.util.List;

public class SliceProgressPlugin extends BaseUIPlugin {
    public static final String TAG = "SliceProgressPlugin";
    /**
     * Color string that viewInflated passes to Color.parseColor. It is read only there, so setting
     * it after inflation does not recolor a bar already shown.
     */
    public String mSeekbarForeColor;
    /**
     * Stays null until viewInflated runs; updateProgress skips every update until then.
     */
    public SeekBar sbProgress;

    public SliceProgressPlugin(Context context) {
        super(context);
    }

    public SliceProgressPlugin(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SliceProgressPlugin(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Builds the thin progress strip and adds it to frameLayout: full width (-1 is MATCH_PARENT),
     * 2dp tall, pinned to the bottom edge.
     */
    public static SliceProgressPlugin createPlugin(Context context, UIConfig uIConfig, VideoConfig videoConfig, FrameLayout frameLayout) {
        SliceProgressPlugin sliceProgressPlugin = new SliceProgressPlugin(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 2.0f));
        layoutParams.gravity = Gravity.BOTTOM;
        frameLayout.addView(sliceProgressPlugin, layoutParams);
        sliceProgressPlugin.setSeekBarForeColor(uIConfig.seekbarForeColor);
        // The strip only has to make way when some bottom control exists. With no toolbar, mute
        // button or full-screen button, it is always shown.
        boolean hasBottomContent = uIConfig.needBottomToolbar || uIConfig.showMuteBtn || uIConfig.showFullScreenBtn;
        LogUtils.debug("SliceProgressPlugin", "createPlugin, hasBottomContent=" + hasBottomContent);
        if (hasBottomContent) {
            // If the toolbar will be visible from the start, the strip begins hidden so the two do
            // not overlap. Otherwise it starts visible.
            if (uIConfig.showBottomBarWhenStarted || uIConfig.alwaysShowBottomBar) {
                sliceProgressPlugin.hideControl(false);
            } else {
                sliceProgressPlugin.showControl(false, false);
            }
        } else {
            sliceProgressPlugin.showControl(false, false);
        }
        return sliceProgressPlugin;
    }

    @Override
    public boolean consumeEvent(PlayerEvent playerEvent) {
        LogUtils.debug("SliceProgressPlugin", "consumeEvent, event=" + playerEvent);
        // Only the control-visibility event is handled here. Every event, handled or not, still
        // goes on to the base class.
        if ("beebus://ui/controls_vis_changed".equals(playerEvent.type)) {
            Object obj = playerEvent.data;
            // The visibility flag arrives as a Boolean in data. Any other payload is ignored.
            if (obj != null && (obj instanceof Boolean)) {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String str = playerEvent.msg;
                LogUtils.debug("SliceProgressPlugin", "consumeEvent, show=" + booleanValue + ", msg=" + str);
                // Only the standard toolbar drives the strip, and it moves opposite to it: toolbar
                // shown (true) hides the strip, toolbar hidden (false) shows it.
                if ("std_tool_bar".equals(str)) {
                    if (booleanValue) {
                        hideControl(false);
                    } else {
                        showControl(false, false);
                    }
                }
            }
        }
        return super.consumeEvent(playerEvent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_player_slice_progress;
    }

    @Override
    public void onPlayerSet() {
        // Registers for exactly the event type that consumeEvent reacts to. This needs mPlayer to
        // be set, which is why it happens in onPlayerSet.
        List<String> list = new ArrayList<>();
        list.add("beebus://ui/controls_vis_changed");
        this.mPlayer.getEventBus().addListener(list, this);
    }

    public void setSeekBarForeColor(String str) {
        this.mSeekbarForeColor = str;
    }

    @Override
    public void updateProgress(long position, long duration, int i) {
        // Without a separate buffered position, the current position is passed for both; the
        // four-argument version ignores the buffered value anyway.
        updateProgress(position, position, duration, i);
    }

    @Override
    public void updateProgress(final long position, long bufferedPosition, final long duration, final int i) {
        if (this.sbProgress == null) {
            return;
        }
        // The SeekBar is changed inside a runnable handed to runOnUIThread, so this method may be
        // called from a non-UI thread.
        runOnUIThread(new Runnable() {
            @Override
            public final void run() {
                // Maps position to thousandths of duration: position 30000 with duration 120000
                // gives 0.25 × 1000 = 250. With duration 0 the float division gives Infinity (cast
                // to Integer.MAX_VALUE) or, for position 0, NaN (cast to 0).
                SliceProgressPlugin.this.sbProgress.setProgress((int) (((float) position) / ((float) duration) * 1000.0f));
            }
        });
    }

    @Override
    public void viewInflated(Context context, View view) {
        this.sbProgress = (SeekBar) view.findViewById(R.id.sb_line_progress);
        // Removes the SeekBar's default padding so the line fills the full width of the 2dp strip.
        this.sbProgress.setPadding(0, 0, 0, 0);
        // With no configured color, the layout's own progress colors are kept.
        if (TextUtils.isEmpty(this.mSeekbarForeColor)) {
            return;
        }
        try {
            // A malformed color string makes parseColor throw, and a progress drawable that is not
            // a LayerDrawable with a ClipDrawable progress layer makes a cast throw. Both are
            // caught below and the default colors stay.
            int parseColor = Color.parseColor(this.mSeekbarForeColor);
            LayerDrawable layerDrawable = (LayerDrawable) this.sbProgress.getProgressDrawable();
            ((ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.progress)).setColorFilter(parseColor, PorterDuff.Mode.SRC_IN);
        } catch (Throwable th) {
            LogUtils.error("SliceProgressPlugin", th);
        }
    }
}
