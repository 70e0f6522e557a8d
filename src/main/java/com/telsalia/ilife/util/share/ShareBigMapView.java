/*
 * Large share card for a trip: date, departure and arrival stations and times, train number, total
 * travel time, and an optional map picture. The constructors inflate the layout and cache its
 * views. setShareData stores the parameter map and fills everything at once, with no network step.
 * It must run after construction and, like any view update, on the UI thread.
 */
package com.telsalia.ilife.util.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import java.util.Map;

import unnamed.DateFormatUtil;
import unnamed.ViewUtil;

/**
 * 大图分享自定义view
 */
public class ShareBigMapView extends RelativeLayout {
    private TextView dateText;
    private TextView startTimeText;
    private TextView trainNumberText;
    private TextView startStationText;
    private TextView arriveTimeText;
    private TextView arriveStationText;
    private TextView allTimeText;
    private ImageView mapImage;
    private Map<String, String> shareParams;
    private View itemView;

    public ShareBigMapView(Context context) {
        super(context);
        initView(context);
    }

    public ShareBigMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareBigMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        itemView = inflate(context, R.layout.layout_share_big_map_item, this);
        dateText = itemView.findViewById(R.id.share_date);
        mapImage = itemView.findViewById(R.id.map_view);
        startStationText = itemView.findViewById(R.id.share_start_station);
        trainNumberText = itemView.findViewById(R.id.share_train_number);
        startTimeText = itemView.findViewById(R.id.share_start_time);
        startTimeText.setTypeface(ViewUtil.getTimeTypeface(getContext()));
        trainNumberText.setTypeface(ViewUtil.getTrainNumberTypeface(getContext()));
        arriveStationText = itemView.findViewById(R.id.share_arrive_station);
        arriveTimeText = itemView.findViewById(R.id.share_arrive_time);
        allTimeText = itemView.findViewById(R.id.share_all_time);
        arriveTimeText.setTypeface(ViewUtil.getTimeTypeface(getContext()));
    }


    /**
     * A null or empty map leaves every view as inflated, and the bitmap is only shown when the map
     * is usable.
     */
    public void setShareData(Map<String, String> params, Bitmap bitmap) {
        shareParams = params;
        setShareContent(bitmap);
    }

    private void setShareContent(Bitmap bitmap) {
        if (shareParams == null || shareParams.size() <= 0)
            return;
        // startTimes and arrivalTimes must parse as longs or Long.valueOf throws
        // NumberFormatException; station names and the train number are shown as given, and a
        // missing one shows as empty text.
        String timeStart = shareParams.get("startTimes");
        String timeEnd = shareParams.get("arrivalTimes");
        String startStationName = shareParams.get("startStation");
        String endStationName = shareParams.get("arrivalStation");
        String trainNumber = shareParams.get("trainNumber");
        // The header date comes from the departure time.
        dateText.setText(DateFormatUtil.formartMMDDE(Long.valueOf(timeStart)));
        startStationText.setText(startStationName);
        startTimeText.setText(DateFormatUtil.formartHHmm(Long.valueOf(timeStart)));
        trainNumberText.setText(trainNumber);
        arriveStationText.setText(endStationName);
        arriveTimeText.setText(DateFormatUtil.formartHHmm(Long.valueOf(timeEnd)));
        // The duration is arrival minus departure, e.g. 9000 and 5400 give 3600, which remainTime
        // formats into the share_remain_time pattern.
        allTimeText.setText(String.format(getContext().getString(R.string.share_remain_time), DateFormatUtil.remainTime(Long.valueOf(timeEnd) - Long.valueOf(timeStart))));
        // A null bitmap keeps whatever mapImage already shows.
        if (bitmap != null) {
            mapImage.setImageBitmap(bitmap);
        }
    }
}
