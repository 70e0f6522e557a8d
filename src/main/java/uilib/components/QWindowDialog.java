/*
 * Shows a notification-style panel as its own overlay window at the top of the screen, above a
 * transparent spacer. The constructor inflates the layout once, and the setters only store
 * content. show() hides each optional part whose content is empty, adds the view to the window
 * manager again and slides it in. When that animation ends, handler message 1 is scheduled as an
 * auto-dismiss. dismiss() cancels that message, slides the panel up while fading it, and removes
 * the window when the animation ends. The showing flag ties these steps together, and clicks, the
 * close icon and an upward swipe all end in dismiss().
 */
package uilib.components;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.uilib.R;

import java.io.File;

import unnamed.ImageLoader;
import unnamed.ImageLoaderFactory;
import unnamed.ContextUtils;
import unnamed.DisplayUtils;

public class QWindowDialog extends LinearLayout implements Handler.Callback, View.OnClickListener {

	/**
	 * Computed once from the application context when the class loads, so the spacer's base height
	 * does not depend on the context passed to the constructor.
	 */
	private static final int headerHeight = DisplayUtils.dip2px(ContextUtils.getAppContext(), 29f);
	
	private WindowManager mWindowManager;
	private Drawable mIconDrawable;
	
	private QRelativeLayout rootLayout;	
	
	private QImageView iconView;	
	private QTextView titleView;	
	private QTextView timeView;	
	private QTextView summaryView;
	private QButton actionButton;	
	private QImageView closeView;
	
	private OnClickListener  closeClickListener;	
	private OnClickListener  buttonClickListener;
	private OnClickListener  contentClickListener;
	/**
	 * Read only by show(), so a change takes effect on the next show() call.
	 */
	private boolean closeButtonShown = false;

	private String imagePath;
	/**
	 * Set only after a successful addView in show() and cleared by dismiss(). dismiss() and the
	 * end of the dismiss animation both check it.
	 */
	private boolean showing = false;
	private WindowManager.LayoutParams windowParams;
	private Context mContext;
	private ImageLoader imageLoader;
	private int iconSize;
	/**
	 * Holds the layout's own bottom margin for the title, so show() can restore it after a
	 * previous show() without a summary changed it to 21dp.
	 */
	private int titleBottomMargin;
	
	/**
	 * Given in milliseconds. Zero or a negative value means no auto-dismiss, because
	 * startShowAnimation only sends message 1 when the delay is above zero.
	 */
	private long autoDismissDelay;	
	/**
	 * Message what 1 is the only one used, and it means auto-dismiss.
	 */
	private Handler handler;
	public QWindowDialog(Context context, CharSequence title) {
		this(context, null, title);
	}
	
	public QWindowDialog(Context context, Drawable iconDrawable, CharSequence title) {
		super(context);
		mContext = context;
		imageLoader = ImageLoaderFactory.getInstance().obtainLoader(mContext);
		// Target size in pixels for an icon loaded from imagePath.
		iconSize = DisplayUtils.dip2px(mContext, 40);
		
		// An empty or null title throws, even though super() has already run.
		if (TextUtils.isEmpty(title)) {
			throw new RuntimeException("title is null ?");
		}
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		View view = new View(context);		
		view.setBackgroundColor(ContextUtils.getColor(context, R.color.transparent));
		// The spacer is headerHeight minus the status bar height. For example, 29dp at density 3
		// is 87px, and with a 72px status bar the spacer is 15px tall.
		this.addView(view, LayoutParams.MATCH_PARENT, headerHeight - getStatusBarHeight(context));
		
		// Bound to the main looper, so the auto-dismiss runs dismiss() and its animation on the UI
		// thread.
		handler = new Handler(context.getMainLooper(), this);		
		
		rootLayout = (QRelativeLayout) ContextUtils.inflate(R.layout.layout_window_dialog, null);
		// A tap on the body only has an effect when a content listener is set (see onClick).
		rootLayout.setOnClickListener(this);
		// Swiping up by more than half of the dialog's height dismisses it
		rootLayout.setOnTouchListener(new OnTouchListener() {
			
			private float startY = 0;
			private boolean swipeDismissed = false;
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				switch(e.getAction())
		        {
		        case MotionEvent.ACTION_DOWN:
		        	swipeDismissed = false;
		            startY = e.getY();
		            break;
		        case MotionEvent.ACTION_MOVE:
		            int offsetY = (int)(e.getY()-startY);		          
		            // offsetY is negative when the finger moves up. For a panel 300px tall, the
		            // finger must go more than 150px above the down point.
		            if (offsetY < -rootLayout.getHeight()/2 && !swipeDismissed) {
		            	swipeDismissed = true;
		            }		            
		            break;
		        case MotionEvent.ACTION_UP:
		        	if (swipeDismissed) dismiss();
		        	break;
		        default:
		        	break;
		        }
				// The listener returns false until the threshold is passed, so the view still
				// handles taps. Once it returns true, the final UP is consumed, so no click fires
				// and only dismiss() runs.
				return swipeDismissed;
			}
		});
		
