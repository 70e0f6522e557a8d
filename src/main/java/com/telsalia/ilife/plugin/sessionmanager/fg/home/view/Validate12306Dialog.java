/*
 * Bottom-anchored dialog that asks the user to re-validate a 12306 account. The validate button
 * opens the "common/syncnumber" page through ActivityJumper and closes the dialog; cancel only
 * closes it. The message is fixed in the constructor and shown when onCreate builds the layout.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

import uilib.components.QBaseDialog;

import unnamed.ActivityJumper;
import unnamed.ResHelper;
import unnamed.ScreenUtil;

public class Validate12306Dialog extends QBaseDialog implements View.OnClickListener{


	private View.OnClickListener clickListener;
    private String message;
	public Validate12306Dialog(Context context,String message) {
		super(context);
        // A null or empty message falls back to the account_12306_error string resource.
        if (TextUtils.isEmpty(message)){
            this.message = ResHelper.getString(R.string.account_12306_error);
        }else{
            this.message = message;
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Widens the window to full width and pins it to the bottom, as in the other bottom
		// dialogs.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);
		initView();
	}
	private void initView() {
		View layout = getLayoutInflater().inflate(R.layout.layout_popdialog_validate12306, null);
		layout.findViewById(R.id.tv_validate).setOnClickListener(this);
		layout.findViewById(R.id.tv_cancel).setOnClickListener(this);
        ((TextView)layout.findViewById(R.id.tv_msg)).setText(message);
		super.setContentView(layout, new LinearLayout.LayoutParams(ScreenUtil.mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onClick(View v) {
		// The external listener, when present, runs before the jump or dismissal.
		if (clickListener != null) {
			clickListener.onClick(v);
		}

		int viewId = v.getId();
		// Only these two ids close the dialog; a click on any other view leaves it open.
		if(viewId == R.id.tv_validate){
			ActivityJumper.jump(getContext(), "common/syncnumber");
			dismiss();
		}else if(viewId == R.id.tv_cancel){
			dismiss();
        }
	}
}
