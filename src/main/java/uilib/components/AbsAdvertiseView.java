/*
 * Defines the abstract contract for an advertising view built on a RelativeLayout. Subclasses take
 * silent data, a listener, lifecycle callbacks and an auto-request switch, and report loading and
 * visibility changes through ViewChangeListener using the five event codes.
 */
package uilib.components;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public abstract class AbsAdvertiseView extends RelativeLayout {

	/**
	 * 开始加载
	 */
	public static final int EVENT_LOADING_START = 1;
	/**
	 * 加载完成
	 */
	public static final int EVENT_LOADING_FINISH = 2;
	/**
	 * 加载失败
	 */
	public static final int EVENT_LOADING_FAILED = 3;
	/**
	 * 视图显示
	 */
	public static final int EVENT_VIEW_VISIBLE = 4;
	/**
	 * 视图消失
	 */
	public static final int EVENT_VIEW_GONE = 5;

	public AbsAdvertiseView(Context context) {
		super(context);
	}

	public AbsAdvertiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsAdvertiseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The view argument identifies which instance raised the event, so one listener can serve
	 * several advertising views.
	 */
	public interface ViewChangeListener {

		/**
		 * 视图事件 : EVENT_VIEW_GONE,EVENT_VIEW_VISIBLE,EVENT_LOADING_START,
		 * EVENT_LOADING_FINISH,EVENT_LOADING_FAILED
		 */
		void onViewEvent(AbsAdvertiseView view, int event, Bundle args);
	}

	public abstract void setSilentData(ArrayList<Object> silentData);

	public abstract void setViewChangListener(ViewChangeListener viewListener);

	/**
	 * Nothing in this class calls these lifecycle methods, so the host must forward them to the
	 * view.
	 */
	public abstract void onCreate(Bundle savedInstanceState);

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onDestroy();

	public abstract void setAutoRequestDataEnable(boolean enable);
}
