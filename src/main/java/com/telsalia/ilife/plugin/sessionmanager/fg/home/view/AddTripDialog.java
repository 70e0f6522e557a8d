/*
 * Bottom-anchored dialog that offers ways to add a trip. The constructor flags decide whether the
 * 12306 sync and ticket-scan rows are shown. An optional message replaces the ticket row's text.
 * Each clickable row goes to one shared onClick, which passes the view to an optional external
 * listener and then closes the dialog. The caller tells the row apart by the view id.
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

import unnamed.AccountHelper;
import unnamed.ScreenUtil;

public class AddTripDialog extends QBaseDialog implements View.OnClickListener{


	private boolean showSync12306;
	private boolean showScanTicket;
	private View.OnClickListener clickListener;
	private TextView ticketTextView;
	private String ticketMessage;
	public AddTripDialog(Context context, boolean showSync12306, boolean showScanTicket){
		this(context, showSync12306, showScanTicket, null);
	}

	public AddTripDialog(Context context, boolean showSync12306, boolean showScanTicket, String ticketMessage) {
		super(context);
		this.showSync12306 = showSync12306;
		this.showScanTicket = showScanTicket;
		this.ticketMessage = ticketMessage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Widens the window to full width and pins it to the bottom. This must run after
		// super.onCreate, once the window exists.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);

		initView();
	}
	private void initView() {
		View layout = getLayoutInflater().inflate(R.layout.layout_add_trip_dialog, null);
		ticketTextView = (TextView) layout.findViewById(R.id.layout_add_trip_dialog_tv_ticket);
		// An empty or null message keeps the text from the layout.
		if (!TextUtils.isEmpty(ticketMessage)) {
			ticketTextView.setText(ticketMessage);
		}
		if (showSync12306) {
			layout.findViewById(R.id.fl_sync12306_container).setVisibility(View.VISIBLE);
			layout.findViewById(R.id.v_divider_sync12306).setVisibility(View.VISIBLE);
			// A rewardStatus other than 1 shows the silver trophy badge; a value of 1 shows the
			// distance tip instead.
			if (AccountHelper.get12306AuthInfo().rewardStatus != 1) {
				layout.findViewById(R.id.lr_trophy_silver).setVisibility(View.VISIBLE);
			} else {
				layout.findViewById(R.id.tv_tip_distance).setVisibility(View.VISIBLE);
			}
		} else {
			layout.findViewById(R.id.fl_sync12306_container).setVisibility(View.GONE);
			layout.findViewById(R.id.v_divider_sync12306).setVisibility(View.GONE);
		}



		if (showScanTicket) {
			layout.findViewById(R.id.fl_scan_ticket_container).setVisibility(View.VISIBLE);
			layout.findViewById(R.id.v_divider_scan).setVisibility(View.VISIBLE);
		} else {
			layout.findViewById(R.id.fl_scan_ticket_container).setVisibility(View.GONE);
			layout.findViewById(R.id.v_divider_scan).setVisibility(View.GONE);
		}

		// Listeners are set even on hidden rows, but rows marked GONE cannot be clicked.
		layout.findViewById(R.id.fl_sync12306_container).setOnClickListener(this);
		layout.findViewById(R.id.fl_scan_ticket_container).setOnClickListener(this);
		layout.findViewById(R.id.tv_add_trip_by_hand).setOnClickListener(this);
		layout.findViewById(R.id.tv_add_trip_cancel).setOnClickListener(this);
		// Content width comes from ScreenUtil.mScreenWidth, not from the window's size.
		super.setContentView(layout, new LinearLayout.LayoutParams(ScreenUtil.mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Stores the callback that onClick forwards to. It does not set a listener on the dialog's own
	 * views.
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		// Every click closes the dialog, with or without a listener, cancel included.
		dismiss();
	}
}
