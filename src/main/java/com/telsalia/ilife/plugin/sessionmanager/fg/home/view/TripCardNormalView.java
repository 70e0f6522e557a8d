package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.router.ParamBuilder;
import com.telsalia.trip.tripcard.BTripCardDefaultView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PluginRouter;

public class TripCardNormalView extends BTripCardDefaultView {
    public static final int REQUEST_CODE_TRIP_DETAIL_PAGE = 2;
    public boolean isShowJnTicket = false;

    public TextView mUnreadTv;
    public RelativeLayout mImContainerRl;
    public long mLastClickTimestamp = 0;

    public TripCardNormalView(@NonNull Context context) {
        this(context, null);
    }

    public TripCardNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TripCardNormalView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(List tripCards, UserTripModel train) {
        super.setData(tripCards, train);
    }

    @Override
    public void onCreateView() {
        // super must run first so the card layout exists before the findViewById lookups below.
        super.onCreateView();
        mUnreadTv = findViewById(R.id.conversation_unread);
        mImContainerRl = findViewById(R.id.im_container);
        mImContainerRl.setOnClickListener(this);

        TextView mSaveTvN = findViewById(R.id.text_save_ticket);
        // The save-ticket entry stays hidden unless the cloud switch is on. Its label falls back
        // to the built-in text.
        isShowJnTicket = CloudConfig.INSTANCE.getBool(
                "RCTicket_New_key_switch", "", false);
        mSaveTvN.setText(CloudConfig.INSTANCE.getString("Home_Ticket_New_key_name", "", "保存行程纪念"));
        mSaveTvN.setVisibility(isShowJnTicket ? View.VISIBLE : View.GONE);
    }

    /**
     * 查看行程
     */
    @Override
    public void onGoClick() {
        jumpToTripDetailPage();
    }

    @Override
    public void onQrClick() {
    }

    /**
     * 保存行程纪念
     */
    @Override
    public void onSaveTicketClick() {
        if (mTrainDetail == null) {
            return;
        }
        String url = CloudConfig.INSTANCE.getString("RCTicket_New_key_url",
                "");
        // An empty configured URL makes the click do nothing.
        if (!TextUtils.isEmpty(url)) {
            String tripId = mTrainDetail.tripId;
            tripId = URLEncoder.encode(tripId);
            // The query, including the already encoded tripId, is encoded again as a whole, so
            // "?", "=" and "&" reach the router percent-encoded.
            String fullUrl = url + URLEncoder.encode("?s=S_HOME_CARD&tId=" + tripId);

            CRGTRouter.to(getContext(), fullUrl, null);
        }
    }

    private void jumpToTripDetailPage() {
        Context context = getContext();
        // The page opens with REQUEST_CODE_TRIP_DETAIL_PAGE, and only from an Activity context.
        // Otherwise the click does nothing.
        if (mTrainDetail != null && context instanceof Activity) {
            trackTravelEvent();
            ParamBuilder build = new ParamBuilder();
            build.withString("tripId", mTrainDetail.tripId);
            // "date" is startTime times 1000, so 3600 gives 3,600,000. "startTime" and "endTime"
            // below are passed unscaled.
            build.withLong("date", mTrainDetail.startTime * 1000L);
            build.withString("trainNumber", mTrainDetail.trainNumber);
            build.withString("startStation", mTrainDetail.startStation);
            build.withString("endStation", mTrainDetail.endStation);
            build.withLong("startTime", mTrainDetail.startTime);
            build.withLong("endTime", mTrainDetail.endTime);
            build.withString("shareUrl", mTrainDetail.shareUrl);
            build.withBoolean("jumpDetail", false);
            build.setRequestCode(REQUEST_CODE_TRIP_DETAIL_PAGE);
            CRGTRouter.to(context, "travel/detail", build);
        }
    }

    private void trackTravelEvent() {
        Map<String, String> args = new HashMap<>();
        args.put("TYPE", "5");
        ReportStartService.reportEvent("c_click_service_337", args);
    }

    public TextView getmUnreadTv() {
        return mUnreadTv;
    }

    public void updateUnreadTv(int count) {
        // Zero hides the badge and counts above 99 are capped at "99". Negative counts are shown
        // as they are.
        if (count == 0) {
            mUnreadTv.setVisibility(GONE);
        } else if (count > 99) {
            mUnreadTv.setText("99");
            mUnreadTv.setVisibility(VISIBLE);
        } else {
            mUnreadTv.setVisibility(VISIBLE);
            mUnreadTv.setText(String.valueOf(count));
        }
    }

    @Override
    public void onClick(View v) {
        long curTimeMillis = System.currentTimeMillis();
        // Clicks within 1 s of the previous one are dropped. A dropped click also resets the
        // timer, so steady tapping under 1 s apart is ignored until a pause.
        if (curTimeMillis - mLastClickTimestamp < 1000) {
            mLastClickTimestamp = curTimeMillis;
            return;
        }
        mLastClickTimestamp = curTimeMillis;

        int id = v.getId();
        if (id == R.id.tv_sub_title) {
            if (!TextUtils.isEmpty(mTrainDetail.getJumpUrl())) {
                PluginRouter.launchPage2(
                        getContext(),
                        mTrainDetail.getJumpUrl(),
                        mTrainDetail.getStopText());
            }
        } else if (id == R.id.ll_traininfo_container) {
            ReportStartService.reportEvent("510041", 500000);
            jumpToTripDetailPage();
        }
    }
}
