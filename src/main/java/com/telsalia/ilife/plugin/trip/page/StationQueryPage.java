/*
 * Lets the user pick a departure station, an arrival station and a travel date, then starts a
 * train search and opens the result page. On start the date is set to today, the stations come
 * from the presenter's last query, and saved history appears as tappable chips. Editing the date
 * or a station launches CalendarPage or StationSelectPage, whose choices come back as EventBus
 * events; the fragment registers in onActivityCreated and unregisters in onDestroy, so events
 * posted outside that span are not received. The confirm button hands the fields to the presenter,
 * and queryData acts on the returned code.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.HistoryStationAdapter;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;
import com.telsalia.ilife.plugin.trip.eventbus.CalendarEvent;
import com.telsalia.ilife.plugin.trip.eventbus.StationEvent;
import com.telsalia.ilife.plugin.trip.mvppresenter.StationQueryPresenter;
import com.telsalia.ilife.plugin.trip.mvpview.StationQueryView;
import com.telsalia.ilife.plugin.trip.storage.db.CommonUseStore;
import com.telsalia.ilife.plugin.trip.storage.db.StationHistoryStore;
import com.telsalia.ilife.plugin.trip.storage.db.model.HistoryStationModel;
import com.telsalia.ilife.plugin.trip.view.SpaceItemDecoration;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayoutManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pelmelix.common.utils.DateUtils;

import unnamed.ResUtil;
import unnamed.TinyAppJumper;

public class StationQueryPage extends MvpFragment<StationQueryView, StationQueryPresenter> implements View.OnClickListener, StationQueryView, TinyAppJumper {

    public TextView mDateText;
    public TextView mDateDescText;
    public TextView mStartStationText;
    public TextView mEndStationText;
    public TextView mStartStationAnimText;
    public TextView mEndStationAnimText;
    public CheckBox mCheckSelect;
    public ViewGroup mHistoryLayout;
    public RecyclerView mHistoryRecyclerView;

    public HistoryStationAdapter mHistoryStationAdapter;
    public String mPageType;
    /**
     * Set at confirm time to 1 when the checkbox is ticked and 0 otherwise, then passed to both
     * the query and QueryResultPage.
     */
    public int mTrainType = 0;
    /**
     * Selected date with a one-based month, since setDate adds one to DateUtils.getMonth();
     * onCalendarEvent overwrites all three fields.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    /**
     * Date window bounds handed to CalendarPage; the "preday_offset" and "nextday_offset" entries
     * of the "data" bundle override these defaults of 2 and 30.
     */
    public int mPreDay = 2;
    public int mNextDay = 30;
    /**
     * Running target angle for the swap icon, kept between taps so each animation continues from
     * the last one.
     */
    public float mRotation = 0.0f;
    public long mOnShowTimeMillis;
    public Bundle mBundleData;
    /**
     * Read from the "JUMPTOVIEWURI" argument and only forwarded to QueryResultPage.
     */
    public String mResultToViewId;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The show time is set here and again whenever the page is shown. Both onHiddenChanged and
        // onDestroy report against it.
        mOnShowTimeMillis = System.currentTimeMillis();
        View view = inflater.inflate(R.layout.page_station, null);
        initUI(view);
        // Without arguments, mPageType, mResultToViewId and mBundleData stay null and the offsets
        // keep their field defaults.
        if (getArguments() != null) {
            mPageType = getArguments().getString("pagetype");
            mResultToViewId = getArguments().getString("JUMPTOVIEWURI");
            mBundleData = getArguments().getBundle("data");
        }
        if(mBundleData!=null){
            mPreDay = mBundleData.getInt("preday_offset",2);
            mNextDay = mBundleData.getInt("nextday_offset",30);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the views before registering for events, so a calendar or station event cannot
        // arrive before the defaults are written.
        initData();
        EventBus.getDefault().register(this);
    }

    private void initUI(View view) {
        mDateText = view.findViewById(R.id.text_date);
        mDateDescText = view.findViewById(R.id.text_date_desc);
        mStartStationText = view.findViewById(R.id.text_start_station);
        mEndStationText = view.findViewById(R.id.text_end_station);
        mStartStationAnimText = view.findViewById(R.id.text_start_station_anim);
        mEndStationAnimText = view.findViewById(R.id.text_end_station_anim);
        mCheckSelect = view.findViewById(R.id.check_select);
        mHistoryLayout = view.findViewById(R.id.layout_history);
        mHistoryRecyclerView = view.findViewById(R.id.history_recyclerview);

        view.findViewById(R.id.view_exchange).setOnClickListener(this);
        view.findViewById(R.id.text_clear_history).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.text_start_station_desc).setOnClickListener(this);
        view.findViewById(R.id.text_end_station_desc).setOnClickListener(this);

        mHistoryStationAdapter = new HistoryStationAdapter(getContext());
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 8, 0, 10, 3);
        mHistoryRecyclerView.addItemDecoration(decoration);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mHistoryRecyclerView.setLayoutManager(flowLayoutManager);
        // Chip taps go to onRVItemClick, which copies that history pair into both station fields.
        mHistoryStationAdapter.setOnRVItemClickListener(this);
        mHistoryRecyclerView.setAdapter(mHistoryStationAdapter);

        mDateText.setOnClickListener(this);
        mStartStationText.setOnClickListener(this);
        mEndStationText.setOnClickListener(this);
        mDateDescText.setOnClickListener(this);

    }

    private void initData() {
        setDate();
        // Index 0 is the departure and index 1 the arrival; when null, both fields stay empty and
        // the confirm button will ask for them.
        String[] stations = presenter.getLastQueryStation();
        if (stations != null) {
            mStartStationText.setText(stations[0]);
            mEndStationText.setText(stations[1]);
        }
        List<HistoryStationModel> historyStationList = presenter.getHistoryData();
        // A null or empty history list hides the whole history section, including its clear
        // button.
        if (historyStationList != null && historyStationList.size() > 0) {
            mHistoryLayout.setVisibility(View.VISIBLE);
            mHistoryStationAdapter.setDatas(historyStationList);
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_date || id == R.id.text_date_desc) {
            // The 1 tags this calendar request; onCalendarEvent applies only events carrying from
            // == 1.
            CalendarPage.startActivity(v.getContext(), 1, mYear, mMonth, mDay, mPreDay, mNextDay);
        } else if (id == R.id.text_start_station || id == R.id.text_start_station_desc) {
            // Passing false is sent as the "history" extra, so StationSelectPage.selectStation
            // does not add the chosen name to CommonUseStore.
            StationSelectPage.startActivity(getContext(), StationSelectPage.START_FROM_START_STATION, false);
        } else if (id == R.id.text_end_station || id == R.id.text_end_station_desc) {
            StationSelectPage.startActivity(getContext(), StationSelectPage.START_FROM_END_STATION, false);
        } else if (id == R.id.view_exchange) {
            // Swapping only runs when both stations are filled; the icon rotation starts first and
            // the presenter animates and swaps the two texts.
            if (!TextUtils.isEmpty(mStartStationText.getText()) && !TextUtils.isEmpty(mEndStationText.getText())) {
                showRotationAnimator(v);
                presenter.stationExchangeAnimation(mStartStationText, mEndStationText, mStartStationAnimText, mEndStationAnimText);
            }
        } else if (id == R.id.text_clear_history) {
            // Clears both stores and the adapter; nothing on this page shows history again until
            // initData runs on a new view.
            StationHistoryStore.getInstance().deleteAll();
            CommonUseStore.getInstance().deleteAll();
            mHistoryStationAdapter.clear();
            mHistoryLayout.setVisibility(View.GONE);
        } else if (id == R.id.btn_ok) {
            String startStation = mStartStationText.getText().toString();
            String endStation = mEndStationText.getText().toString();
            // The departure is checked first, so with both fields empty only the departure prompt
            // is shown.
            if (TextUtils.isEmpty(startStation)) {
                CRGTToastUtil.showToast("请选择出发地");
                return;
            } else if (TextUtils.isEmpty(endStation)) {
                CRGTToastUtil.showToast("请选择目的地");
                return;
            }
            if (mCheckSelect.isChecked()) {
                mTrainType = 1;
            } else {
                mTrainType = 0;
            }
            // The date string is built from the one-based month kept in mMonth.
            presenter.queryByStation(getContext(), startStation, endStation, DateUtils.getDateStr(mYear, mMonth, mDay), mTrainType);
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Ignores positions outside the adapter's current range, such as a tap arriving after the
        // history was cleared.
        if (position >= mHistoryStationAdapter.getItemCount() || position < 0) {
            return;
        }
        HistoryStationModel model = mHistoryStationAdapter.getItem(position);
        mStartStationText.setText(model.from);
        mEndStationText.setText(model.to);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarEvent(CalendarEvent event) {
        // Other from values belong to other calendar callers and are ignored.
        if (event.from == 1) {
            mYear = event.year;
            mMonth = event.month;
            mDay = event.day;
            mDateText.setText(event.date);
            mDateDescText.setText(event.desc);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStationEvent(StationEvent event) {
        // A StationEvent whose from matches neither constant changes no field.
        if (event.from == StationSelectPage.START_FROM_START_STATION) {
            mStartStationText.setText(event.stationName);
        } else if (event.from == StationSelectPage.START_FROM_END_STATION) {
            mEndStationText.setText(event.stationName);
        }
    }

    /**
     * For month 3 and day 12, the key string is "yyyy-03-12" with zero padding, while the label
     * reads "3月12日 " followed by the weekday and is unpadded.
     */
    private void setDate() {
        mYear = DateUtils.getYear();
        mMonth = DateUtils.getMonth() + 1;
        mDay = DateUtils.getDayOfMonth();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mYear).append("-");
        if (mMonth < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(mMonth).append("-");
        if (mDay < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(mDay);
        // The padded string is what DateUtils parses for both the relative-day label and the
        // weekday, so the padding must stay.
        mDateDescText.setText(DateUtils.getTodayTomorrowAfter(stringBuilder.toString()));
        String weekDay = DateUtils.dayForWeek(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());
        stringBuilder.append(mMonth).append("月").append(mDay).append("日 ").append(weekDay);
        mDateText.setText(stringBuilder.toString());
    }

    private void showRotationAnimator(View view) {
        // Each tap adds 180, giving targets 180, 360, 540 and so on, so the icon turns half a
        // circle every time instead of snapping back.
        mRotation += 180.0f;
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", mRotation);
        rotation.setDuration(600);
        rotation.start();
    }

    @NonNull
    @Override
    public StationQueryPresenter createPresenter() {
        return new StationQueryPresenter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports against the latest show time, then stops receiving calendar and station events.
        presenter.reportPageHide(mOnShowTimeMillis);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void queryData(int code, String from, String to, ArrayList<TrainQueryEntity> queryResultList) {
        // Code 0 saves the pair as the last query, so the next initData restores it, and then
        // opens the results; -2 and -3 show a message, and any other code does nothing.
        if (code == 0) {
            presenter.putLastQueryStation(from, to);
            QueryResultPage.startActivity(getContext(), 2, mYear, mMonth, mDay, from, to, queryResultList, mPageType, mTrainType, "", mResultToViewId,mBundleData);
        } else if (code == -2) {
            CRGTToastUtil.showToast(ResUtil.getString(R.string.network_error));
        } else if (code == -3) {
            CRGTToastUtil.showToast(ResUtil.getString(R.string.no_seach_station_info));
        }
    }

    /**
     * Hide reports use the time of the latest show, or of onCreateView before any show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            presenter.reportPageHide(mOnShowTimeMillis);
        } else {
            mOnShowTimeMillis = System.currentTimeMillis();
            presenter.reportPageShow();
        }
    }
}
