/*
 * Builds a dialog by inflating a layout and caching its parts: title row, icon, close button,
 * content area and two QDeskTopButtons. In sub-view mode it is added at screen width minus 30dip.
 * Otherwise it fills this view, its inner content gets 34dip side margins, and clicks can be
 * caught for auto-dismiss. Title and button setters call refreshVisibility, which hides an empty
 * title and empty buttons and sizes the button row to the count shown. Level setters swap the
 * background and switch the title and message styles. The close button and auto-dismiss finish
 * mActivity, which comes from the base view.
 */
package uilib.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.uilib.R;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;

public class QDesktopDialogView extends DesktopBaseView implements
		View.OnClickListener {

	private QImageView mCloseView;
	private QView mButtonGap;
	protected QLinearLayout mTitleLayout;
	protected QRelativeLayout mDialogLayout;
	protected QLinearLayout mContentLineViewLayout;
	protected QLinearLayout mContentViewLayout;
	protected QImageView mTitleIcon;
	protected QTextView mTtitleText;
	protected QTextView mMessageView;
	protected String mMessageViewStyle = "e_gray";
	protected QLinearLayout mButtonLayout;
	protected View mRealContent;
	protected QDeskTopButton mButtonOne;
	protected QDeskTopButton mButtonTwo;
	protected Context mContext;
	protected View mContentButtonLine;
	protected QLinearLayout mMainContentLayout;
	public static final int LEVEL_NORMAL = 0;
	public static final int LEVEL_DANGER = 1;
	public static final int LEVEL_TRANSPARENT = 2;
	public static final int LEVEL_WARNING = 3;
	/**
	 * Starts at -1, so the first setCurrentLevel call with any defined level applies it.
	 */
	private int mCurrentLevel = -1;
	private boolean mAutoDismiss = false;
	private boolean mDismissOnClick = true;

	public QDesktopDialogView(Context context) {
		super(context);
		mContext = context;
		initDialog(false, true);

	}

	public QDesktopDialogView(Bundle bundle, Activity context, boolean subview) {
		super(bundle, context);
		mContext = context;
		initDialog(subview, true);

	}

	public QDesktopDialogView(Bundle bundle, Activity context) {
		this(bundle, context, false);
	}

	public QDesktopDialogView(Bundle bundle, Activity context, boolean subview,
			boolean dismissOnclick) {
		super(bundle, context);
		mContext = context;
		initDialog(subview, dismissOnclick);

	}

	public static QDesktopDialogView getContentView(Context context) {
		return new QDesktopDialogView(context);
	}

	/**
	 * dismissOnclick decides whether outside clicks are wired at all. setAutoDismiss then decides
	 * whether such a click finishes the activity.
	 */
	private void initDialog(boolean subView, final boolean dismissOnclick) {
		mDismissOnClick = dismissOnclick;
		mDialogLayout = (QRelativeLayout) ContextUtils.inflate(
				R.layout.layout_desktop_dialog, null);
		mRealContent = mDialogLayout.findViewById(R.id.real_content);
		mTitleLayout = (QLinearLayout) mDialogLayout
				.findViewById(R.id.dialog_title_layout);
		mTitleIcon = (QImageView) mDialogLayout
				.findViewById(R.id.dialog_title_icon);
		mTtitleText = (QTextView) mDialogLayout
				.findViewById(R.id.dialog_title_text);
		mCloseView = (QImageView) mDialogLayout.findViewById(R.id.close_btn);
		mCloseView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mActivity != null) {
					mActivity.finish();
				}
			}
		});
		mContentButtonLine = mDialogLayout
				.findViewById(R.id.content_button_line);
		mMainContentLayout = (QLinearLayout) mDialogLayout
				.findViewById(R.id.dialog_main_content_layout);
		mContentLineViewLayout = (QLinearLayout) mDialogLayout
				.findViewById(R.id.dialog_line);
		mContentViewLayout = (QLinearLayout) mDialogLayout
				.findViewById(R.id.dialog_content_layout);
		mButtonOne = (QDeskTopButton) mDialogLayout
				.findViewById(R.id.dialog_button_one);
		mButtonTwo = (QDeskTopButton) mDialogLayout
				.findViewById(R.id.dialog_button_two);
		mButtonLayout = (QLinearLayout) mDialogLayout
				.findViewById(R.id.dialog_button_layout);
		mButtonGap = (QView) mDialogLayout
				.findViewById(R.id.dialog_button_gap);
		if (subView) {
			onDialogReady();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ContextUtils.screenWidth - DisplayUtils.dip2px(mContext, 30.0F),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			this.addView(mDialogLayout, params);
			mContentViewLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		} else {
			// The cast relies on real_content sitting inside a RelativeLayout in the inflated
			// layout. Its margins are set before the layout is attached.
			RelativeLayout.LayoutParams dtParams = (RelativeLayout.LayoutParams)mRealContent.getLayoutParams();
			dtParams.leftMargin = DisplayUtils.dip2px(mContext, 34);
			dtParams.rightMargin = DisplayUtils.dip2px(mContext, 34);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			this.addView(mDialogLayout, params);

			// The listener on mRealContent makes clicks inside the content land there. Only clicks
			// outside it reach mDialogLayout, which is the view onClick checks.
			if (mDismissOnClick) {
				mRealContent.setOnClickListener(this);
				mDialogLayout.setOnClickListener(this);
			}
		}
		onDialogReady();
	}

	private void onDialogReady() {

	}

	public void setIcon(int resId) {
		// Any id of 0 or less hides the icon rather than loading a drawable.
		if (resId <= 0)
			mTitleIcon.setVisibility(View.GONE);
		else {
			mTitleIcon.setVisibility(View.VISIBLE);
			mTitleIcon.setImageDrawable(ContextUtils.getDrawable(mContext,
					resId));
		}
	}
	public void setTitleViewGravity() {
		if (mTtitleText != null) {
			// Assumes the title sits in a LinearLayout. Any failure is swallowed, and the title
			// keeps its old layout.
			try {
				LinearLayout.LayoutParams ttiParams = (LinearLayout.LayoutParams) mTtitleText
						.getLayoutParams();
				ttiParams.gravity = Gravity.CENTER;
				ttiParams.leftMargin = DisplayUtils.dip2px(mContext, 17F);
				mTtitleText.setLayoutParams(ttiParams);
			} catch (Throwable e) {
			}
		}
	}	

	public void setIcon(Drawable drawable) {
		if (drawable == null)
			mTitleIcon.setVisibility(View.GONE);
		else {
			mTitleIcon.setVisibility(View.VISIBLE);
			mTitleIcon.setImageDrawable(drawable);
		}
	}

	/**
	 * Calling refreshVisibility hides the whole title row when the text is null or "".
	 */
	public void setTitle(CharSequence text) {
		mTtitleText.setText(text);
		refreshVisibility();
	}

	public void setTitle(int resid) {
		CharSequence text = ContextUtils.getString(mContext, resid);
		setTitle(text);
	}

	public void setMessage(int resid) {
		
		setMessage(ContextUtils.getString(mContext, resid));
	}

	public void setMessage(CharSequence text) {
		setMessage(text, mMessageViewStyle);
	}

	/**
	 * The message view is created on the first call only, so textStyle matters only then. For
	 * example, setMessage(a, "x") then setMessage(b, "y") shows b in style "x".
	 */
	public void setMessage(CharSequence text, String textStyle) {
		if (mMessageView == null) {
			mMessageView = new QTextView(mContext, textStyle);
			LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			msgParams.gravity = Gravity.CENTER;
			msgParams.leftMargin = DisplayUtils.dip2px(mContext, 17F);
			msgParams.rightMargin = DisplayUtils.dip2px(mContext, 17F);
			mMessageView.setPadding(0, DisplayUtils.dip2px(mContext, 6F), 0,
					DisplayUtils.dip2px(mContext, 17F));
			mContentViewLayout.addView(mMessageView, msgParams);
		}

		mMessageView.setText(text);
	}

	/**
	 * Does nothing until a message view exists, so call it after setMessage.
	 */
	public void setMessageViewLineSpace(float add, float mult) {
		if (mMessageView != null)
			mMessageView.setLineSpacing(add, mult);
	}

	public void setCloseViewResource(int resid) {
		// resid is checked before the null check on mCloseView, so a non-positive id hides the
		// close button directly.
		if (resid <= 0)
			mCloseView.setVisibility(View.GONE);
		else if (mCloseView != null) {
			mCloseView.setVisibility(View.VISIBLE);
			mCloseView.setBackgroundDrawable(ContextUtils.getDrawable(mContext,
					resid));
		}
	}

	/**
	 * Shows the close button even when drawable is null.
	 */
	public void setCloseViewDrawable(Drawable drawable) {
		if (mCloseView != null) {
			mCloseView.setVisibility(View.VISIBLE);
			mCloseView.setBackgroundDrawable(drawable);
		}
	}

	public void setPositiveButton(int resid, View.OnClickListener listener) {
		setPositiveButton(ContextUtils.getString(mContext, resid), listener);
	}

	public void setPositiveButton(CharSequence text,
			View.OnClickListener listener) {
		mButtonOne.setText(text);
		mButtonOne.setOnClickListener(listener);
		refreshVisibility();
	}

	/**
	 * Changes only the text and skips refreshVisibility. Showing or hiding the button needs
	 * setPositiveButton.
	 */
	public void setPositiveButtonText(CharSequence text) {
		mButtonOne.setText(text);
	}

	public void setNegativeButton(int resid, View.OnClickListener listener) {
		setNegativeButton(ContextUtils.getString(mContext, resid), listener);
	}

	public void setNegativeButton(CharSequence text,
			View.OnClickListener listener) {
		mButtonTwo.setText(text);
		mButtonTwo.setOnClickListener(listener);
		refreshVisibility();
	}

	public void setNegativeButtonText(CharSequence text) {
		mButtonTwo.setText(text);
	}

	/**
	 * Neutral buttons map onto the second (negative) button.
	 */
	@Deprecated
	public void setNeutralButton(int resid, View.OnClickListener listener) {
		setNegativeButton(resid, listener);
	}

	@Deprecated
	public void setNeutralButton(CharSequence text,
			View.OnClickListener listener) {
		setNegativeButton(text, listener);
	}

	@Deprecated
	public void setNeutralButtonText(CharSequence text) {
		setNegativeButtonText(text);
	}

	public void setContentView(final View view) {
		if (view != null) {
			// Removing the view first means passing the same view again re-adds it once instead of
			// twice. A ListView spans the full width with no margins, and other views get 17dip on
			// every side.
			mContentViewLayout.removeView(view);
			if (view instanceof ListView) {
				LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				mContentViewLayout.addView(view, listParams);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.leftMargin = DisplayUtils.dip2px(mContext, 17F);
				params.rightMargin = DisplayUtils.dip2px(mContext, 17F);
				params.topMargin = DisplayUtils.dip2px(mContext, 17F);
				params.bottomMargin = DisplayUtils.dip2px(mContext, 17F);
				mContentViewLayout.addView(view, params);
			}
		}
	}

	public void setContentView(final View view, LinearLayout.LayoutParams params) {
		if (view != null) {
			mContentViewLayout.removeView(view);
			mContentViewLayout.addView(view, params);
		}
	}

	/**
	 * Text that is null or "" counts as empty. The button count drives the row: 0 hides it, 1
	 * shows it without the gap, and 2 shows the gap.
	 */
	private void refreshVisibility() {
		if (mTtitleText.getText() == null || mTtitleText.getText().equals(""))
			mTitleLayout.setVisibility(View.GONE);
		else
			mTitleLayout.setVisibility(View.VISIBLE);

		int buttonCount = 0;

		if (mButtonOne.getText() == null || mButtonOne.getText().equals("")) {
			mButtonOne.setVisibility(View.GONE);
		} else {
			mButtonOne.setVisibility(View.VISIBLE);
			buttonCount = 1;
		}

		// With no second button, the first is switched to the standalone type so its background
		// stands alone. For example, positive "OK" and negative "" give a count of 1, the second
		// button gone, the first standalone and the gap hidden.
		if (mButtonTwo.getText() == null || mButtonTwo.getText().equals("")) {
			mButtonTwo.setVisibility(View.GONE);
			mButtonOne
					.setButtonByType(QDeskTopButton.TYPE_CONTENT_BUTTON_ONE);
		} else {
			mButtonTwo.setVisibility(View.VISIBLE);
			buttonCount = buttonCount + 1;
		}

		if (buttonCount == 0) {
			mButtonLayout.setVisibility(View.GONE);
		} else if (buttonCount == 1) {
			mButtonLayout.setVisibility(View.VISIBLE);
			mButtonGap.setVisibility(View.GONE);
		} else if (buttonCount == 2) {
			mButtonLayout.setVisibility(View.VISIBLE);
			mButtonGap.setVisibility(View.VISIBLE);
		}
	}

	public void setCurrentLevel(int level) {

		if (mCurrentLevel != level) {
			mCurrentLevel = level;
			// LEVEL_TRANSPARENT, like any undefined level, keeps the current background. The icon
			// and style changes below still apply.
			switch (level) {
			case LEVEL_TRANSPARENT:
				break;
			case LEVEL_NORMAL:
				mRealContent
						.setBackgroundDrawable(ContextUtils
								.loadDrawable(
										mContext,
										R.drawable.dialog_title_green_bg));
				break;
			case LEVEL_DANGER:
				mRealContent.setBackgroundDrawable(ContextUtils
						.loadDrawable(
								mContext,
								R.drawable.dialog_title_red_bg));
				break;
			case LEVEL_WARNING:
				mRealContent
						.setBackgroundDrawable(ContextUtils
								.loadDrawable(
										mContext,
										R.drawable.dialog_title_yellow_bg));
				break;
			}
			
			this.setIcon(ContextUtils
					.loadDrawable(mContext,
							R.drawable.uilib_guanjia_white));
			
			mTtitleText.setTextStyleByName("c_white");
			// Stored so that a message view created later by setMessage also uses this style.
			mMessageViewStyle = "e_white";
			
			if(mMessageView != null)
			{
				mMessageView.setTextStyleByName(mMessageViewStyle);
			}
		}
	}

	public void setAutoDismiss(boolean autoDismiss) {
		mAutoDismiss = autoDismiss;
	}

	@Override
	public void onClick(View v) {
		// The base handler always runs. Finishing the activity is added only for clicks on the
		// outer layout while auto-dismiss is on.
		super.onClick(v);
		if (v == mDialogLayout) {
			if (mAutoDismiss) {
				if (mActivity != null) {
					mActivity.finish();
				}
			}
		}
	}

	public void setContentDefaultBackground() {
		mContentLineViewLayout.setBackgroundColor(ContextUtils.getColor(
				mContext, R.color.dialog_bg_blue));
	}

	public void setDefaultBackground() {
		// The transparent colour replaces any level drawable set by setCurrentLevel.
		if(mRealContent!=null)
		mRealContent.setBackgroundColor(ContextUtils.getColor(mContext,
				R.color.transparent));
	}

	/**
	 * type is a View visibility constant such as View.GONE.
	 */
	public void setContentButtonLineVisible(int type) {
		if (mContentButtonLine != null) {
			mContentButtonLine.setVisibility(type);
		}

	}
	
	/**
	 * Arguments are in dip and converted to pixels. The same margins go on both the outer dialog
	 * layout and the inner content. The outer cast holds because the dialog was added with
	 * LinearLayout params.
	 */
	public void setDialogMargin(int leftMargin, int rightMargin, int topMargin, int bottomMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDialogLayout.getLayoutParams();
		
		params.leftMargin = DisplayUtils.dip2px(mContext, leftMargin);
		params.rightMargin = DisplayUtils.dip2px(mContext, rightMargin);
		params.topMargin = DisplayUtils.dip2px(mContext, topMargin);
		params.bottomMargin = DisplayUtils.dip2px(mContext, bottomMargin);
		
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mRealContent.getLayoutParams();
		
		rp.leftMargin = DisplayUtils.dip2px(mContext, leftMargin);
		rp.rightMargin = DisplayUtils.dip2px(mContext, rightMargin);
		rp.topMargin = DisplayUtils.dip2px(mContext, topMargin);
		rp.bottomMargin = DisplayUtils.dip2px(mContext, bottomMargin);
	}

}
