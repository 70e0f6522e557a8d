/*
 * Shows a dialog, 180 dip wide, with a loading animation above a main message and an optional sub
 * message, stacked in a vertical container with 20 dip margins. The text last given as the main
 * message is kept in message, so progress and sub message updates can rebuild the main label from
 * it. setMessage hides the sub line, while the sub message setters show it.
 */
package uilib.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;

public class QCirProgressDialog extends QEmptyDialog {
	private QLoadingView loadingView;
	private QTextView mMessageView;
	private QTextView subMessageView;
	private CharSequence message;

	public QCirProgressDialog(Context context) {
		super(context);
		
		loadingView = new QLoadingView(context, 1);

		QLinearLayout container = new QLinearLayout(context);
		container.setOrientation(QLinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// Leaves a 16 dip gap between the loading animation and the text.
		params.bottomMargin = DisplayUtils.dip2px(getContext(), 16);
		container.addView(loadingView, params);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_HORIZONTAL;
		mMessageView  = new  QTextView(context, "F_Pop_Up_Tips");
		container.addView(mMessageView,params2);
		
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.CENTER_HORIZONTAL;
		subMessageView = new QTextView (context,"F_Pop_Up_Tips");
		container.addView(subMessageView,params3);
		
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		containerParams.gravity = Gravity.CENTER;
		containerParams.topMargin = DisplayUtils.dip2px(getContext(), 20);
		containerParams.bottomMargin = DisplayUtils.dip2px(getContext(), 20);
		containerParams.leftMargin = DisplayUtils.dip2px(getContext(), 20);
		containerParams.rightMargin = DisplayUtils.dip2px(getContext(), 20);
		this.addContentView(container, containerParams);
	}

	/**
	 * Fixes the dialog width at 180 dip; height follows the content.
	 */
	@Override
	protected ViewGroup.LayoutParams createLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DisplayUtils.dip2px(mContext, 180),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		return params;
	}

	public void setProgress(int progress) {
		// Values outside 0 to 100, and calls made before any message is set, are ignored. For
		// example, message "Loading" with progress 40 shows "Loading(40%)". The suffix is rebuilt
		// from message each time, so percentages do not pile up.
		if (progress >= 0 && progress <= 100 && !TextUtils.isEmpty(message)) {
			mMessageView.setText(message +"(" + progress + "%)");
		}
	}
	public void resetProgress(){
	}
	public void setMessage(int resid) {
		setMessage(ContextUtils.getString(getContext(), resid));
	}
	public void setMessage(CharSequence txt) {
		mMessageView.setText(txt);
		this.message = txt;
		// Changes visibility only when it differs, and clears any sub line shown earlier.
		if(subMessageView.getVisibility() != View.GONE){
			subMessageView.setVisibility(View.GONE);
		}
	}
	
	public void setMessageAndSubMessage(CharSequence message, CharSequence subMessage){
		mMessageView.setText(message);
		this.message = message;
		subMessageView.setText(subMessage);
		if(subMessageView.getVisibility() != View.VISIBLE){
			subMessageView.setVisibility(View.VISIBLE);
		}
	}

	public void setSubMessageRes(int resid) {
		setSubMessage(ContextUtils.getString(getContext(), resid));
	}
	public void setSubMessage(CharSequence txt){
		// Rewrites the main label from the stored message, which drops any progress suffix shown
		// earlier.
		mMessageView.setText(message);
		subMessageView.setText(txt);
		if(subMessageView.getVisibility() != View.VISIBLE){
			subMessageView.setVisibility(View.VISIBLE);
		}
	}
}
