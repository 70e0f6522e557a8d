/*
 * Fills the widget card for a current trip: title and subtitle, train number, stations and times,
 * a cross-day tag, the check-in animation, and a status line showing a delay, a gate or nothing.
 * setData is the entry point. It sets the header text, then runs checkingAnimation (which reads
 * the mHeaderInfo just set), setTripItemData and setCheckingWindowStatus, in that order. initClick
 * sets placeholder buttons at construction, and setEntryData and setData later replace them with
 * targets that carry the trip id and server URLs. mTrainDetail and mHeaderInfo persist between
 * binds and are what the private helpers read.
 */
package com.telsalia.ilife.plugin.trip.appwidget.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.TripActInfoEntity;
import com.telsalia.ilife.common.service.entities.trip.TripHeaderInfo;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.appwidget.entities.EntryInfo;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.service.ServiceManager;

import java.util.List;

import pelmelix.common.utils.DateUtils;

public class NormalViewHolder extends AbsTripViewHolder {

    public static final String TAG = "NormalViewHolder";
    /**
     * The trip from the last setData call. The helpers read it here rather than taking it as a
     * parameter.
     */
    public UserTripModel mTrainDetail;
    /**
     * The header built for the current trip. On the next non-stopped bind it is passed back into
     * getHeaderInfo.
     */
    public TripHeaderInfo mHeaderInfo;
    public NormalViewHolder(Context context, RemoteViews remoteViews) {
        super(context, remoteViews);

    }


    /**
     * Runs from the superclass constructor, before any trip is known, so every target starts with
     * an empty URL and trip id.
     */
    @Override
    public void initClick() {
        addClickListener(R.id.ll_card_container, new EntryInfo(EntryInfo.SERVICE_TRAIN_DETAIL, "", ""));
        addClickListener(R.id.fl_trip_entry1, new EntryInfo(EntryInfo.SERVICE_FOOT, "", ""));
        addClickListener(R.id.fl_trip_entry2, new EntryInfo(EntryInfo.SERVICE_AUDIO,  "","" ));

        addClickListener(R.id.fl_trip_entry3, new EntryInfo(EntryInfo.SERVICE_TRAIN_TEAM,  "", ""));
        addClickListener(R.id.fl_trip_entry4, new EntryInfo(EntryInfo.SERVICE_SHARE, "", ""));


    }

    /**
     * The list is stored first so that the getEntryUrl calls below search the new list. The train
     * info row is hidden when the list is null or empty. A button whose type has no matching entry
     * gets a null URL but still receives the trip id.
     */
    @Override
    public void setEntryData(String tripId, List<TripActInfoEntity> infoEntities) {
        super.setEntryData(tripId, infoEntities);
        if (infoEntities == null || infoEntities.isEmpty()) {
            remoteViews.setViewVisibility(R.id.ll_traininfo_container, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.ll_traininfo_container, View.VISIBLE);
        }
        addClickListener(R.id.fl_trip_entry1, new EntryInfo(EntryInfo.SERVICE_FOOT, getEntryUrl(EntryInfo.SERVICE_FOOT), tripId));
        addClickListener(R.id.fl_trip_entry2, new EntryInfo(EntryInfo.SERVICE_AUDIO,  getEntryUrl(EntryInfo.SERVICE_AUDIO) ,tripId));

        addClickListener(R.id.fl_trip_entry3, new EntryInfo(EntryInfo.SERVICE_TRAIN_TEAM,  getEntryUrl(EntryInfo.SERVICE_TRAIN_TEAM), tripId));
        addClickListener(R.id.fl_trip_entry4, new EntryInfo(EntryInfo.SERVICE_SHARE, getEntryUrl(EntryInfo.SERVICE_SHARE), tripId));
    }


    @Override
    public void setData(@Nullable UserTripModel tripDetail) {
        CRGTLog.d("@== ", "NormalViewHolder-setData: ");
        mTrainDetail = tripDetail;
        // A null trip returns before touching any view, so the card keeps whatever the previous
        // bind drew.
        if (mTrainDetail == null) {
            CRGTLog.w(TAG, "setData() mTrainDetail or TrainInfo null!");
            return;
        }
        // Clicking the card opens the detail service, and from here on it carries this trip's id.
        addClickListener(R.id.ll_card_container, new EntryInfo(EntryInfo.SERVICE_TRAIN_DETAIL, "", mTrainDetail.tripId));

        // mHeaderInfo is reused across binds. In the stop branch it is replaced with an empty
        // header, and checkingAnimation reads it.
        if (mHeaderInfo == null) {
            mHeaderInfo = new TripHeaderInfo();
        }
        // For a stopped trip, the title and subtitle come from the trip's own stop texts, and the
        // header service is not consulted.
        if (mTrainDetail.isStop()) {
            mHeaderInfo = new TripHeaderInfo();
            remoteViews.setTextViewText(R.id.tv_title, mTrainDetail.getStopTitle());
            remoteViews.setTextViewText(R.id.tv_sub_title, mTrainDetail.getStopText());
        } else {
            // The header service receives the previous header and the trip, and returns the header
            // to show. Its info1 and info2 become the title and subtitle.
            mHeaderInfo = ServiceManager.findService(TripService.class).getTripHeaderState().getHeaderInfo(mHeaderInfo, mTrainDetail);
            remoteViews.setTextViewText(R.id.tv_title, mHeaderInfo.info1);
            remoteViews.setTextViewText(R.id.tv_sub_title, mHeaderInfo.info2);
        }

        // The animation drawable is set on every bind. checkingAnimation alone decides whether it
        // is visible.
        remoteViews.setImageViewResource(R.id.animation_checking, R.drawable.crgt_trip_card_checking_animation);
        checkingAnimation();
        setTripItemData();
        setCheckingWindowStatus(mTrainDetail);

    }

