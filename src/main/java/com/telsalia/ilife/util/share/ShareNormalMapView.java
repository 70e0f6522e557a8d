/*
 * Standard map share card: departure date, weekday and time, both stations and times, train
 * number, total travel time and a map picture, over a fixed background drawable. The constructors
 * inflate the layout and cache its views. setShareData fills the card at once from a parameter
 * map, and setShareMap can later swap only the map picture without touching the texts.
 */
package com.telsalia.ilife.util.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import java.util.Map;

import unnamed.DateFormatUtil;
import unnamed.ViewUtil;

public class ShareNormalMapView extends ConstraintLayout {
    private TextView weeklyText;
    private TextView weeklyEnText;
    private TextView timeText;
    private TextView dateText;
    private TextView startTimeText;
    private TextView trainNumberText;
    private TextView startStationText;
    private TextView arriveTimeText;
    private TextView arriveStationText;
    private ImageView mapImage;
    private TextView allTimeText;
    private Map<String, String> shareParams;

    private View itemView;

    public ShareNormalMapView(Context context) {
        super(context);
        initView(context);
    }

    public ShareNormalMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareNormalMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        itemView = inflate(context, R.layout.layout_share_map_item, this);
        dateText = itemView.findViewById(R.id.share_date);
        startStationText = itemView.findViewById(R.id.share_start_station);
        weeklyText = itemView.findViewById(R.id.train_weekly);
        weeklyEnText = itemView.findViewById(R.id.train_weekly_en);
        trainNumberText = itemView.findViewById(R.id.share_train_number);
        startTimeText = itemView.findViewById(R.id.share_start_time);
        allTimeText = itemView.findViewById(R.id.share_all_time);
        timeText = itemView.findViewById(R.id.share_time);
        startTimeText.setTypeface(ViewUtil.getTimeTypeface(getContext()));
        trainNumberText.setTypeface(ViewUtil.getTrainNumberTypeface(getContext()));
        arriveStationText = itemView.findViewById(R.id.share_arrive_station);
        arriveTimeText = itemView.findViewById(R.id.share_arrive_time);
        mapImage = itemView.findViewById(R.id.img_map);
        arriveTimeText.setTypeface(ViewUtil.getTimeTypeface(getContext()));
        // The background is set in code on every construction path, after the superclass has read
        // its attributes, so it replaces any background given in the layout.
        setBackground(getResources().getDrawable(R.drawable.bg_map_share));
    }


    public void setShareData(Map<String, String> params, Bitmap bitmap) {
        shareParams = params;
        setShareContent(bitmap);
    }

    /**
     * A null bitmap leaves the current picture; this works before or after setShareData.
     */
    public void setShareMap(Bitmap bitmap) {
        if(mapImage==null||bitmap==null){
            return;
        }
        mapImage.setImageBitmap(bitmap);
    }

    private void setShareContent(Bitmap bitmap) {
        // A null or empty map returns early, so neither the texts nor the bitmap are applied.
        if (shareParams == null || shareParams.size() <= 0)
            return;
        String startTimer = shareParams.get("startTimes");
        String endTimer = shareParams.get("arrivalTimes");
        String startStationName = shareParams.get("startStation");
        String endStationName = shareParams.get("arrivalStation");
        String trainNumber = shareParams.get("trainNumber");
        // Unlike the arrival card, the date, weekday and time here all come from startTimes; both
        // time strings must parse as longs or Long.valueOf throws NumberFormatException.
        dateText.setText(DateFormatUtil.formatDate(Long.valueOf(startTimer)));
        startStationText.setText(startStationName);
        startTimeText.setText(DateFormatUtil.formartHHmm(Long.valueOf(startTimer)));
        // The train number is shown as given, with no suffix.
        trainNumberText.setText(trainNumber);
        arriveStationText.setText(endStationName);
        arriveTimeText.setText(DateFormatUtil.formartHHmm(Long.valueOf(endTimer)));
        weeklyText.setText(DateFormatUtil.formatWeek(Long.valueOf(startTimer)));
        weeklyEnText.setText(DateFormatUtil.formatWeekEn(Long.valueOf(startTimer)));
        timeText.setText(DateFormatUtil.formatTime(Long.valueOf(startTimer)));
        // Travel time is arrival minus departure, e.g. 7200 and 3600 give 3600, which remainTime
        // formats into the share_remain_time pattern.
        allTimeText.setText(String.format(getContext().getString(R.string.share_remain_time), DateFormatUtil.remainTime(Long.valueOf(endTimer) - Long.valueOf(startTimer))));
        // A null bitmap keeps the current map, so setShareMap can supply it later.
        if (bitmap != null) {
            mapImage.setImageBitmap(bitmap);
        }
    }
}