		iconView = (QImageView) rootLayout.findViewById(R.id.window_dialog_icon);
		if (iconDrawable != null)	iconView.setImageDrawable(iconDrawable);
		
		titleView = (QTextView) rootLayout.findViewById(R.id.window_dialog_title);
		titleView.setTextStyleByName("e_gray");
		titleView.setText(title);
		titleBottomMargin = ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin;
		
		timeView = (QTextView) rootLayout.findViewById(R.id.window_dialog_time);
		timeView.setTextStyleByName("e_gray");
		
		summaryView = (QTextView) rootLayout.findViewById(R.id.window_dialog_summary);
		summaryView.setTextStyleByName("d_black");
				
		actionButton = (QButton) rootLayout.findViewById(R.id.window_dialog_button);
				
		closeView = (QImageView) rootLayout.findViewById(R.id.window_dialog_close);		

		this.addView(rootLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Taken from the application context, so the window does not depend on an activity window.
		this.mWindowManager = (WindowManager) mContext.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
	}
	
	public void setAutoDismissTime(long autoDismissDelay) {
		this.autoDismissDelay = autoDismissDelay;
	}
	
	public void setIconDrawable(Drawable drawable) {
		this.mIconDrawable = drawable;
	}
	
	// 将image设为ImageView的资源图片
	public void setImageFilePath(String filePath) {
		// The path is only stored here. show() loads it, and it takes precedence over
		// mIconDrawable.
		this.imagePath = filePath;
	}
		
	public void setTitle(CharSequence title) {		
		titleView.setText(title);
	}

	public void setTitleStyleByName(String styleName) {
		titleView.setTextStyleByName(styleName);
	}
	
	// 可以为null
	public void setSummary(CharSequence summary) {		
		summaryView.setText(summary);
	}
	
	public void setSummaryStyleByName(String styleName) {
		summaryView.setTextStyleByName(styleName);
	}
	
	/**
	 * The button appears on show() only if this text is non-empty. The listener runs after
	 * dismiss() has started.
	 */
	public void setButtonText(CharSequence titleButton, OnClickListener l) {
		this.actionButton.setText(titleButton);
		this.buttonClickListener = l;
	}
		
	public void setButtonType(int buttonType) {
		this.actionButton.setButtonByType(buttonType);
	}

	public void setTime(CharSequence time) {
		timeView.setText(time);
	}
	
	public void setTimeStyleByName(String styleName) {
		timeView.setTextStyleByName(styleName);
	}
	
	public void setCloseButtonShow(boolean flag, OnClickListener l) {
		this.closeButtonShown = flag;
		// Turning the close icon off also drops its listener.
		this.closeClickListener = flag ? l : null;
	}
	
	public void setContentViewOnClickListener(OnClickListener l) {
		this.contentClickListener = l;
	}
	
	public void setWindowLayoutParams(WindowManager.LayoutParams paras) {
		// When this is null, show() uses the defaults from getWindowLayoutParams().
		this.windowParams = paras;
	}

