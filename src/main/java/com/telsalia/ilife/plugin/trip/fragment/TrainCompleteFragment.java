/*
 * Screen where the user types a train number on a custom keyboard, picks an arrival station from
 * that train's through stations and picks an arrival date, then hands the choices back to the
 * calling activity. Clicks and keyboard actions ask the presenter to load stations or dates, and
 * results come back through the overridden view callbacks onLoadStations, onStationSelected,
 * onCheckCityService and showDatePickerDlg. Every choice lands in the shared mPickerResult, and
 * after each change updateConfirmBtn repaints the confirm button from checkData. A station
 * selection triggers date loading, so the date picker follows the station picker.
 */
package com.telsalia.ilife.plugin.trip.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.mvppresenter.TrainCompletePresenter;
import com.telsalia.ilife.plugin.trip.mvpview.TrainCompleteView;
import com.telsalia.ilife.plugin.trip.util.KeyBoardUtils;
import com.telsalia.ilife.plugin.trip.view.PickerDialog;
import com.telsalia.ilife.view.TrainKeyboardView;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.List;

public class TrainCompleteFragment extends MvpFragment<TrainCompleteView, TrainCompletePresenter>
        implements TrainCompleteView, View.OnClickListener {
    public static final String STATION_NAME = "station_name";
    public static final String TRAIN_NO = "train_no";
    public static final String TIME_STAMP = "time_stamp";
    public static final String MAX_RESERVE_DAY = "max_reserve_day";

    public static final int DEFAULT_MAX_DAY = 3;
    /**
     * Passed to loadDates and shown in the tips text; initView replaces the default 3 with the
     * MAX_RESERVE_DAY extra only when that extra is above 0, so 7 gives 7 while a missing extra
     * (-1) or 0 keeps 3.
     */
    public int mReserveMaxDay = DEFAULT_MAX_DAY;
    public TextView mTipsTv;
    public TextView mStationTv;
    public TextView mDateTv;
    public EditText mInputEdt;
    public PickerDialog mDatePicker;
    public PickerDialog mStationPicker;
    public TrainKeyboardView mKeyboardLayout;
    /**
     * The single state that the confirm button color and setResult both read, filled piece by
     * piece by the picker and presenter callbacks.
     */
    public PickerResult mPickerResult = new PickerResult();
    public View mStationNoServiceView;
    public TextView mConfirmBtn;

    @NonNull
    @Override
    public TrainCompletePresenter createPresenter() {
        return new TrainCompletePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_train_complete, null);
        initView(rootView);
        return rootView;
    }

    /**
     * 按输入的车次加载经停站
     */
    private void queryStation() {
        // The number is stored and the button refreshed even when empty, so clearing the field
        // turns the button gray; only a non-empty number hides the keyboard and starts the load.
        String trainNo = mInputEdt.getText().toString();
        mPickerResult.trainNo = trainNo;
        updateConfirmBtn();
        if (TextUtils.isEmpty(trainNo)) {
            return;
        }
        mKeyboardLayout.setVisibility(View.GONE);
        getPresenter().loadThroughStations(trainNo);
    }

    private void initView(View rootView) {
        findViewById(rootView, R.id.iv_back).setOnClickListener(this);
        mTipsTv = (TextView) findViewById(rootView, R.id.tv_tips);
        mStationTv = (TextView) findViewById(rootView, R.id.tv_station_begin);
        mStationTv.setOnClickListener(this);
        mDateTv = (TextView) findViewById(rootView, R.id.tv_train_arrive_date);
        mDateTv.setOnClickListener(this);
        mStationNoServiceView = findViewById(rootView, R.id.tv_no_service);
        mConfirmBtn = (TextView) findViewById(rootView, R.id.tv_confirm);
        mConfirmBtn.setOnClickListener(this);
        if (getActivity().getIntent() != null) {
            int intExtra = getActivity().getIntent().getIntExtra(MAX_RESERVE_DAY, -1);
            mReserveMaxDay = intExtra > 0 ? intExtra : mReserveMaxDay;
        }
        mTipsTv.setText(String.format(ResUtil.getPluginString(R.string.train_complete_tips), mReserveMaxDay));
        mInputEdt = (EditText) findViewById(rootView, R.id.edt_train_number);
        mInputEdt.setOnClickListener(this);
        initKeyboard(rootView);
    }

    private void initKeyboard(View rootView) {
        mKeyboardLayout = (TrainKeyboardView) findViewById(rootView, R.id.keyboardlayout);
        mKeyboardLayout.setOnClickListener(this);
        mKeyboardLayout.setListener(new TrainKeyboardView.KeyListener() {
            @Override
            public void input(View view, String content) {
                // Inserts at the selection start, so a selected range is not replaced and the new
                // text goes in front of it.
                int start = mInputEdt.getSelectionStart();
                mInputEdt.getEditableText().insert(start, content);
            }

            @Override
            public void delete(View view) {
                deleteChar(mInputEdt);
            }

            @Override
            public void query(View view) {
                queryStation();
            }
        });
        KeyBoardUtils.disableShowSoftInput(mInputEdt);
        // The keyboard starts visible; tapping the input field shows it again after a query has
        // hidden it.
        mKeyboardLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 删除字符
     */
    private void deleteChar(EditText editText) {
        // Removes the one character before the cursor; at position 0 there is nothing before it,
        // and with a selected range only the character before the range's start is removed.
        int start = editText.getSelectionStart();
        if (start == 0) {
            return;
        }
        editText.getText().delete(start - 1, start);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.tv_station_begin) {
            // Tapping the station field reruns the train number query rather than reopening the
            // last picker.
            queryStation();
        } else if (id == R.id.tv_train_arrive_date) {
            // Ignores the tap while a date picker is already up, so repeated taps do not stack
            // dialogs.
            if (mDatePicker != null && mDatePicker.isShowing()) {
                return;
            }
            getPresenter().loadDates(mReserveMaxDay);
        } else if (id == R.id.edt_train_number) {
            mKeyboardLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_confirm) {
            setResult();
        }
    }

    private void setResult() {
        if (!mPickerResult.checkDataAndToast(getActivity())) {
            return;
        }
        // The result data is the activity's own launching intent with three extras added, returned
        // with result code 0 just before the activity finishes.
        Intent intent = getActivity().getIntent();
        intent.putExtra(STATION_NAME, mPickerResult.stationName);
        intent.putExtra(TRAIN_NO, mPickerResult.trainNo);
        // The sent time is the sum of the picked date's millis and the selected station's millis,
        // e.g. dayMillis 86,400,000 plus hhmmMillis 30,600,000 gives 117,000,000.
        intent.putExtra(TIME_STAMP, mPickerResult.dayMillis + mPickerResult.hhmmMillis);
        getActivity().setResult(0, intent);
        getActivity().finish();
    }

    /**
     * 显示车站选择器的dialog
     *
     * @param stationNames 车站名称集合
     */
    private void showStationPicker(List<String> stationNames) {
        // Does nothing while a station picker is showing or when there are no names; otherwise it
        // builds a fresh dialog each time.
        if (mStationPicker != null && mStationPicker.isShowing()) {
            return;
        }
        if (stationNames == null || stationNames.isEmpty()) {
            return;
        }

        mStationPicker = new PickerDialog(getActivity());
        mStationPicker.setTitle("确认到达站点");
        mStationPicker.setData(stationNames);
        mStationPicker.setOnPickerListener(new PickerDialog.OnPickerListener() {
            @Override
            public void onItemSelected(int position) {
                // Only the position goes to the presenter; mPickerResult gets the station later
                // through onStationSelected, so the label can change before the state does.
                getPresenter().selectStation(position);
                mStationTv.setText(stationNames.get(position));
            }
        });
        mStationPicker.show();
    }


    @Override
    public void showDatePickerDlg(final List<String> dateStrings, final List<Long> dateMillis) {
        if (mDatePicker != null && mDatePicker.isShowing()) {
            return;
        }
        mDatePicker = new PickerDialog(getActivity());
        mDatePicker.setTitle(getString(R.string.date_picker_title));
        mDatePicker.setData(dateStrings);
        mDatePicker.setOnPickerListener(new PickerDialog.OnPickerListener() {
            @Override
            public void onItemSelected(int position) {
                mPickerResult.dayMillis = dateMillis.get(position);
                mDateTv.setText(dateStrings.get(position));
                updateConfirmBtn();
            }
        });
        mDatePicker.show();
    }

    private void updateConfirmBtn() {
        // Blue only when checkData passes; the color is the only thing set here, and a tap still
        // goes to setResult, which repeats the checks with toasts.
        int totalId = mPickerResult.checkData() ? R.drawable.shape_round_25dp_blue : R.drawable.shape_round_25dp_gray;
        mConfirmBtn.setBackground(ResUtil.getPluginDrawable(totalId));
    }

    @Override
    public void onCheckCityService(boolean hasService) {
        // A false answer shows the no-service notice, keeps the button gray and makes confirming
        // stop at the service toast.
        mPickerResult.serviceEnabled = hasService;
        updateConfirmBtn();
        if (hasService) {
            mStationNoServiceView.setVisibility(View.GONE);
        } else {
            mStationNoServiceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadStations(int startMillis, List<String> stationNames) {
        // A null or empty list shows a no-results toast instead of opening the picker.
        if (stationNames == null || stationNames.isEmpty()) {
            CRGTToastUtil.showToast("车次查询无结果");
            return;
        }
        showStationPicker(stationNames);
    }

    @Override
    public void onStationSelected(String stationName, long startMillis) {
        // Picking a station resets serviceEnabled to true and hides the notice until
        // onCheckCityService reports otherwise, then asks for dates right away so the date picker
        // follows.
        mStationNoServiceView.setVisibility(View.GONE);
        mPickerResult.stationName = stationName;
        mPickerResult.hhmmMillis = startMillis;
        mPickerResult.serviceEnabled = true;
        updateConfirmBtn();
        getPresenter().loadDates(mReserveMaxDay);
    }

    public static class PickerResult {
        public String stationName;
        public String trainNo;
        public long dayMillis;
        public long hhmmMillis;
        public boolean serviceEnabled = false;

        /**
         * Checks in a fixed order: station, service, train number, then a positive day; hhmmMillis
         * is never checked, so 0 passes.
         */
        public boolean checkData() {
            if (TextUtils.isEmpty(stationName)) {
                return false;
            }
            if (!serviceEnabled) {
                return false;
            }
            if (TextUtils.isEmpty(trainNo)) {
                return false;
            }
            if (dayMillis <= 0) {
                return false;
            }
            return true;
        }

        /**
         * Same checks in the same order as checkData, toasting only the first failure; the two
         * must change together or the button color and the confirm outcome disagree.
         */
        public boolean checkDataAndToast(Context context) {
            if (TextUtils.isEmpty(stationName)) {
                CRGTToastUtil.showToast("请选择到达站");
                return false;
            }
            if (!serviceEnabled) {
                CRGTToastUtil.showToast("站点城市暂未开通服务");
                return false;
            }
            if (TextUtils.isEmpty(trainNo)) {
                CRGTToastUtil.showToast("请输入车次号");
                return false;
            }
            if (dayMillis <= 0) {
                CRGTToastUtil.showToast("请选择到站日期");
                return false;
            }
            return true;
        }
    }
}
