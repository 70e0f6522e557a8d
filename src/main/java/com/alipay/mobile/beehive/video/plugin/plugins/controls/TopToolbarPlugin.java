/*
 * Adds a 60dp bar to the top of a player frame, with a back icon and an optional play-speed label.
 * The speed flag can be set before or after the view is inflated: viewInflated reads
 * mNeedAdjustSpeed and tvPlaySpeedTitle, and setNeedAdjustSpeed also updates the label directly
 * once it exists. A tap on the speed label asks the player to toggle its play-speed plugin. A tap
 * on the back icon goes to the operation listener that initViews installs, which toggles full
 * screen and refreshes the other controls.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.iconfont.AUIconView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beehive.video.plugin.base.IPlayerPlugin;
import com.alipay.mobile.beevideo.R;

/**
 * 上层topbar按钮视图
 */
public class TopToolbarPlugin extends BaseUIPlugin {
	public static final String TAG = "TopToolbarView";
	
	public AUIconView backIcon;
	public TextView tvPlaySpeed;
	/**
	 * viewInflated reads this flag, so a value set before inflation still decides whether the
	 * label shows.
	 */
	public boolean mNeedAdjustSpeed;
	/**
	 * Applied only in viewInflated, and only when speed adjustment is on and the string is
	 * non-empty; changing it after inflation leaves the shown label as it was.
	 */
	public String tvPlaySpeedTitle;
	
	public TopToolbarPlugin(Context context) {
		super(context);
	}
	
	public TopToolbarPlugin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopToolbarPlugin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_top_toolbar_view;
	}

	/**
	 * Stores the flag for a later inflation and, if the label already exists, shows or hides it at
	 * once.
	 */
	public void setNeedAdjustSpeed(boolean needAdjustSpeed) {
		this.mNeedAdjustSpeed = needAdjustSpeed;
		if(tvPlaySpeed != null){
			tvPlaySpeed.setVisibility(needAdjustSpeed ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public void viewInflated(Context context, View view) {
		// Installs the listener whose onFullScreen the back icon's click handler calls below.
		initViews(this);
		backIcon = (AUIconView) view.findViewById(R.id.iv_top_back_btn);
		tvPlaySpeed = (TextView) view.findViewById(R.id.tv_adjust_speed);
		if(mNeedAdjustSpeed){
			tvPlaySpeed.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(tvPlaySpeedTitle))tvPlaySpeed.setText(tvPlaySpeedTitle);
		}else{
			tvPlaySpeed.setVisibility(View.GONE);
		}
		tvPlaySpeed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPlayer != null) {
					mPlayer.showOrHidePlaySpeedPlugin();
				}
			}
		});
		// The back icon does not navigate back; it toggles full screen through the listener
		// installed by initViews.
		backIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOperListener != null) {
					mOperListener.onFullScreen();
				}
			}
		});
	}
	
	public static TopToolbarPlugin createPlugin(Context context,  UIConfig uiConfig, VideoConfig videoConfig, FrameLayout frameLayout){
		TopToolbarPlugin plugin = new TopToolbarPlugin(context);
		plugin.setNeedAdjustSpeed(uiConfig.showAdjustPlaySpeed);
		// The bar has a fixed height of 60dp converted to pixels, fills the parent's width and is
		// pinned to the top by gravity.
		int height = DensityUtil.dip2px(context, 60f);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,height);
		params.gravity = Gravity.TOP;
		frameLayout.addView(plugin, params);
		plugin.hideControl(false);
        return plugin;
    }
	
	private void initViews(final TopToolbarPlugin controller) {
		controller.setOperListener(new IPlayerPlugin.BaseOperListener() {
		    @Override
            public final void onFullScreen() {
				LogUtils.debug(TAG, "BackBtn Operation, onFullScreen");
				// Reads the current state and switches to the opposite, so each tap toggles full
				// screen.
				boolean isFullScreen = mPlayer.mIsFullScreen;
				mPlayer.switchFullScreen(!isFullScreen);
				// The second argument is true only while the network_prompt control is not
				// showing.
				mPlayer.showOrHideAll("BackBtn-onFullScreen", !mPlayer.isControlShowing("network_prompt"), mPlayer.isPlaying(), true);
            }
		});
	}
}
