/*
 * Places a weak-network hint at the top center of the player frame, added hidden. All of its
 * content comes from its layout; the class has no fields, and viewInflated wires nothing.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.prompts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beevideo.R;

/**
 * 弱网提示视图类
 */
public class NetworkHintPlugin extends BaseUIPlugin {
	
	public NetworkHintPlugin(Context context) {
		super(context);
	}
	
	public NetworkHintPlugin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkHintPlugin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_network_hint;
	}

	@Override
	public void viewInflated(Context context, View view) {
	}

	public static NetworkHintPlugin createView(Context context, UIConfig uiConfig, VideoConfig videoConfig, FrameLayout frameLayout){
		NetworkHintPlugin plugin = new NetworkHintPlugin(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		// Centered horizontally at the top, moved down by a top margin of 20dp converted to
		// pixels.
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		params.setMargins(0, DensityUtil.dip2px(context, 20), 0, 0);
		frameLayout.addView(plugin, params);
		// Added hidden; nothing in this class shows it.
		plugin.hideControl(false);
        return plugin;
    }

}
