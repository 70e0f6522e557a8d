/*
 * A titleless dialog with a transparent window, whose content is a layout inflated from
 * layout_empty_dialog and shown in a centred square of DIALOG_SIZE_DP. The layout exists from
 * construction, so views given to addContentView are collected into it even before onCreate, where
 * it becomes the window content.
 */
package uilib.components;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;

public class QEmptyDialog extends QBaseDialog {

	protected QLinearLayout contentLayout;
	
	public static final int DIALOG_SIZE_DP = 125;
	
	protected Context mContext;
	public QEmptyDialog(Context context) {
		super(context);
		this.mContext = context;
		// Must come before setContentView in onCreate, since window features cannot be requested
		// once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setBackgroundDrawable(ContextUtils.getColorDrawable(context, R.color.transparent));
		contentLayout = (QLinearLayout) ContextUtils.inflate(R.layout.layout_empty_dialog, null);
	}

	
	/**
	 * Protected so subclasses can change the size; width and height both use the same dp value.
	 */
	protected ViewGroup.LayoutParams createLayoutParams(){
		int dialogWidth = DisplayUtils.dip2px(mContext, DIALOG_SIZE_DP); 
		int dialogHeight = DisplayUtils.dip2px(mContext, DIALOG_SIZE_DP);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				dialogWidth, dialogHeight);
		lp.gravity = Gravity.CENTER;
		return lp;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(contentLayout, createLayoutParams());
	}
	
	
	@Override
    public void addContentView(View view, android.view.ViewGroup.LayoutParams params){
		contentLayout.addView(view,params);
	}
	
}
