/*
 * Fragment page where the user types a train number on a custom on-screen keyboard, picks a travel
 * date and runs a query through the presenter. onCreateView inflates the layout, wires views and
 * listeners and reads the page arguments. onActivityCreated then fills in today's date and the
 * saved history, registers for calendar events and reports the page as shown. A date picked in
 * CalendarPage comes back as a CalendarEvent that overwrites mYear, mMonth and mDay, which
 * getDateStr formats for the query. The presenter answers through queryByTrainNumber, which opens
 * a station page for one match, a result list for several, or shows a toast for two error codes.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.HistoryTrainNumberAdapter;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;
import com.telsalia.ilife.plugin.trip.eventbus.CalendarEvent;
import com.telsalia.ilife.plugin.trip.mvppresenter.TrainNumberQueryPresenter;
import com.telsalia.ilife.plugin.trip.mvpview.TrainNumberQueryView;
import com.telsalia.ilife.plugin.trip.storage.db.TrainNumberHistoryStore;
import com.telsalia.ilife.plugin.trip.storage.db.model.HistoryTrainNumberModel;
import com.telsalia.ilife.plugin.trip.util.KeyBoardUtils;
import com.telsalia.ilife.plugin.trip.view.SpaceItemDecoration;
import com.telsalia.ilife.view.TrainKeyboardView;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayoutManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pelmelix.common.utils.DateUtils;

import unnamed.ResUtil2;
import unnamed.TinyAppJumper;

/**
 * Serves as the presenter's view, as the click listener for its own controls and as the item click
 * listener of the history adapter.
 */
