/*
 * Side panel listing playback speeds; tapping a speed sets the player's rate and hides the panel.
 * The labels and the rate values are parallel arrays, and mCurrentIndex marks the selected entry,
 * which is drawn in the highlight color while the others are white. The first time the layout is
 * inflated, viewInflated fills the container with a title row followed by one row per speed. Once
 * a player is bound, the plugin listens for speed-changed events on its bus, re-highlights the
 * matching row and posts an /adjust_play_speed event with a label. setCustomSpeedData replaces
 * both arrays and rebuilds the rows if they already exist.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.controls;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beehive.video.view.BeeVideoPlayerView;
import com.alipay.mobile.beevideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 调整播放速度相关的插件
 *
 */
public class AdjustPlaySpeedPlugin extends BaseUIPlugin {
    /**
     * LOG TAG
     */

    public static final String TAG = "AdjustPlaySpeedPlugin";
    /**
     * 播放速度文字数组
     */
    public String[] speedDescs = new String[]{"0.8X", "1.0X", "1.25X", "1.5X", "2.0X"};
    /**
     * 播放速度数组
     */
    public float[] speeds = new float[]{0.8f, 1.0f, 1.25f, 1.5f, 2.0f};
    /**
     * 容器
     */
    public LinearLayout llContainer;
    /**
     * 记录当前播放速度的下标
     */
    public int mCurrentIndex = 1;


    public AdjustPlaySpeedPlugin(Context context) {
        super(context);
    }

