/*
 * A close-button control laid over a video view. createPlugin builds the button, adds it to the
 * given container with 13dp top and left margins, and shows or hides it according to the UI
 * config. Once the layout is inflated, viewInflated wires the icon's click to the operation
 * listener, and initViews installs that listener. Its onClose asks the player listener whether to
 * stop, and stops and releases the player only on true.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.mobile.antui.iconfont.AUIconView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beehive.video.plugin.base.IPlayerPlugin;
import com.alipay.mobile.beevideo.R;

/**
 * video view close button plugin
 */
public class CloseBtnPlugin extends BaseUIPlugin {

    /**
     * Icon view looked up in viewInflated; null until inflation has run.
     */
    public AUIconView ivCloseBtn;

    public CloseBtnPlugin(Context context) {
        super(context);
    }

    public CloseBtnPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloseBtnPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static CloseBtnPlugin createPlugin(Context context, UIConfig uiConfig, VideoConfig videoConfig, FrameLayout container) {
        CloseBtnPlugin plugin = new CloseBtnPlugin(context);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // dip2px scales by screen density, so at density 2.0 each 13dp margin becomes 26px.
        p.setMargins(
                DensityUtil.dip2px(context, 13.0F),
                DensityUtil.dip2px(context, 13.0F),
                0,
                0
        );
        container.addView(plugin, p);
        // Initial visibility comes only from showCloseBtnWhenStarted.
        if (uiConfig.showCloseBtnWhenStarted) {
            plugin.showControl(false, false);
        } else {
            plugin.hideControl(false);
        }
        return plugin;
    }

    private void initViews(CloseBtnPlugin closeBtnPlugin) {
        closeBtnPlugin.setOperListener(new IPlayerPlugin.BaseOperListener() {
            @Override
            public void onClose() {
                // Stays false when no player listener is set, so the player is then left running.
                boolean result = false;
                if (mPlayerListener != null) {
                    result = mPlayerListener.onStopClicked();
                }
                if (result) {
                    // Stop comes before release, which ends the player's use.
                    mPlayer.stop();
                    mPlayer.release();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_close_btn_view;
    }

    @Override
    public void viewInflated(Context context, View view) {
        ivCloseBtn = (AUIconView) view.findViewById(R.id.iv_top_finish_play);
        ivCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so the one set by initViews just after still
                // applies.
                if (mOperListener != null) {
                    mOperListener.onClose();
                }
            }
        });
        initViews(CloseBtnPlugin.this);
    }
}
