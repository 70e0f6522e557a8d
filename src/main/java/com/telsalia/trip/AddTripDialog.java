/*
 * Bottom-anchored dialog that offers several ways to add a trip. The constructors only store the
 * flags and an optional label; the layout is built later in onCreate, which first stretches the
 * window to full width at the screen bottom and then calls initView. initView shows or hides two
 * optional rows with their dividers, sets the label and routes the clicks of four views to
 * onClick. onClick passes the tapped view to the listener given through setOnClickListener and
 * then dismisses the dialog.
 */
package com.telsalia.trip;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.trip.tripcard.R;
import com.telsalia.trip.tripcard.util.Util;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;

public class AddTripDialog extends CRGTBaseDialog implements View.OnClickListener {


    /**
     * Divisor for the star image height: on a 1080-pixel-wide screen the image gets 1080 / 4.8 =
     * 225 pixels.
     */
    public final float mScale = 4.8f;

    public boolean show12360;
    public boolean showScan;
    public TextView tv_ticket;
    public String ticketShow;
    public View.OnClickListener listener;


    public AddTripDialog(Context context, boolean show12360, boolean showScan) {
        this(context, show12360, showScan, null);
    }

    /**
     * A null or empty ticketShow keeps the text the layout already defines for the ticket label.
     */
    public AddTripDialog(Context context, boolean show12360, boolean showScan, String ticketShow) {
        super(context);
        this.show12360 = show12360;
        this.showScan = showScan;
        this.ticketShow = ticketShow;
    }


    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.layout_add_trip_dialog, null);
        tv_ticket = (TextView) view.findViewById(R.id.layout_add_trip_dialog_tv_ticket);
        if (!TextUtils.isEmpty(ticketShow)){
            tv_ticket.setText(ticketShow);
        }
        // Each optional row is toggled together with its divider, so a hidden row leaves no stray
        // divider behind.
        if (show12360) {
            view.findViewById(R.id.fl_sync12306_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.v_divider_sync12306).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.fl_sync12306_container).setVisibility(View.GONE);
            view.findViewById(R.id.v_divider_sync12306).setVisibility(View.GONE);
        }
        if (showScan) {
            view.findViewById(R.id.fl_scan_ticket_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.v_divider_scan).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.fl_scan_ticket_container).setVisibility(View.GONE);
            view.findViewById(R.id.v_divider_scan).setVisibility(View.GONE);
        }
        view.findViewById(R.id.img_star).setVisibility(View.VISIBLE);
        // All four views share this dialog as their click handler, so the outside listener tells
        // them apart by the view it receives.
        view.findViewById(R.id.fl_sync12306_container).setOnClickListener(this);
        view.findViewById(R.id.fl_scan_ticket_container).setOnClickListener(this);
        view.findViewById(R.id.tv_add_trip_by_hand).setOnClickListener(this);
        view.findViewById(R.id.tv_add_trip_cancel).setOnClickListener(this);

        // The content width is the screen width in pixels rather than MATCH_PARENT.
        super.setContentView(view, new LinearLayout.LayoutParams(Util.screenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imgStar = (ImageView) view.findViewById(R.id.img_star);
        ViewGroup.LayoutParams layoutParams = imgStar.getLayoutParams();
        // If the image has no layout params, its height stays as the layout defines it.
        if (layoutParams != null) {
            // The int cast truncates, so a width of 1000 gives 1000 / 4.8 = 208.33, stored as 208.
            layoutParams.height = (int) (Util.screenWidth(getContext()) / mScale);
            imgStar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        // Dismiss runs whether or not a listener is set, so any of the four taps closes the
        // dialog.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置充满屏幕
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // With MATCH_PARENT width and BOTTOM gravity the window sits along the screen bottom; this
        // is set before initView so the content built there fills it.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);

        // The view is built here and not in the constructor, so changes to show12360, showScan or
        // ticketShow made before the dialog is first shown still take effect.
        initView();
    }


    /**
     * Replaces any earlier listener; null stops forwarding, but taps still dismiss the dialog.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
