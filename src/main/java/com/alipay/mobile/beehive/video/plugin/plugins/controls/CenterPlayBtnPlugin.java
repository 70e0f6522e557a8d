/*
 * A centered play/pause button that drives the player directly and keeps its icon in step with the
 * playing flag. createView builds it, binds the player, adds it to the root layout as a 70 dp
 * square, and shows or hides it according to the UI config. On inflation, viewInflated wires the
 * button's click to the operation listener, installs that listener and a visibility listener
 * through initView, and then draws the icon. A click pauses or plays the player, tells the player
 * callback, and asks the player to show or hide its controls. Visibility changes are reported both
 * to the player and as a bus event.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beehive.video.plugin.base.IPlayerPlugin;
import com.alipay.mobile.beehive.video.plugin.base.LazyLoadView;
import com.alipay.mobile.beehive.video.view.BeeVideoPlayerView;
import com.alipay.mobile.beevideo.R;

/**
 * 
 * @ClassName: CenterPlayBtnPlugin
 * @Description: 暂停/播放中间按钮
 *
 */
public class CenterPlayBtnPlugin extends BaseUIPlugin {

    public static final String TAG = "CenterPlayBtnView";

    public ImageView ivPlayBtn;

    public CenterPlayBtnPlugin(Context context) {
        super(context);
    }

    public CenterPlayBtnPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CenterPlayBtnPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建播放暂停按钮
     *
     * @param context context
     * @param player player
     * @param UIConfig UI配置
     * @param videoConfig     视频基本信息
     * @param rootView 上层布局
     * @return 播放器插件
     */
    public static CenterPlayBtnPlugin createView(Context context, BeeVideoPlayerView player, UIConfig UIConfig,
            VideoConfig videoConfig, FrameLayout rootView) {
        CenterPlayBtnPlugin centerPlayBtnView = new CenterPlayBtnPlugin(context);
        // The player is bound before the view is added, so mPlayer is already set when the layout
        // inflates and the button is clicked.
        centerPlayBtnView.setPlayer(player);

        //设置此view的padding
        int padding = DensityUtil.dip2px(context, 10);
        // Padding of 10 dp inside the 70 dp square leaves 50 dp for the layout.
        centerPlayBtnView.setPadding(padding, padding, padding, padding);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 70),
                DensityUtil.dip2px(context, 70));
        params.gravity = Gravity.CENTER;
        rootView.addView(centerPlayBtnView, params);
        // showControl(false, false) inflates and shows the button with no auto-hide. hideControl
        // on the uninflated view changes nothing, so the layout is built only on a later show.
        if (UIConfig.showCenterPlayBtnWhenStarted) {
            centerPlayBtnView.showControl(false, false);
        } else {
            centerPlayBtnView.hideControl(false);
        }
        return centerPlayBtnView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_center_toolbar;
    }
    
    @Override
    public void viewInflated(Context context, View root) {
        ivPlayBtn = (ImageView) root.findViewById(R.id.iv_center_play_btn);
        ivPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice reads mIsPlaying, which reflects the last setPlaying call rather than
                // querying the player.
                if (mOperListener != null) {
                    if (mIsPlaying) {
                        LogUtils.info(TAG, "call onPause");
                        mOperListener.onPause();
                    } else {
                        LogUtils.info(TAG, "call onPlay");
                        mOperListener.onPlay();
                    }
                }
            }
        });

        // Runs on inflation, so these listeners replace any operation or visibility listener set
        // on the plugin before then.
        initView(this);
        // Draws the icon for whatever state was pushed before inflation.
        updatePlayImg();
    }

    @Override
    public void setPlaying(boolean playing) {
        super.setPlaying(playing);
        updatePlayImg();
    }

    /**
     * 刷新播放暂停按钮的图标
     */
    private void updatePlayImg() {
        // Before inflation there is no button to update; viewInflated calls this again, so the
        // icon is still drawn.
        if (ivPlayBtn == null) {
            return;
        }

        // Called from a background thread, the task is posted, and mIsPlaying is read when it
        // runs, so the icon shows the latest state.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mIsPlaying) {
                    ivPlayBtn.setImageResource(R.drawable.video_pause);
                } else {
                    ivPlayBtn.setImageResource(R.drawable.video_play);
                }
            }
        });
    }
    
    /**
     * 播放/暂停控制功能及可见性监听
     * @param playerPlugin
     */
    private void initView(CenterPlayBtnPlugin playerPlugin) {
        playerPlugin.setOperListener(new IPlayerPlugin.BaseOperListener() {
            @Override
            public void onPause() {
                // Needs a bound player. It pauses as a user action, reports the center button with
                // FALSE, and asks the player to update all controls; onPlay differs only in
                // playing, reporting TRUE, its label and the third flag.
                mPlayer.pause(BeeVideoPlayerView.PauseAction.ACTION_USER);
                if (mPlayerListener != null) {
                    mPlayerListener.playerToolbarAction("action_center_play", Boolean.FALSE);
                }
                mPlayer.showOrHideAll("CenterBtn-onPause", true, false, true);
            }

            @Override
            public void onPlay() {
                mPlayer.play();
                if (mPlayerListener != null) {
                    mPlayerListener.playerToolbarAction("action_center_play", Boolean.TRUE);
                }
                mPlayer.showOrHideAll("CenterBtn-onPlay", true, true, true);
            }
        });
        playerPlugin.setVisibleListener(new LazyLoadView.IVisibleListener() {
            @Override
            public void onShow(boolean visible) {
                // Visibility is reported twice: directly to the player along with this plugin and
                // the name center_play_btn, and as a controls_vis_changed bus event carrying the
                // same name and flag.
                if (mPlayer != null) {
                    mPlayer.setControlsVisChanged(visible, CenterPlayBtnPlugin.this, "center_play_btn");
                    PlayerEvent event = new PlayerEvent("beebus://ui/controls_vis_changed",
                            "center_play_btn", Boolean.valueOf(visible));
                    mPlayer.getEventBus().postEvent(event);
                }
            }
        });
    }
}
