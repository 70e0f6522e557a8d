/*
 * Shows a train trip described by intent extras (date, stations, times, train number) and lets the
 * user add it through QrAddTripPresenter. onCreate reads the extras, fills the views and wires the
 * add button, or closes the page when no date is given. The presenter's result comes back through
 * saveTrip. On success, saveTrip sets RESLUT_CODE, opens the trip's detail page or forwards an
 * updated trip model to the route from the JUMPTOVIEWURI extra, and then closes the page.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpBasePage;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.mvppresenter.QrAddTripPresenter;
import com.telsalia.ilife.plugin.trip.mvpview.QrAddTripView;
import com.telsalia.ilife.plugin.trip.tripdetail.TrainDetailPage;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.SimpleDateFormat;

import pelmelix.common.utils.DateUtils;

@RouterPath(path = "trip/QrAddTripPage")
public class QrAddTripPage extends MvpBasePage<QrAddTripView, QrAddTripPresenter>
        implements QrAddTripView {
    /**
     * Result code set on the calling activity after a trip is added successfully.
     */
    public static final int RESLUT_CODE = 1000;

    public TextView mDateTv;
    public TextView mStartStationTv;
    public TextView mEndStationTv;
    public TextView mStartTimeTv;
    public TextView mEndTimeTv;
    public TextView mTrainNumberTv;
    public TextView mDurationTv;
    public TextView mAcrossDaysTv;
    public SwitchButton mSwitchButton;
    public Button mAddTripButton;

    public String mTrainNumber;
    /**
     * Router path from the JUMPTOVIEWURI extra; when it is empty, success opens TrainDetailPage
     * instead.
     */
    public String mResultToViewId;
    /**
     * The date at 00:00:00 as a timestamp from DateUtils.getTimestamp; it becomes the forwarded
     * model's startTime.
     */
    public long mDate;
    public String startStation;
    public String arriveStation;
    public Bundle mBundleData;
    /**
     * From the sysTime extra, which defaults to 0; the add button then replaces a value of 0 or
     * less with the device clock.
     */
    public long mCurrentStampeTime;

    @Nullable
    @Override
    public String getPageTitle() {
        return "扫一扫";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_page_add_trip);
        Intent intent = getActivity().getIntent();
        String date = intent.getStringExtra("date");
        startStation = intent.getStringExtra("startStation");
        arriveStation = intent.getStringExtra("arriveStation");
        // Missing times default to 0, and a time view is set only when its value is positive.
        int startTime = intent.getIntExtra("startTime", 0);
        int arriveTime = intent.getIntExtra("arriveTime", 0);

        mTrainNumber = intent.getStringExtra("trainNumber");


        mCurrentStampeTime = intent.getLongExtra("sysTime", 0);
        mDate = DateUtils.getTimestamp(date + " 00:00:00");
        mResultToViewId = intent.getStringExtra("JUMPTOVIEWURI");
        mBundleData = intent.getBundleExtra("bundle_data");



        mDateTv = (TextView) findViewById(R.id.tv_date);
        mStartStationTv = (TextView) findViewById(R.id.tv_start_station);
        mEndStationTv = (TextView) findViewById(R.id.tv_end_station);
        mStartTimeTv = (TextView) findViewById(R.id.tv_start_time);
        mEndTimeTv = (TextView) findViewById(R.id.tv_end_time);
        mTrainNumberTv = (TextView) findViewById(R.id.tv_train_number);
        mDurationTv = (TextView) findViewById(R.id.tv_duration);
        mAcrossDaysTv = (TextView) findViewById(R.id.tv_across_days);
        mSwitchButton = (SwitchButton) findViewById(R.id.switchbutton);
        mAddTripButton = (Button) findViewById(R.id.btn_add);

        // Without a date the page shows a toast and closes, and the add button is never wired.
        if (date == null) {
            CRGTToastUtil.showImageToast("未识别到车票日期");
            finish();
        } else {
            String weekDay = DateUtils.dayForWeek1(date);
            mDateTv.setText(date + " " + weekDay);
            mStartStationTv.setText(startStation);
            mEndStationTv.setText(arriveStation);
            mTrainNumberTv.setText(mTrainNumber);
            if (startTime > 0) {
                mStartTimeTv.setText(formartHHmm((long)startTime * 1000));
            }
            if (arriveTime > 0) {
                mEndTimeTv.setText(formartHHmm((long)arriveTime * 1000));
            }
            // Both times are treated as epoch seconds (multiplied by 1000 above), so this
            // difference is in seconds and dividing by 60f gives minutes for convert; 12600 gives
            // 210 and "3小时30分".
            int minutes = arriveTime - startTime;
            mDurationTv.setText(convert(minutes / 60f));
            // crossDays gets both times in milliseconds; a positive result is shown as "+N",
            // otherwise the label is made INVISIBLE so it still takes up its layout space.
            long accross = DateUtils.crossDays((long) arriveTime * 1000, (long) startTime * 1000);
            if (accross > 0) {
                mAcrossDaysTv.setText("+" + accross);
            } else {
                mAcrossDaysTv.setVisibility(View.INVISIBLE);
            }

            mAddTripButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentStampeTime <= 0) {
                        mCurrentStampeTime = System.currentTimeMillis();
                    }
                    // The date, train number, stations and switch state go to the presenter, and
                    // the outcome arrives later through saveTrip.
                    presenter.addTrip(QrAddTripPage.this, date, mTrainNumber, startStation, arriveStation, mSwitchButton.isChecked());
                }
            });
        }
    }

    @NonNull
    @Override
    public QrAddTripPresenter createPresenter() {
        return new QrAddTripPresenter();
    }

    /**
     * A new formatter is created on each call, using the default locale and time zone;
     * SimpleDateFormat.format accepts the Long as epoch milliseconds.
     */
    public static String formartHHmm(long stamp) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(stamp);
    }

    /**
     * Fractions are truncated: 45.9 gives "45分", and 90.5 gives 1 hour and 30 minutes, "1小时30分".
     */
    public static String convert(float minutes) {

        if (minutes < 60) {
            return (int) minutes + "分";
        }
        int hour = (int) (minutes / 60);
        int minus = (int) (minutes - (hour * 60));

        return hour + "小时" + minus + "分";
    }

    @Override
    public void saveTrip(int errCode, UserTripModel userTripModel) {
        // Only errCode 0 is acted on; any other code leaves the page open with no feedback from
        // this method.
        if (errCode == 0) {
            CRGTToastUtil.showToast("行程添加成功");
            getActivity().setResult(RESLUT_CODE);
            if (userTripModel != null) {
                if (TextUtils.isEmpty(mResultToViewId)) {
                    TrainDetailPage.startPage(this, true, userTripModel.tripId);
                } else {
                    ParamBuilder builder = new ParamBuilder();
                    // Before forwarding, the page's own values overwrite the model's start time
                    // (the date at midnight), train number and stations, and the caller's
                    // bundle_data goes along under "bundle".
                    userTripModel.startTime = mDate;
                    userTripModel.trainNumber = mTrainNumber;
                    userTripModel.startStation = startStation;
                    userTripModel.endStation = arriveStation;
                    builder.withParcelable("user_trip_model", userTripModel);
                    builder.withBundle("bundle", mBundleData);
                    CRGTRouter.to(this, mResultToViewId, builder);
                }
            }
            // The page closes after a success whether or not a model came back.
            getActivity().finish();
        }
    }
}
