/*
 * Shows a map view and a vertical channel list for one trip, plus back, share, refresh and reset
 * buttons. The trip reaches the activity through a static field that open() fills before
 * navigating, and onDestroy clears it. The map container is attached to the LKMapManager singleton
 * in onResume and detached in onPause, so the manager only draws into this page while it is in the
 * foreground. The manager also receives the channel adapter so it can drive the list. Share turns
 * the trip into a string parameter map and a title, then reports the result with a toast.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.storage.db.model.UserTripModel;
import com.telsalia.ilife.util.share.TripShareUtil;
import com.telsalia.router.RouterPath;

import java.util.HashMap;
import java.util.Map;

import pelmelix.common.utils.DateUtils;

import unnamed.ActivityJumper;
import unnamed.EventLogger;
import unnamed.LKMapChannelAdapter;
import unnamed.LKMapManager;
import unnamed.ToastHelper;
import unnamed.WeixinShareHelper;

@RouterPath
public class LKMapPage extends BaseLitheActivity implements View.OnClickListener {

    /**
     * Navigation happens only when no trip is held, so any call made before onDestroy clears the
     * field does nothing at all. A null model still opens the page but leaves the trip unset,
     * which makes the share button a no-op.
     */
    public static void open(Context context, UserTripModel model) {
        if (tripModel == null) {
            tripModel = model;
            ActivityJumper.open(context, "trip/LKMapPage");
        }
    }

    /**
     * Static so the value set in open() is visible to the activity instance that the router
     * creates; every instance shares it.
     */
    private static UserTripModel tripModel;
    private ViewGroup mapGroup;
    private RecyclerView channelList;

    public LKMapChannelAdapter mapAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_trip_map_lk);

        mapGroup = (ViewGroup) findViewById(R.id.map_group);
        findViewById(R.id.iv_lk_map_back).setOnClickListener(this);
        findViewById(R.id.iv_lk_map_share).setOnClickListener(this);
        findViewById(R.id.iv_lk_map_refresh).setOnClickListener(this);
        findViewById(R.id.iv_lk_map_reset).setOnClickListener(this);


        // The manager is initialised before it receives the adapter here and before onResume
        // attaches the map group.
        LKMapManager.getInstance().init(this);
        channelList = (RecyclerView) findViewById(R.id.lv_lk_map_channel);
        // 采用v7的布局方式
        mapAdapter = new LKMapChannelAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        channelList.setLayoutManager(layoutManager);
        channelList.setAdapter(mapAdapter);
        // Hands the manager the same adapter the list displays, so the manager's updates show up
        // in the rows.
        LKMapManager.getInstance().setChannelAdapter(mapAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Attach and detach use the same tag and container, so each resume is paired with the
        // following pause.
        LKMapManager.getInstance().attach("LKMapPage", mapGroup);
    }

    @Override
    public void onPause() {
        super.onPause();
        LKMapManager.getInstance().detach("LKMapPage", mapGroup);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared trip lets the next open() call navigate again.
        tripModel = null;
    }


    /**
     * Receives the outcome of the share started in onClick; an error code only leads to the
     * generic failure toast.
     */
    private WeixinShareHelper.ShareListener shareListener = new WeixinShareHelper.ShareListener() {
        @Override
        public void onSuccess() {
            ToastHelper.show(LKMapPage.this, getString(R.string.share_success));
        }

        @Override
        public void onError(int errCode) {
            ToastHelper.show(LKMapPage.this, getString(R.string.share_failed));
        }
    };

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_lk_map_back) {
            finish();

        } else if (viewId == R.id.iv_lk_map_share) {
            // Without a trip the share is skipped, but the click event below is still logged.
            if (tripModel != null) {
                TripShareUtil.shareTrip(this, buildShareParams(),
                        BitmapFactory.decodeResource(getResources(), R.drawable.icon), false, shareListener);
            }
            EventLogger.log("c_click_service_125");

        } else if (viewId == R.id.iv_lk_map_refresh) {
            LKMapManager.getInstance().refreshItem();
            EventLogger.log("c_click_service_126");
        }else if(viewId == R.id.iv_lk_map_reset){
            // Reset is the only button action that logs no event.
            LKMapManager.getInstance().reset();
        }
    }

    /**
     * Called only after the tripModel null check in onClick. Both tripTimes and startTimes carry
     * the scheduled startTime, and String.valueOf turns a null train number into "null".
     */
    private Map<String, String> buildShareParams() {
        Map<String, String> params = new HashMap<>();
        params.put("title", getShareTripTitle());
        params.put("description", getString(R.string.share_trip_desc));
        params.put("url", tripModel.shareUrl);
        params.put("travelId", tripModel.travelId);
        params.put("tripTimes", String.valueOf(tripModel.startTime));
        params.put("startStation", tripModel.startStation);
        params.put("arrivalStation", tripModel.endStation);
        params.put("startTimes", String.valueOf(tripModel.startTime));
        params.put("arrivalTimes", String.valueOf(tripModel.endTime));
        params.put("trainNumber", String.valueOf(tripModel.trainNumber));
        return params;
    }

    //"我乘坐的xxx将在xx日xx点到达xx,点击查看正晚点"
    private String getShareTripTitle() {
        String dateString = DateUtils.formartMMdd(tripModel.endTime);
        return new StringBuffer().append("我乘坐的").append(tripModel.trainNumber).append("将在")
                .append(dateString).append(DateUtils.formartHHmm(tripModel.endTime))
                .append("到达").append(tripModel.endStation).append("，点击查看正晚点")
                .toString();
    }
}
