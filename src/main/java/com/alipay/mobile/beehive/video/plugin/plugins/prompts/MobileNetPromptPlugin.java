/*
 * Shows a centered prompt about playing over mobile data, with a continue button. The prompt can
 * state the video's size in MB. setFlowRate stores the size and a show flag and, once the hint
 * view exists, posts updateHint to the UI thread. viewInflated calls updateHint itself, so values
 * set before inflation still appear. Continue runs onPlay from initViews: it allows mobile-data
 * play on the player, clears its reported flag, starts playback, reports the action and hides the
 * prompt.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.prompts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beehive.video.plugin.base.IPlayerPlugin;
import com.alipay.mobile.beevideo.R;

/**
 * 用户选择非wifi网络播放视频时的提示视图类
 */
public class MobileNetPromptPlugin extends BaseUIPlugin {
	public TextView tvNetworkHint;
	public View llPlay;
	/**
	 * Size in bytes; updateHint converts it to MB.
	 */
	public long mFlowRate = 0L;
	public boolean mShowFlowRate = false;

	public MobileNetPromptPlugin(Context context) {
		super(context);
	}
	
	public MobileNetPromptPlugin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MobileNetPromptPlugin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_mobilenet_prompt;
	}

	public void setFlowRate(boolean show, long flowRate) {
		mFlowRate = flowRate;
		mShowFlowRate = show;

		if (null != tvNetworkHint) {
			// runOnUIThread keeps the TextView update on the UI thread whatever thread calls this.
			// The runnable reads mFlowRate when it runs, so the latest value is the one shown.
			runOnUIThread(new Runnable() {
				@Override
				public void run() {
					updateHint(mFlowRate);
				}
			});

		}
	}
	
	private void updateHint(long flowRate) {
		// A size of zero or less, or a false show flag, selects the text without a size.
		if (flowRate > 0 && mShowFlowRate) {
			// Divides bytes by 1048576, so 5242880 bytes gives 5.0. 51200 bytes gives about 0.049,
			// which is raised to 0.1 so the hint never shows a smaller size.
			float rate = flowRate * 1f / (1024 * 1024);
			if (rate < 0.1f) {
				rate = 0.1f;
			}
			String text = mContext.getResources().getString(R.string.str_using_mobile_network_with_size);
			// The resource string is used as a format pattern with the float size as its single
			// argument.
			String formatStr = String.format(text, rate);
			tvNetworkHint.setText(formatStr);
		} else {
			tvNetworkHint.setText(R.string.str_using_mobile_network_without_size);
		}
	}

	@Override
	public void viewInflated(Context context, View view) {
		tvNetworkHint = (TextView) view.findViewById(R.id.tv_mobile_network_hint);
		llPlay = findViewById(R.id.ll_continue_play);
		llPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOperListener != null) {
					mOperListener.onPlay();
				}
			}
		});
		// 拦截点击，避免传递到下层视图
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		initViews(this);
		// Applies any size stored by setFlowRate before inflation, when the posted update was
		// skipped because tvNetworkHint was null.
		updateHint(mFlowRate);
	}

	public static MobileNetPromptPlugin createPlugin(Context context, UIConfig uiConfig, VideoConfig videoConfig, FrameLayout frameLayout){
		MobileNetPromptPlugin plugin = new MobileNetPromptPlugin(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		frameLayout.addView(plugin, params);
		plugin.hideControl(false);
        return plugin;
    }
	
	private void initViews(final MobileNetPromptPlugin controller) {
		controller.setOperListener(new IPlayerPlugin.BaseOperListener() {
            @Override
            public final void onPlay() {
				mPlayer.mAllowPlayIn4G = true;
				// need to report next time!
				mPlayer.mHasReported = false;
				mPlayer.mVideoController.startPlay();
				if (mPlayerListener != null) {
					mPlayerListener.playerToolbarAction("action_mobilenet_play", true);
				}
				controller.hideControl(true);
            }
		});
	}
	
}
