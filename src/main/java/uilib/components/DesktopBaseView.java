/*
 * Base class for a view that fills a desktop-style window tied to an Activity. Both constructors
 * make the view focusable and register it as its own key, touch and click listener, so the Back
 * key finishes the activity and is consumed. getWindowLayoutParams builds centred, wrap-content
 * window parameters. The lifecycle hooks are empty so that subclasses can override them.
 */
package uilib.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public abstract class DesktopBaseView extends QLinearLayout implements
		View.OnClickListener, View.OnKeyListener, View.OnTouchListener {

	protected Activity mActivity;
	/** 构造时传入的数据 */
	protected Bundle mData;

	/**
	 * mActivity stays null with this constructor, so Back and the home-key cancel only consume the
	 * event.
	 */
	public DesktopBaseView(Context context) {
		super(context);
		setFocusable(true);
		// Focus in touch mode lets the view receive key events such as Back without any earlier
		// focus navigation.
		setFocusableInTouchMode(true);
		this.setOnKeyListener(this);
		setOnTouchListener(this);
		setOnClickListener(this);
	}

	public DesktopBaseView(Bundle data, Activity activity) {
		super(activity);
		this.mData = data;
		this.mActivity = activity;
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.setOnKeyListener(this);
		setOnTouchListener(this);
		setOnClickListener(this);
	}

	/**
	 * 返回窗口的LayoutParams
	 */
	public WindowManager.LayoutParams getWindowLayoutParams(int type) {
		// The window type comes from the caller. The size wraps the content and the window is
		// centred.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.CENTER;
		params.type = type;
		params.format = 1;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}

	/**
	 * 
	 * 当该view使用homekey被隐藏时是否finish
	 */
	public boolean isFinishOnHide() {
		// Returns true by default; a subclass can override it to return false.
		return true;
	}

	@Override
	public int getGravity() {
		return Gravity.CENTER;
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only Back is handled. It returns true even when there is no activity, so Back never
		// passes on; every other key returns false.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (this.mActivity != null) {
				mActivity.finish();
			}
			result = true;
			break;
		}
		return result;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * activity的生命周期事件
	 */
	public void onCreate() {

	}

	public void onStart() {

	}

	public void onResume() {

	}

	public void onPause() {

	}

	public void onStop() {

	}

	public void onDestroy() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

	}

	/**
	 * Finishes the activity only if one was supplied through the Bundle constructor.
	 */
	public void onCancelByHomeKey() {
		if (mActivity != null) {
			mActivity.finish();
		}
	}

}