    /**
     * Reports an event, then routes to the netcar index page. The trip is attached as a simple
     * entity only when the conversion returns non-null.
     */
    private void pickup() {
        ReportStartService.reportEvent("510045", 500000);
        ParamBuilder builder = new ParamBuilder();
        SimpleTripEntity tripEntity = UserTripModel.toSimpleTripEntity(mTrainDetail);
        if (tripEntity != null) {
            builder.withParcelable("trip_entity", tripEntity);
        }
        CRGTRouter.to(mContext, "netcar/index", builder);
    }


    /**
     * 标题含 "检票中" 或 "排队检票中" 时显示检票动画，标题为 #4FC480；
     * 否则隐藏动画，标题为默认 #323233
     */
    private void checkingAnimation() {
        // A null header and a null title both become an empty string, so the contains checks below
        // always have a string to test.
        String title = mHeaderInfo == null ? "" : mHeaderInfo.info1;
        if (title == null) {
            title = "";
        }
        if (title.contains("检票中") || title.contains("排队检票中") ) {
            remoteViews.setViewVisibility(R.id.animation_checking, View.VISIBLE) ;
            remoteViews.setTextColor(R.id.tv_title, Color.parseColor("#4FC480"));
        } else {
            remoteViews.setTextColor(R.id.tv_title, Color.parseColor("#323233"));
            remoteViews.setViewVisibility(R.id.animation_checking, View.GONE);
        }
    }

    /**
     * Fills the trip row from mTrainDetail. If it is null, the row is hidden instead.
     */
    private void setTripItemData() {

        if (mTrainDetail == null) {
            CRGTLog.w(TAG, "setTripCardData() TTrainInfo null!");
            remoteViews.setViewVisibility(R.id.trip_item_layout, View.GONE);
            return;
        }
        remoteViews.setViewVisibility(R.id.trip_item_layout, View.VISIBLE);
        remoteViews.setTextViewText(R.id.text_train_number, mTrainDetail.getFullTrainNo());
        remoteViews.setTextViewText(R.id.text_start_station, mTrainDetail.startStation);
        remoteViews.setTextViewText(R.id.text_end_station, mTrainDetail.endStation);

        long startTime = mTrainDetail.startTime;
        long endTime = mTrainDetail.endTime;
        remoteViews.setTextViewText(R.id.tv_trip_date, DateUtils.formartMMDDE(startTime));
        remoteViews.setTextViewText(R.id.text_start_time, DateUtils.formartHHmm(startTime));
        remoteViews.setTextViewText(R.id.text_end_time, DateUtils.formartHHmm(endTime));
        // A value of 1 or more shows the cross-day tag, with the count formatted into the resource
        // string. Anything lower hides the tag.
        long days = DateUtils.crossDays(endTime, startTime);
        if (days >= 1) {
            remoteViews.setViewVisibility(R.id.text_cross_day, View.VISIBLE);
            remoteViews.setTextViewText(R.id.text_cross_day, String.format(ResUtil.getPluginResources().getString(R.string.main_train_list_cross_day), days));
        } else {
            remoteViews.setViewVisibility(R.id.text_cross_day, View.GONE);
        }
        remoteViews.setViewVisibility(R.id.tv_wifi_tag,  mTrainDetail.isWifiTrip() ? View.VISIBLE : View.GONE);
        // The duration text is formatted from endTime minus startTime, which is the whole ride
        // length, not the time left from now.
        remoteViews.setTextViewText(R.id.text_train_remain_time, String.format(ResUtil.getPluginResources().getString(R.string.main_train_list_remain_time2), DateUtils.remainTime(endTime - startTime)));

    }