public class TrainNumberQueryPage extends MvpFragment<TrainNumberQueryView,TrainNumberQueryPresenter>
        implements View.OnClickListener, TinyAppJumper, TrainNumberQueryView {

    public TrainKeyboardView mKeyboardLayout;
    public long mOnShowTimeMillis;

    public HistoryTrainNumberAdapter mHistoryTrainNumberAdapter;
    public RecyclerView mHistoryRecyclerView;
    public View mConfirmBtn;
    public ViewGroup mHistoryLayout;
    public EditText mInputEdt;
    public TextView mDateText, mDateDescText;
    /**
     * Mirrors the input field's text; the text watcher updates it, and queryData reads the field
     * again before each query.
     */
    public String mTrainNumber = "";

    /**
     * The selected travel date; mMonth holds DateUtils.getMonth() plus one, and that same value
     * goes to the date string, CalendarPage and getTimeInMillis.
     */
    public int mYear, mMonth, mDay;
    public String mPageType;
    public String mResultToView;
    public Bundle mBundleData;


    /**
     * Day range offsets passed to CalendarPage; they stay at 2 and 30 unless the "data" bundle
     * carries preday_offset or nextday_offset.
     */
    public int mPreDay = 2;
    public int mNextDay = 30;

    /**
     * 车次查询页面
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData uses the adapter, history layout and date views that initUI created in
        // onCreateView, so it must run only after the view exists.
        initData();
        //注册EventBus
        EventBus.getDefault().register(this);

        presenter.reportPageShow();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taken at view creation and again whenever the page is shown; hide reports measure from it.
        mOnShowTimeMillis = System.currentTimeMillis();
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.page_train_number, null);
        initUI(view);
        // Arguments are optional; without them mPageType, mResultToView and mBundleData stay null,
        // and these three are forwarded unchanged to the result pages.
        if (getArguments() != null) {
            mPageType = getArguments().getString("pagetype");
            mResultToView = getArguments().getString("JUMPTOVIEWURI");
            mBundleData = getArguments().getBundle("data");
            if (mBundleData != null) {
                mPreDay = mBundleData.getInt("preday_offset", 2);
                mNextDay = mBundleData.getInt("nextday_offset", 30);
            }

        }
        return view;
    }

    private void initUI(View view) {
        mKeyboardLayout = (TrainKeyboardView) view.findViewById(R.id.keyboardlayout);
        mDateText = (TextView) view.findViewById(R.id.text_date);
        mDateDescText = (TextView) view.findViewById(R.id.text_date_desc);
        mInputEdt = (EditText) view.findViewById(R.id.edt_train_number);

        mHistoryRecyclerView = (RecyclerView) view.findViewById(R.id.history_recyclerview);
        mHistoryLayout = (ViewGroup) view.findViewById(R.id.layout_history);

        view.findViewById(R.id.text_clear_history).setOnClickListener(this);
        view.findViewById(R.id.rl_date_click).setOnClickListener(this);
        // The system keyboard is suppressed so TrainKeyboardView is the only input; tapping the
        // field shows it through onClick.
        disableShowSoftInput(mInputEdt);
        mInputEdt.setOnClickListener(this);

        //初始化History adapter
        mHistoryTrainNumberAdapter = new HistoryTrainNumberAdapter(getContext());
        mHistoryRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 8, 0, 10, 3));
        // Lays the history items out in rows that wrap rather than in a single column.
        mHistoryRecyclerView.setLayoutManager(new FlowLayoutManager());

        mHistoryTrainNumberAdapter.setOnRVItemClickListener(this);
        mHistoryRecyclerView.setAdapter(mHistoryTrainNumberAdapter);

        mConfirmBtn = view.findViewById(R.id.btn_ok);
        mConfirmBtn.setOnClickListener(this);
        mKeyboardLayout.setListener(new TrainKeyboardView.KeyListener() {
            @Override
            public void delete(View view) {
                TrainNumberQueryPage.this.deleteChar(mInputEdt);
            }

            @Override
            public void input(View view, String key) {
                // getSelectionStart gives -1 when the field has no selection, so the key then goes
                // at the start; otherwise it goes at the cursor.
                int index = mInputEdt.getSelectionStart();
                mInputEdt.getEditableText().insert(index == -1 ? 0 : index, key);
            }

            @Override
            public void query(View view) {
                queryData();
            }
        });

        mInputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires when a history item fills the field, so the confirm button is enabled
                // only while the text is non-empty.
                mTrainNumber = mInputEdt.getText().toString();
                mConfirmBtn.setEnabled(!TextUtils.isEmpty(mTrainNumber));
            }
        });

    }

    private void initData() {
        setDate();
        List<HistoryTrainNumberModel> datas = presenter.getHistoryData();
        // With no saved history the whole section is hidden, and nothing in this class shows it
        // again.
        if (datas != null && datas.size() > 0) {
            mHistoryTrainNumberAdapter.setDatas(datas);
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 禁止输入框获取焦点时弹出系统软键盘
     * 低版本通过反射调用隐藏方法
     */
    public void disableShowSoftInput(EditText editText) {
        // From API 21 the public setter is called; below that, both method names are tried by
        // reflection, and a failure on one is ignored so the other can still apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //版本号21为安卓5.0
            editText.setShowSoftInputOnFocus(false);
        } else {
            try {
                final Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                // ignore
            }
            try {
                final Method method2 = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                method2.setAccessible(true);
                method2.invoke(editText, false);
            } catch (Exception e) {
                //ignore
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the time since the last show, then unregisters so EventBus stops delivering
        // calendar events to this page.
        presenter.reportPageHide(mOnShowTimeMillis);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // mInputEdt is null until onCreateView has run, so the keyboard is closed only when the
        // view exists and the page becomes visible.
        if (!hidden && mInputEdt != null) {
            KeyBoardUtils.closeKeybord(mInputEdt, getContext());
        }
        // Hiding reports the visible period; showing restarts the clock and reports a new show.
        if (hidden) {
            presenter.reportPageHide(mOnShowTimeMillis);
        } else {
            mOnShowTimeMillis = System.currentTimeMillis();
            presenter.reportPageShow();
        }
    }

    @Override
    @NonNull
    public TrainNumberQueryPresenter createPresenter() {
        return new TrainNumberQueryPresenter();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.edt_train_number) {
            mKeyboardLayout.show();
        } else if (id == R.id.rl_date_click) {
            // The literal 2 identifies this page as the caller; onCalendarEvent accepts only
            // events whose from field equals 2.
            CalendarPage.startActivity(view.getContext(), 2, mYear, mMonth, mDay, mPreDay, mNextDay);
        } else if (id == R.id.text_clear_history) {
            // Clears the stored history and the on-screen list together, then hides the section.
            TrainNumberHistoryStore.getInstance().deleteAll();
            mHistoryTrainNumberAdapter.clear();
            mHistoryLayout.setVisibility(View.GONE);
        } else if (id == R.id.btn_ok) {
            queryData();
        }
    }

    /**
     * 通过车次查询
     */
    private void queryData() {
        // Both the keyboard's query key and the confirm button lead here, so the field is read
        // fresh instead of relying on mTrainNumber.
        mTrainNumber = mInputEdt.getText().toString();
        if (TextUtils.isEmpty(mTrainNumber)) {
            CRGTToastUtil.showToast("请填写车次");
            return;
        }
        presenter.queryByTrainNumber(getContext(), mTrainNumber, getDateStr());
    }

    private void deleteChar(EditText editText) {
        // delete by user
        int i = editText.getSelectionStart();
        // At position 0 there is nothing before the cursor; otherwise the one character before it
        // is removed, e.g. cursor 3 deletes index 2.
        if (i == 0) {
            return;
        } else {
            Editable editable = editText.getText();
            editable.delete(i - 1, i);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarEvent(CalendarEvent event) {
        // Events from other callers are ignored; the display text and the description arrive
        // already formatted in the event.
        if (event.from == 2) {
            mYear = event.year;
            mMonth = event.month;
            mDay = event.day;
            mDateText.setText(event.date);
            mDateDescText.setText(event.desc);
        }

    }

    private void setDate() {
        mYear = DateUtils.getYear();
        mMonth = DateUtils.getMonth() + 1;
        mDay = DateUtils.getDayOfMonth();

        StringBuilder startBuilder = new StringBuilder();
        startBuilder.append(mYear);
        startBuilder.append("-");
        // Zero-pads month and day, e.g. month 3 and day 7 give "-03-07" after the year; DateUtils
        // derives the relative-day label and the weekday from this string.
        if (mMonth < 10) {
            startBuilder.append("0");
        }
        startBuilder.append(mMonth);
        startBuilder.append("-");
        if (mDay < 10) {
            startBuilder.append("0");
        }

        startBuilder.append(mDay);
        mDateDescText.setText(DateUtils.getTodayTomorrowAfter(startBuilder.toString()));

        String flag = DateUtils.dayForWeek(startBuilder.toString());
        // The builder is reused for the display text: month and day unpadded, then the weekday.
        startBuilder.delete(0, startBuilder.length());
        startBuilder.append(mMonth);
        startBuilder.append("月");
        startBuilder.append(mDay);
        startBuilder.append("日 ");
        startBuilder.append(flag);
        mDateText.setText(startBuilder.toString());
    }

    private String getDateStr() {
        // Same padded pattern as setDate, but built from the current fields, so it reflects any
        // date chosen in the calendar.
        StringBuilder startBuilder = new StringBuilder();
        startBuilder.append(mYear);
        startBuilder.append("-");
        if (mMonth < 10) {
            startBuilder.append("0");
        }
        startBuilder.append(mMonth);
        startBuilder.append("-");
        if (mDay < 10) {
            startBuilder.append("0");
        }
        startBuilder.append(mDay);
        return startBuilder.toString();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        // Positions outside the adapter's range are ignored.
        if (position >= mHistoryTrainNumberAdapter.getItemCount() || position < 0) {
            return;
        }
        HistoryTrainNumberModel model = mHistoryTrainNumberAdapter.getItem(position);
        // Setting the text triggers the text watcher, and the cursor moves to the end so further
        // key presses append.
        mInputEdt.setText(model.trainNumber);
        mInputEdt.setSelection(mInputEdt.length());
    }

    @Override
    public void queryByTrainNumber(int resultCode, String trainNumberKey, ArrayList<TrainQueryEntity> arrayList) {
        if (resultCode == 0) {
            // A result code of 0 with an empty list does nothing.
            if (arrayList.size() == 1) {
                TrainQueryEntity trainQueryEntity = arrayList.get(0);
                //获取查询日期的凌晨时间
                long timeInMillis = DateUtils.getTimeInMillis(mYear, mMonth, mDay, 0);
                // A single match skips the list and opens the station page directly, forwarding
                // the page arguments.
                TrainNumberStationPage.startPage(getContext(), timeInMillis, trainQueryEntity.trainNumber,
                        trainQueryEntity.totalTime, trainQueryEntity.miles, mPageType,
                        mResultToView, mBundleData);
            } else if (arrayList.size() > 1) {
                // Several matches open the result list with the typed train number and the
                // selected date.
                QueryResultPage.startActivity(getContext(), 1, mYear, mMonth
                        , mDay, "", "",
                        arrayList, mPageType, 0, mTrainNumber,
                        mResultToView, mBundleData);
            }
        } else if (resultCode == -4) {
            // -4 shows the network_error string and -5 the no_seach_station_info string; any other
            // code is ignored.
            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.network_error));
        } else if (resultCode == -5) {
            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.no_seach_station_info));
        }
    }
}
