package com.telsalia.ilife.plugin.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.adpter.TripShareAdapter;
import com.telsalia.ilife.plugin.trip.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog listing the tickets of a trip (arguments "Trip": UserTripModel and
 * "Ticket": ArrayList of TripTicketEntity) and a "CopyTicket" row through TripShareAdapter; a tap
 * selects a row, and the button shares the trip with the chosen ticket (or alone) as text.
 */
public class ShareTicketDialog extends DialogFragment {
    public static final String KEY_TRIP = "Trip";
    public static final String KEY_TICKET = "Ticket";

    private UserTripModel mTrip;
    private List<TripTicketEntity> mTickets = new ArrayList<>();
    private TripShareAdapter mAdapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        mTrip = null;
        mTickets = new ArrayList<>();
        if (args != null) {
            mTrip = args.getParcelable(KEY_TRIP);
            ArrayList<TripTicketEntity> tickets = args.getParcelableArrayList(KEY_TICKET);
            if (tickets != null) {
                mTickets = tickets;
            }
        }
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent(context));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View buildContent(Context context) {
        int pad = DensityUtils.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(0xFF222222);
        title.setText(getTripTitle());
        root.addView(title);

        List<TripTicketEntity> rows = new ArrayList<>(mTickets);
        TripTicketEntity copyTicket = new TripTicketEntity();
        copyTicket.passengerType = "CopyTicket";
        rows.add(copyTicket);
        mAdapter = new TripShareAdapter(context);
        mAdapter.setCurrentIndex(0);
        mAdapter.setDatas(rows);
        mAdapter.setOnRVItemClickListener((parent, itemView, position) -> {
            mAdapter.setCurrentIndex(position);
            mAdapter.notifyDataSetChanged();
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, pad, 0, 0);
        TextView cancel = makeButton(context, "取消", 0xFF666666);
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        TextView share = makeButton(context, "分享", 0xFF1E88E5);
        share.setOnClickListener(v -> {
            shareAsText(v.getContext());
            dismissAllowingStateLoss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(share, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    private static TextView makeButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(context, 10);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private String getTripTitle() {
        if (mTrip == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mTrip.trainNumber)) {
            sb.append(mTrip.trainNumber).append(' ');
        }
        sb.append(nonNull(mTrip.startStation)).append(" - ").append(nonNull(mTrip.endStation));
        if (mTrip.startTime > 0) {
            sb.append('\n').append(new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA)
                    .format(new Date(mTrip.startTime))).append(" 开");
        }
        return sb.toString();
    }

    private static String getTicketLine(TripTicketEntity ticket) {
        StringBuilder sb = new StringBuilder(nonNull(ticket.passengerName));
        if (!TextUtils.isEmpty(ticket.carriageNo)) {
            sb.append("  ").append(ticket.carriageNo).append("车");
        }
        if (!TextUtils.isEmpty(ticket.seatNo)) {
            sb.append(ticket.seatNo);
        }
        if (!TextUtils.isEmpty(ticket.seatType)) {
            sb.append("  ").append(ticket.seatType);
        }
        return sb.toString();
    }

    private void shareAsText(Context context) {
        StringBuilder text = new StringBuilder(getTripTitle());
        TripTicketEntity ticket = mAdapter.getItem(mAdapter.mCurrentIndex);
        if (!TextUtils.equals(ticket.passengerType, "CopyTicket")) {
            text.append('\n').append(getTicketLine(ticket));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, "分享");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