    public AdjustPlaySpeedPlugin(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdjustPlaySpeedPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 创建播放器插件
     *
     * @param context       上下文
     * @param player
     * @param fragmentSpace 片段空间
     * @return 播放器插件
     */
    public static AdjustPlaySpeedPlugin createPlugin(Context context,
                                                     BeeVideoPlayerView player, FrameLayout fragmentSpace) {
        AdjustPlaySpeedPlugin adjustPlaySpeedPlugin = new AdjustPlaySpeedPlugin(context);
        // The panel is 120 dp wide, full height, and pinned to the right edge of fragmentSpace.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 120),
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        fragmentSpace.addView(adjustPlaySpeedPlugin, params);
        // The panel is not inflated yet, so this hide changes nothing, and the rows are built only
        // when the panel is first shown. The player argument is not used here, so taps change no
        // rate until setPlayer binds one.
        adjustPlaySpeedPlugin.hideControl(false);
        return adjustPlaySpeedPlugin;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_adjust_play_speed_view;
    }

    @Override
    public void viewInflated(Context context, View root) {
        llContainer = (LinearLayout) root.findViewById(R.id.ll_speed_container);
        // Rows are built from the current arrays and mCurrentIndex, so a setCustomSpeedData call
        // made before inflation is reflected here.
        updateSpeedList(llContainer, speedDescs, speeds);
    }

    /**
     * 创建播放速度的TextView
     *
     * @param context
     * @return
     */
    private TextView createSpeedTextView(Context context, String text, final float speed, final int index, int currentIndex) {
        // An empty label yields no row, so callers must check the result for null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        LogUtils.info(TAG, "createSpeedTextView, text=" + text);

        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(DensityUtil.dip2px(mContext, 6));
        // The title row is created with index -1. mCurrentIndex is only ever set to a non-negative
        // index, so the title is always white.
        if (index == currentIndex) {
            tv.setTextColor(Color.argb(0xff, 16, 142, 233));
        } else {
            tv.setTextColor(Color.argb(0xff, 255, 255, 255));
        }
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title row passes a speed of -1, so this guard makes tapping it do nothing. A
                // speed row starts playback if it is paused, applies the rate, records its index
                // and hides the panel.
                if (mPlayer != null && speed > 0) {
                    if (!mPlayer.isPlaying()) {
                        mPlayer.play();
                    }
                    mPlayer.setPlayRate(speed);
                    mCurrentIndex = index;
                    hide();
                }
            }
        });
        return tv;
    }

    /**
     * 更新倍速列表
     *
     * @param llContainer 承载倍速选项的容器
     * @param vSpeedDesc  视频的播放速度字符
     * @param vSpeedValue 速度倍数
     */
    private void updateSpeedList(LinearLayout llContainer, String[] vSpeedDesc, float[] vSpeedValue) {
        // Arrays of different lengths are rejected so that every label has a rate; otherwise the
        // existing rows are cleared and rebuilt from scratch.
        if (llContainer == null || vSpeedDesc == null || vSpeedValue == null || vSpeedDesc.length != vSpeedValue.length) {
            return;
        }

        llContainer.removeAllViews();

        int currentIndex = mCurrentIndex;

        //编码加上“播放速度”四个字
        String titleStr = "播放速度";
        TextView textView = createSpeedTextView(mContext, titleStr, -1f, -1, currentIndex);
        if (textView != null) {
            llContainer.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        for (int i = 0; i < vSpeedDesc.length; i++) {
            textView = createSpeedTextView(mContext, vSpeedDesc[i], vSpeedValue[i], i, currentIndex);
            if (textView != null) {
                llContainer.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onPlayerSet() {
        // Registers this plugin for speed-changed events on the bound player's bus; they arrive in
        // consumeEvent.
        List<String> events = new ArrayList<String>();
        events.add("beebus://playerinfo/player_speed_changed");
        mPlayer.getEventBus().addListener(events, this);
    }

    @Override
    public boolean consumeEvent(PlayerEvent event) {
        LogUtils.info(TAG, "consumeEvent, event=" + event);

        // Only Float payloads are handled. For example, 1.25f with the default arrays gives the
        // label "1.25X" and index 2. A rate missing from the list leaves mCurrentIndex unchanged
        // and index at -1, and updateTextView then draws every row white.
        if ("beebus://playerinfo/player_speed_changed".equals(event.type) && event.data instanceof Float) {
            int index = -1;
            String realDesc = ((Float) event.data) + "X";
            for (int i = 0; i < speeds.length; i++) {
                // The loop does not break, so if two entries share a rate, the last one wins.
                if (speeds[i] == ((Float) event.data)) {
                    mCurrentIndex = i;
                    index = i;
                }
            }
            updateTextView(index);

            // The message is built from the rate itself rather than from speedDescs, so custom
            // labels do not appear in this event.
            PlayerEvent playerEvent = new PlayerEvent("/adjust_play_speed");
            playerEvent.msg = realDesc;
            mPlayer.getEventBus().postEvent(playerEvent);
        }

        // Returns false through the base class, so the event is reported as not consumed.
        return super.consumeEvent(event);
    }

    // 更新Textview的颜色，第0个子View是标题
    private void updateTextView(final int speedIndex) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (llContainer == null) {
                    return;
                }
                if (llContainer.getChildCount() == 0) {
                    return;
                }
                int childCount = llContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = llContainer.getChildAt(i);
                    if (view != null && view instanceof TextView) {
                        // Child 0 is the title row, so child i shows speed i-1; for example,
                        // speedIndex 2 highlights child 3.
                        if (i > 0 && i - 1 == speedIndex) {
                            ((TextView) view).setTextColor(Color.argb(0xff, 16, 142, 233));
                        } else {
                            ((TextView) view).setTextColor(Color.argb(0xff, 255, 255, 255));
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置客户自定义的播放速度
     *
     * @param speedData
     * @param descData
     */
    public void setCustomSpeedData(float[] speedData, String[] descData) {
        if (speedData != null && descData != null && speedData.length == descData.length) {
            speeds = speedData;
            speedDescs = descData;

            // With no player bound, 1.0 is taken as the current rate when choosing the highlighted
            // entry. If no entry matches, mCurrentIndex keeps its previous value.
            float defaultSpeed = mPlayer == null ? 1.0f : mPlayer.getPlayRate();

            for (int i = 0; i < speeds.length; i++) {
                if (speeds[i] == defaultSpeed) {
                    mCurrentIndex = i;
                }
            }

            LogUtils.debug(TAG, "setCustomSpeedData defaultSpeed=" + defaultSpeed + ", mCurrentIndex=" + mCurrentIndex);
            // Rows are rebuilt only once inflated; before that, viewInflated picks up the new
            // arrays on the first show.
            if (llContainer != null) {
                updateSpeedList(llContainer, speedDescs, speeds);
            }
        } else {
            LogUtils.debug(TAG, "setCustomSpeedData illegal parameter, speeds=" + speedData + ", speedDescs=" + descData);
        }

    }

}