    /**
     * Picks the status line for a stopped, ongoing, finished or pending trip. When none of the
     * three TripUtils checks matches, only the colour is reset, and tv_waiting keeps its previous
     * text and visibility.
     */
    private void setCheckingWindowStatus(UserTripModel tripDetail ) {
        if (tripDetail.isStop()) {
            remoteViews.setViewVisibility(R.id.tv_waiting, View.GONE);
            return;
        }
        remoteViews.setTextColor(R.id.tv_waiting, ResUtil.getPluginColor(R.color.c_323233));
        //如果列车在途，优先显示晚点时间
        if (TripUtils.isTripOngoing(tripDetail)) {
            updateDelayTime();
            // Any compound drawable is cleared after updateDelayTime has set the delay text.
            remoteViews.setTextViewCompoundDrawables(R.id.tv_waiting, 0,0,0,0);
        } else if (TripUtils.isTripFinish(tripDetail)) {
            remoteViews.setTextViewText(R.id.tv_waiting, "");
            remoteViews.setViewVisibility(R.id.tv_waiting, View.INVISIBLE);
        } else if (TripUtils.isTripPending(tripDetail)) {
            //距发车超过五分钟时才显示检票口
            long firstStationTime = tripDetail.getRealtimeStart();
            long currentTime = System.currentTimeMillis();
            if (firstStationTime - currentTime <= 5 * 60 * 1000) {
                //发车前5分钟内，不显示检票口
                remoteViews.setViewVisibility(R.id.tv_waiting, View.INVISIBLE);
            } else {
                // A pending trip with no gate text leaves the line invisible rather than empty.
                if (!TextUtils.isEmpty(tripDetail.wicket)) {
                    remoteViews.setTextViewText(R.id.tv_waiting, tripDetail.wicket);
                    remoteViews.setViewVisibility(R.id.tv_waiting, View.VISIBLE);
                    remoteViews.setTextViewCompoundDrawables(R.id.tv_waiting, 0,0,0,0);
                } else {
                    remoteViews.setViewVisibility(R.id.tv_waiting, View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 更新正在进行的trip，晚点时间TextView
     */
    private void updateDelayTime() {
        // Picks the first node whose real-time arrival is still ahead. If the train has not yet
        // left the first node, that node is used instead. The delay shown is that node's departure
        // delay before the start, and its arrival delay otherwise.
        if (mTrainDetail == null || mTrainDetail.vNode == null || mTrainDetail.vNode.isEmpty()) {
            remoteViews.setTextViewText(R.id.tv_waiting, "");
            remoteViews.setViewVisibility(R.id.tv_waiting, View.INVISIBLE);
            return;
        }
        TrainNodeEntity currentNode = null;

        long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();
        for (TrainNodeEntity node : mTrainDetail.vNode) {
            if (currentTime < node.getRealtimeArrive()) {
                currentNode = node;
                break;
            }
        }
        // Being before the start overrides the loop's choice, even when a later node matched.
        boolean beforeStart = currentTime < mTrainDetail.vNode.get(0).getRealtimeStart();
        if (beforeStart) {
            currentNode = mTrainDetail.vNode.get(0);
        }

        // No node is ahead, so every arrival has passed and the line is hidden.
        if (currentNode == null) {
            remoteViews.setTextViewText(R.id.tv_waiting, "");
            remoteViews.setViewVisibility(R.id.tv_waiting, View.INVISIBLE);
            return;
        }

        // Converts milliseconds to whole minutes, truncating toward zero. For example, 90000 ms
        // becomes 1 and -90000 ms becomes -1, while anything under a minute either way becomes 0
        // and is shown as on time.
        int delayTime = (int) ((beforeStart ? currentNode.getStartDelayTime() : currentNode.getDelayTime()) / 60000);
        // With no real timestamp (departure before the first node leaves, else arrival) the line is
        // hidden whatever the delay says.
        if (beforeStart ? currentNode.realStartTimeStamp == 0 : currentNode.realArriveTimeStamp == 0) {
            remoteViews.setTextViewText(R.id.tv_waiting, "");
            remoteViews.setViewVisibility(R.id.tv_waiting, View.INVISIBLE);

        }else if (delayTime > 0) {
            remoteViews.setViewVisibility(R.id.tv_waiting, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_waiting, String.format(ResUtil.getPluginString(R.string.wifi_home_trip_card_delay), delayTime));
            remoteViews.setTextColor(R.id.tv_waiting, ResUtil.getPluginColor(R.color.c_FFFF7640));

        } else if (delayTime == 0) {
            remoteViews.setViewVisibility(R.id.tv_waiting, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_waiting, String.format(ResUtil.getPluginString(R.string.wifi_home_trip_card_ontime_arrive)));
            remoteViews.setTextColor(R.id.tv_waiting, ResUtil.getPluginColor(R.color.c_FF4FC480));
        } else {
            remoteViews.setViewVisibility(R.id.tv_waiting, View.VISIBLE);
            // A negative value means the train is early. It is shown as a positive count, so -3 is
            // displayed as 3 minutes.
            delayTime = Math.abs(delayTime);
            remoteViews.setTextViewText(R.id.tv_waiting, String.format(ResUtil.getPluginString(R.string.wifi_home_trip_card_advance), delayTime));
            remoteViews.setTextColor(R.id.tv_waiting, ResUtil.getPluginColor(R.color.c_FF2A70FE));
        }

    }

}
