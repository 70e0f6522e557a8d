/*
 * Shows a centered prompt during gestures: either a brightness or volume level on a dot progress
 * bar, or a "current/total" time readout. updateProgress is the entry point. It drops calls made
 * before inflation, switches the visible panel through setShowMode, then fills in the value. mMode
 * keeps the last mode, so repeated updates of the same kind skip the panel and icon changes.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.prompts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.TimeUtils;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beehive.video.view.DotProgressBar;
import com.alipay.mobile.beevideo.R;

/**
 * 全屏状态下，手势引起的进度显示视图类
 */
public class CenterGesturePromptPlugin extends BaseUIPlugin {
	public static final String TAG = "CenterGesturePromptPlugin";
	public LinearLayout llVolumeBrightness;
	public ImageView ivPrompt;
	public TextView tvPrompt;
	public DotProgressBar dotProgress;
	public TextView tvProgress;
	public LinearLayout llTimeProgress;
	
	/**
	 * -1 matches no mode, so the first setShowMode call always sets up the panels.
	 */
	public int mMode = -1;

	public CenterGesturePromptPlugin(Context context) {
		super(context);
	}
	
	public CenterGesturePromptPlugin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CenterGesturePromptPlugin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_center_gesture_prompt;
	}

	/**
	 * Mode 0 means brightness, 1 means volume, and 2 or more means time progress. A negative mode
	 * shows the level panel without changing its icon or text.
	 */
	private void setShowMode(int mode) {
		LogUtils.debug(TAG, "setShowMode, mode=" + mode);
		// The early return stops repeated updates in the same mode from reloading the image and
		// string.
		if (mMode == mode) {
			return;
		}
		if (mode < 2) {
			llVolumeBrightness.setVisibility(View.VISIBLE);
			llTimeProgress.setVisibility(View.GONE);
			if (mode == 0) {
				ivPrompt.setImageResource(R.drawable.ic_video_brightness);
				tvPrompt.setText(R.string.str_brightness);
			} else if (mode == 1) {
				ivPrompt.setImageResource(R.drawable.ic_video_volume);
				tvPrompt.setText(R.string.str_volume);
			}
		} else {
			llTimeProgress.setVisibility(View.VISIBLE);
			llVolumeBrightness.setVisibility(View.GONE);
		}
		// Recorded only after the views have changed, so the next call with the same mode returns
		// early.
		mMode = mode;
	}
	
	@Override
	public void updateProgress(final long current, final long duration, final int mode) {
		// The views are looked up only in viewInflated, so before that they are null and the
		// update is dropped.
		if (!mInflated) {
			return;
		}
		setShowMode(mode);
		if (mode < 2) {
			// For levels, current is cast to int for the bar and duration is ignored.
			dotProgress.setProgress((int)current);
		} else {
			// Both times are formatted with TimeUtils.formatDuration and joined by a slash into
			// one "current/total" string.
			String progress = TimeUtils.formatDuration(current) + "/" + TimeUtils.formatDuration(duration);
			tvProgress.setText(progress);
		}
	}

	@Override
	public void viewInflated(Context context, View view) {
		llVolumeBrightness = (LinearLayout) view.findViewById(R.id.rl_volume_brightness);
		llTimeProgress = (LinearLayout) view.findViewById(R.id.rl_time_progress);
		ivPrompt = (ImageView) view.findViewById(R.id.iv_prompt);
		tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
		dotProgress = (DotProgressBar) view.findViewById(R.id.sb_progress);
		tvProgress = (TextView) view.findViewById(R.id.tv_time_progress);
	}
	
	public static CenterGesturePromptPlugin createPlugin(Context context, UIConfig uiConfig, VideoConfig videoConfig, FrameLayout frameLayout){
		CenterGesturePromptPlugin plugin = new CenterGesturePromptPlugin(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		frameLayout.addView(plugin, params);
		// Added at the center of the frame, sized to its content, and starts hidden.
		plugin.hideControl(false);
        return plugin;
    }
}
