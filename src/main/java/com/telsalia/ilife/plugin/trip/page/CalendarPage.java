/*
 * A date picker page, opened through the router by two startActivity overloads that pass a 1-based
 * preselected year, month and day, and optionally how many days before and after can be picked.
 * onCreate reads these extras, sets the DatePickerView offsets and selection, and installs a
 * controller whose day callback goes to setDate. setDate formats the chosen date and, from its
 * second call on, posts a CalendarEvent, sets RESULT_OK with the date and finishes. When the
 * "source" extra equals HOME_SOURCE, the number of months shown follows from the "last" day range.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.eventbus.CalendarEvent;
import com.telsalia.ilife.plugin.trip.util.DateUtil;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pelmelix.common.utils.DateUtils;

import unnamed.DatePickerController;

import xgc.free.calendar.DatePickerView;
import xgc.free.calendar.SimpleMonthAdapter;

@RouterPath(path = "trip/CalendarPage")
public class CalendarPage extends BaseToolBarActivity {

    /**
     * @param from    1来自车站查询；2来自车次查询
     */
    public static void startActivity(Context context, int from, int year, int month, int day) {
        ParamBuilder builder = new ParamBuilder();
        builder.withInt("from", from);
        builder.withInt("YEAR", year);
        builder.withInt("MONTH", month);
        builder.withInt("DAY", day);
        CRGTRouter.to(context, "trip/CalendarPage", builder);
    }

    /**
     * @param from     1来自车站查询；2来自车次查询
     * @param year     默认选中年份
     * @param month    默认选中月份
     * @param day      默认选中日期
     * @param early    可提前的天数
     * @param behind   可推迟的天数
     */
    public static void startActivity(Context context, int from, int year, int month, int day, int early, int behind) {
        ParamBuilder builder = new ParamBuilder();
        builder.withInt("from", from);
        builder.withInt("YEAR", year);
        builder.withInt("MONTH", month);
        builder.withInt("DAY", day);
        builder.withInt("early", early);
        // The "behind" value travels under the key "last", which is the key onCreate reads.
        builder.withInt("last", behind);
        CRGTRouter.to(context, "trip/CalendarPage", builder);
    }

    /**
     * Passed unchanged into CalendarEvent so receivers can tell which query opened the page.
     */
    public int from;
    /**
     * Makes setDate ignore its first call; only later selections post the event and close the
     * page.
     */
    public boolean isFirstShow = true;
    public DatePickerView mDatePickerView;
    public int todayDay;

    private void setDate(int year_result, int month_result, int day_result) {
        // The picker month is 0-based, so month_result 2 and day 5 build text ending "-03-05" and
        // the label "3月5日 " plus the weekday.
        int month_send = month_result + 1;
        StringBuilder builder = new StringBuilder().append(year_result)
                .append("-");
        if (month_send < 10) {
            builder.append("0");
        }
        builder.append(month_send);
        builder.append("-");
        if (day_result < 10) {
            builder.append("0");
        }
        builder.append(day_result);
        String dataType = DateUtils.getTodayTomorrowAfter(builder.toString());
        String strWeek = DateUtils.dayForWeek(builder.toString());
        // The same builder is emptied and reused for the display label.
        builder.delete(0, builder.length());
        String selectDate = builder.append(month_send).append("月")
                .append(day_result).append("日 ").append(strWeek)
                .toString();
        if (isFirstShow) {
            isFirstShow = false;
        } else {
            // The event and the result both carry the 1-based month, not the picker's 0-based one.
            EventBus.getDefault().post(new CalendarEvent(from, year_result, month_send, day_result, selectDate, dataType));
            Intent intentBroadcast = new Intent();
            intentBroadcast.putExtra("year", year_result);
            intentBroadcast.putExtra("month", month_send);
            intentBroadcast.putExtra("day", day_result);
            intentBroadcast.putExtra("date", selectDate);
            setResult(RESULT_OK, intentBroadcast);
            finish();
        }
    }

    public static final int START_FROM_STATION_QUERY = 1;
    public static final int START_FROM_TRAIN_NUMBER_QUERY = 2;
    public int source = -1;

    public int HOME_SOURCE = 1;
    /**
     * Returned by afterMonths; stays at 6 unless the home-source branch recomputes it.
     */
    public int showMonthsNumber = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_calendar);

        from = getIntent().getIntExtra("from", -1);
        // Neither startActivity overload sets "source", so it stays -1 for them and no report is
        // sent.
        source = getIntent().getIntExtra("source", -1);  //从哪个入口进入，用于统计

        int year = getIntent().getIntExtra("YEAR", -1);
        int month = getIntent().getIntExtra("MONTH", -1);
        int day = getIntent().getIntExtra("DAY", -1);
        // The defaults of 2 and 30 apply when the 5-argument overload was used.
        int early = getIntent().getIntExtra("early", 2);//可少两天
        int last = getIntent().getIntExtra("last", 30);//可多推迟30天

        if (source != -1) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("FROM", source + "");
            ReportStartService.reportEvent("p_open_ticket_6", param);
            if (source == HOME_SOURCE) {  //首页进入的
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.DAY_OF_MONTH, last);

                Calendar startDate = Calendar.getInstance();
                // Month count is DateUtil.completeDate applied to today and today plus "last"
                // days, plus one.
                showMonthsNumber = DateUtil.completeDate(startDate, endDate) + 1;
            }
        }

        mDatePickerView = (DatePickerView) findViewById(R.id.pickerView);
        mDatePickerView.setPreviousDayOffset(early);
        mDatePickerView.setAfterDayOffset(last);


        // The selection is set only when all three extras were given; MONTH is shifted back to the
        // picker's 0-based month.
        if (year != -1 && month != -1 && day != -1) {
            mDatePickerView.setSelectedDate(year, month - 1, day);
        }

        todayDay = DateUtils.getDayOfMonth();
        mDatePickerView.setController(new DatePickerController() {
            @Override
            public int afterMonths() {
                return showMonthsNumber;
            }

            @Override
            public void onDayOfMonthSelected(int year, int month, int day, int dayOfweek) {
                setDate(year, month, day);
            }

            // Range selection is not used here, so this callback does nothing.
            @Override
            public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

            }

            // 可提前的天数跨到上个月时显示上个月
            @Override
            public int preMonths() {
                // Shows one earlier month when today minus early reaches day 0 or below, for
                // example todayDay 1 with early 2 gives -1, so 1; todayDay 10 gives 8, so 0.
                return todayDay - early <= 0 ? 1 : 0;
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "选择出发日期";
    }
}
