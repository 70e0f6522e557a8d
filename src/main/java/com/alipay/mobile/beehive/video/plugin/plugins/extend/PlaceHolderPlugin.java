/*
 * Shows a full-size placeholder image over the player frame, and is created already visible.
 * createPlugin stores the placeholder id and default drawable; viewInflated applies them by
 * setting the drawable and asking BeeImageLoader to load a frame for the local id. A tap on the
 * image calls the operation listener's onPlay. A touch listener set from outside is kept in
 * mTouchListener so that it reaches the image whether it is set before or after inflation.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.extend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beehive.video.utils.BeeImageLoader;
import com.alipay.mobile.beevideo.R;

/**
 * 首帧占位图视图类
 */
public class PlaceHolderPlugin extends BaseUIPlugin {
	public ImageView ivPlaceHolder;
	public BeeImageLoader mBeeImageLoader = new BeeImageLoader("beehive");
    public OnTouchListener mTouchListener;
    public String mPlaceHolderId;
    public Drawable mPlaceDrawable;

	public PlaceHolderPlugin(Context context) {
		super(context);
	}

	public PlaceHolderPlugin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlaceHolderPlugin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_place_holder;
	}

	/**
	 * The touch listener goes to the inner image, not to this view, and is stored so viewInflated
	 * can attach it if the image does not exist yet.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener touchListener) {
        mTouchListener = touchListener;
        if (ivPlaceHolder != null) {
        	ivPlaceHolder.setOnTouchListener(mTouchListener);
        }
    }
	
	/**
	 * Only stores the values; they are used in viewInflated, so calling this after inflation does
	 * not change the shown image.
	 */
	public void setPlaceHolderDrawable(String placeHolderId, Drawable placeDrawable, String businessId){
        mPlaceHolderId = placeHolderId;
        mPlaceDrawable = placeDrawable;
	}

	@Override
	public void viewInflated(Context context, View view) {
		ivPlaceHolder = (ImageView) findViewById(R.id.iv_place_holder);
		// A tap on the placeholder starts playback through the operation listener, if one is set.
		ivPlaceHolder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOperListener != null) {
					mOperListener.onPlay();
				}
			}
		});
		if (null != mTouchListener) {
			ivPlaceHolder.setOnTouchListener(mTouchListener);
		}
        // With a null drawable the image keeps its layout default for this step; the loader below
        // still receives the same drawable.
        if (null != mPlaceDrawable) {
        	ivPlaceHolder.setImageDrawable(mPlaceDrawable);
        }
        mBeeImageLoader.loadFrameFromLocalId(ivPlaceHolder, mPlaceHolderId, mPlaceDrawable);
	}
	
	public static PlaceHolderPlugin createPlugin(Context context, UIConfig uiConfig, VideoConfig videoConfig, FrameLayout frameLayout){
    	PlaceHolderPlugin plugin = new PlaceHolderPlugin(context);
    	plugin.setPlaceHolderDrawable(uiConfig.placeHolderId, uiConfig.placeHolderDefaultDrawable, videoConfig.businessId);
    	frameLayout.addView(plugin, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
        //首先显示
    	plugin.showControl(false, false);
        return plugin;
    }
}
