/*
 * Custom share card showing a train's arrival: weekday, date, time, train number and arrival
 * station over a downloaded background picture. The constructors inflate the layout and look up
 * its views once. setShareData then stores the ticket parameters and the server's share entry and
 * starts an image load. Only when that load succeeds does the listener set the downloaded file as
 * background, fill every text from the parameters and pick a text colour from the entry's
 * fontColor. A failed load shows a toast and leaves the texts as inflated.
 */
package com.telsalia.ilife.util.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import java.io.File;
import java.util.Map;

import unnamed.DateFormatUtil;
import unnamed.ImageLoader;
import unnamed.LoadListener;
import unnamed.ToastUtil;
import unnamed.ViewUtil;

/**
 * 分享自定义view
 */
public class ShareArriveView extends RelativeLayout {
    private TextView weeklyText;
    private TextView weeklyEnText;
    private TextView dateText;
    private TextView timeText;
    private TextView helpText;
    private TextView trainNumberText;
    private TextView arriveStationText;
    private TextView arriveTimeText;
    private View topLine;
    private View bottomLine;
    /**
     * String map read by key in onLoaded; arrivalTimes, arrivalStation and trainNumber feed the
     * display.
     */
    private Map<String, String> shareParams;
    private ShareGetContentResponseV2.ShareDataResponse shareData;
    private View itemView;

    public ShareArriveView(Context context) {
        super(context);
        initView(context);
    }

    public ShareArriveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareArriveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        itemView = inflate(context, R.layout.layout_share_arrive_item, this);
        weeklyText = itemView.findViewById(R.id.train_weekly);
        weeklyEnText = itemView.findViewById(R.id.train_weekly_en);
        dateText = itemView.findViewById(R.id.share_date);
        trainNumberText = itemView.findViewById(R.id.share_train_number);
        timeText = itemView.findViewById(R.id.share_time);
        topLine = itemView.findViewById(R.id.line_top);
        helpText = itemView.findViewById(R.id.train_help);
        bottomLine = itemView.findViewById(R.id.line_bottom);
        // Custom fonts are applied once here, and both time views share the time typeface.
        timeText.setTypeface(ViewUtil.getTimeTypeface(getContext()));
        trainNumberText.setTypeface(ViewUtil.getTrainNumberTypeface(getContext()));
        arriveStationText = itemView.findViewById(R.id.share_arrive_station);
        arriveTimeText = itemView.findViewById(R.id.share_arrive_time);
        arriveTimeText.setTypeface(ViewUtil.getTimeTypeface(getContext()));
    }


    /**
     * Must run after construction; each call starts a new load, so a second call redraws the card
     * with the new data once its image arrives.
     */
    public void setShareData(Map<String, String> params, ShareGetContentResponseV2.ShareDataResponse data) {
        shareParams = params;
        shareData = data;
        loadBackground();
    }

    private void loadBackground() {
        // Missing or empty input returns before any request is made, leaving the card unchanged.
        if (shareParams == null || shareParams.size() <= 0 || shareData == null)
            return;
        ImageLoader.with(getContext())
                .load(shareData.picUrl)
                .listener(new LoadListener() {
                    @Override
                    public void onSuccess(Object o, Object o2) {
                        // The loader must deliver a File here, or the cast throws
                        // ClassCastException.
                        onLoaded((File) o, o2);
                    }

                    public void onLoaded(File file, Object model) {
                        itemView.setBackground(Drawable.createFromPath(file.getPath()));
                        String timeStart = shareParams.get("startTimes");
                        String timeEnd = shareParams.get("arrivalTimes");
                        String endStationName = shareParams.get("arrivalStation");
                        String trainNumber = shareParams.get("trainNumber");
                        // Every date and time text derives from arrivalTimes, which must parse as
                        // a long or Long.valueOf throws NumberFormatException.
                        timeText.setText(DateFormatUtil.formatTime(Long.valueOf(timeEnd)));
                        weeklyText.setText(DateFormatUtil.formatWeek(Long.valueOf(timeEnd)));
                        weeklyEnText.setText(DateFormatUtil.formatWeekEn(Long.valueOf(timeEnd)));
                        dateText.setText(DateFormatUtil.formatDate(Long.valueOf(timeEnd)));
                        // Appends the literal 次 after the train number, so "G1" shows as "G1次".
                        trainNumberText.setText(String.format("%s次", trainNumber));
                        arriveStationText.setText(endStationName);
                        arriveTimeText.setText(DateFormatUtil.formartHHmm(Long.valueOf(timeEnd)));
                        // A fontColor matching neither constant keeps the layout's own colours;
                        // equals is called on the constant, so a null fontColor also falls
                        // through.
                        if (ShareWxDialog.FONT_COLOR_WHITE.equals(shareData.fontColor)) {
                            applyTextColor(R.color.white);
                        } else if (ShareWxDialog.FONT_COLOR_DARK.equals(shareData.fontColor)) {
                            applyTextColor(R.color.c_323233);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Object model) {
                        // The texts stay unfilled, because they are only set in onLoaded.
                        ToastUtil.show(getContext(), R.string.share_create_image_fail);
                    }
                }).start();
    }

    /**
     * Takes a colour resource id, resolved on each call; it recolours the weekday, date, time and
     * help texts and both divider lines, while the train number and arrival texts keep their
     * layout colours.
     */
    private void applyTextColor(int color) {
        weeklyText.setTextColor(getResources().getColor(color));
        weeklyEnText.setTextColor(getResources().getColor(color));
        dateText.setTextColor(getResources().getColor(color));
        timeText.setTextColor(getResources().getColor(color));
        helpText.setTextColor(getResources().getColor(color));
        topLine.setBackgroundColor(getResources().getColor(color));
        bottomLine.setBackgroundColor(getResources().getColor(color));
    }
}