	/**
	 * Reads the status bar dimension through reflection. Any failure prints the stack trace and
	 * returns 0.
	 */
	public static int getStatusBarHeight(Context context) { 
		int statusHeight = 0;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());		
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return statusHeight;
	}
	
	public void dismiss() {
		// Does nothing unless showing. The pending auto-dismiss is removed so it cannot run again
		// later. showing is cleared after the animation starts, so onAnimationEnd sees false and
		// removes the window.
		if (showing) {
			handler.removeMessages(1);
			startDismissAnimation();
			showing = false;
		}
	}
	
	public void show() {
		// When there is neither a path nor mIconDrawable, the icon keeps whatever the constructor
		// set.
		if (TextUtils.isEmpty(imagePath)) {
			if (mIconDrawable != null)	iconView.setImageDrawable(mIconDrawable);
		} else {
			// Cancels an earlier request on the same view, so a slower older load cannot overwrite
			// the new icon.
			imageLoader.cancelRequest(iconView);
			imageLoader.load(Uri.fromFile(new File(imagePath))).resize(iconSize, iconSize).into(iconView);
		}
		
		if (TextUtils.isEmpty(summaryView.getText())) {
			summaryView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			// Without a summary, the title gets a fixed 21dp bottom margin, which is undone in the
			// else branch.
			lp.bottomMargin = DisplayUtils.dip2px(mContext, 21);
		} else {
			summaryView.setVisibility(View.VISIBLE);
			((RelativeLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = titleBottomMargin;
		}
		
		if (TextUtils.isEmpty(actionButton.getText())) {
			actionButton.setVisibility(View.GONE);
			// A hidden button also loses this as its click listener.
			actionButton.setOnClickListener(null);
		} else {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setOnClickListener(this);
		}

		if (TextUtils.isEmpty(timeView.getText())) {
			timeView.setVisibility(View.GONE);
		} else {
			timeView.setVisibility(View.VISIBLE);
		}
		
		if (closeButtonShown) {
			closeView.setVisibility(View.VISIBLE);
			closeView.setOnClickListener(this);
		} else {
			closeView.setVisibility(View.GONE);
			closeView.setOnClickListener(null);
		}
		
		// Resets the state: cancels a pending auto-dismiss and stops a running dismiss animation.
		// Calling show() while the panel fades out restarts it.
		handler.removeMessages(1);
		showing = false;
		rootLayout.clearAnimation();

		if (!showing) {
			try {
				// If the view is still attached, for example during a fade-out, it is removed at
				// once, because the window manager refuses to add a view that is already attached.
				if (getParent() != null) mWindowManager.removeViewImmediate(this);
				mWindowManager.addView(this, windowParams != null ? windowParams
						: getWindowLayoutParams());
				
				showing = true;
				startShowAnimation();
			} catch (Exception e) {
				Log.e("QBaseModelItemDialog", "exception: " + e.getMessage());
			}			
		}
	}
	
	/**
	 * The defaults are a system-alert overlay that never takes focus and is not touch-modal, so
	 * touches outside the panel reach the windows behind it. It spans the full width at the top.
	 */
	private WindowManager.LayoutParams getWindowLayoutParams() {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.format = PixelFormat.RGBA_8888;
		lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

		lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		return lp;
	}
	private void startDismissAnimation() {
		// Moves the panel up 20dp and fades it out together over 150ms, accelerating.
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation transAnim = new TranslateAnimation(0, 0, 0, -DisplayUtils.dip2px(mContext, 20));
		transAnim.setDuration(150);
		set.addAnimation(transAnim);
		final AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaAnim.setDuration(150);
		set.addAnimation(alphaAnim);
		set.setInterpolator(new AccelerateInterpolator());
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				Log.d("QBaseModelItemDialog", "onAnimationStart()");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A show() during the fade cleared it; its end may still arrive after the re-add.
				if (showing) return;
				try {
					rootLayout.clearAnimation();
					mWindowManager.removeView(QWindowDialog.this);
				} catch (Exception e) {
					Log.e("QBaseModelItemDialog", "removeView exception: " + e.getMessage());
				}
			}
		});
		rootLayout.startAnimation(set);
	}
	
	/**
	 * Slides the panel down from 20dp above over 150ms. The auto-dismiss timer only starts when
	 * this animation ends, so the delay counts from the moment the panel is fully shown.
	 */
	private void startShowAnimation() {
		TranslateAnimation transAnim = new TranslateAnimation(0, 0, -DisplayUtils.dip2px(mContext, 20), 0);
		transAnim.setDuration(150);
		transAnim.setInterpolator(new DecelerateInterpolator());
		transAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			 
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if (autoDismissDelay > 0) {
					handler.sendEmptyMessageDelayed(1, autoDismissDelay);
				}
			}
		});
		rootLayout.startAnimation(transAnim);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			dismiss();
			break;
		}
		
		return false;
	}

	@Override
	public void onClick(View v) {
		// The button and the close icon always dismiss before calling their listeners. A tap on
		// the body dismisses only when a content listener exists.
		if (v == actionButton) {
			dismiss();
			if (buttonClickListener != null)	buttonClickListener.onClick(actionButton);
		} else if (v == closeView) {
			dismiss();
			if (closeClickListener != null)	closeClickListener.onClick(closeView);
		} else if (v == rootLayout) {
			if (contentClickListener != null) {
				dismiss();
				contentClickListener.onClick(rootLayout);
			}
		}
	}
	
}
