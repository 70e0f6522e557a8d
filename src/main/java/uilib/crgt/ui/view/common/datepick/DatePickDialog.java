/*
 * Bottom-anchored dialog with three wheel pickers for year, month and day that reports the chosen
 * date through OnDateSelectedListener. Builder-style setters store options in fields, and onCreate
 * reads them, fills the wheels and applies the initial positions, so options must be set before
 * the dialog is first shown. Wheel indices map to values by offset: the year is the index plus
 * minYear, and the month and day are the index plus one. Scrolling the year or month wheel
 * rebuilds the day wheel with 31, 30, 29 or 28 entries using the Gregorian leap-year rule. Several
 * of those branches also move the selection back when it would fall past the new last day.
 */
package uilib.crgt.ui.view.common.datepick;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.uilib.R;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ScreenInfo;

public class DatePickDialog extends CRGTBaseDialog {
    public static final int DEFAULT_MIN_YEAR = 1850;
    public static final int DEFAULT_MAX_YEAR = 2030;
    public static final int DEFAULT_VISIBLE_COUNT = 5;
    public Context context;             // 上下文
    public LoopView yearLoop;           // 年循环器
    public LoopView monthLoop;          // 月循环器
    public LoopView dayLoop;            // 日循环器
    public TextView confirmButton;    // 💡 确认按钮
    public ImageView closeButton;      // 💡 关闭按钮
    public OnDateSelectedListener listener;       // 💡 时间选择监听器

    public int minYear = DEFAULT_MIN_YEAR;   // 💡 最小年
    public int maxYear = DEFAULT_MAX_YEAR;   // 💡 最大年

    /**
     * These are zero-based wheel indices, not calendar values; setDate and setInitYear convert
     * from calendar values using the minYear that is current at the time of the call.
     */
    public int initYearIndex;      // 💡 初始年
    public int initMonthIndex;      // 💡 初始月份
    public int initDayIndex;   // 💡 初始天

    public int textSize = 22;     // 💡 文本大小
    public boolean loopEnabled;  // 💡 是否循环
    public int visibleCount = DEFAULT_VISIBLE_COUNT;  // 💡 可见数量

    /**
     * Month numbers are stored as strings and matched against String.valueOf(month); any month in
     * neither list is treated as February.
     */
    public String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};  //大月份
    public String[] shortMonths = {"4", "6", "9", "11"}; //小月份

    public final List<String> longMonthList = Arrays.asList(longMonths);
    public final List<String> shortMonthList = Arrays.asList(shortMonths);
    /**
     * Dialog width in pixels passed to setContentView; zero means unset and is replaced in
     * setupDialog.
     */
    public int itemWidth;
    public int itemHeight;

    public DatePickDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowAttributes(Gravity.BOTTOM);  // 💡 显示在底部

        View view = getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        initView(view);
        setupDialog();  // 💡 设置

        // Uses itemWidth, which setupDialog has already filled, so setupDialog must run before
        // this call.
        super.setContentView(view, new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void initView(View view) {
        yearLoop = view.findViewById(R.id.lv_year);
        monthLoop = view.findViewById(R.id.lv_month);
        dayLoop = view.findViewById(R.id.lv_day);

        confirmButton = view.findViewById(R.id.tv_dg_confirm);
        closeButton = view.findViewById(R.id.iv_dg_close);

        yearLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Converts indices to calendar values: with minYear 1850, year index 174 gives
                // 2024, and month index 1 gives February.
                final int year = yearLoop.getSelectedItem() + minYear;
                final int month = monthLoop.getSelectedItem() + 1;
                // 💡 实现效果：滚动时更改天数
                updateDays(year, month);
            }
        });
        monthLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                final int month = monthLoop.getSelectedItem() + 1;
                // Only the month is passed; updateDayCount reads the current year from the year
                // wheel itself.
                updateDayCount(month);
            }
        });
        // 💡 设置监听器
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels can still be read after dismiss, so the selection is taken after
                // closing; day index 0 is the 1st.
                dismiss();
                int year = yearLoop.getSelectedItem() + minYear;
                int month = monthLoop.getSelectedItem() + 1;
                int day = dayLoop.getSelectedItem() + 1;
                if (listener != null) {
                    listener.onDateSelected(year, month, day);
                }
            }
        });
    }

    // 💡 根据当前的月、年，更新日中的数据
    private void updateDays(int year, int month) {
        // Looks the month up as a string, e.g. month 4 is found in shortMonthList and gives 30
        // items.
        if (longMonthList.contains(String.valueOf(month))) {
            dayLoop.setItems(createItems(1, 31, "%d日"));
        } else if (shortMonthList.contains(String.valueOf(month))) {
            dayLoop.setItems(createItems(1, 30, "%d日"));
        } else {
            // 判断是闰年还是平年，2月份
            // 被4整除同时又不能被100整除或者能被400整除的年份是闰年。平年有365天，闰年有366天。
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                // Reached for years like 2024 (divisible by 4, not by 100) or 2000 (divisible by
                // 400); 1900 falls to the 28-day branch.
                dayLoop.setItems(createItems(1, 29, "%d日"));
            } else {
                dayLoop.setItems(createItems(1, 28, "%d日"));
                // 💡 平年2月最多28天，选中第29天时回退到第28天
                if (dayLoop.getSelectedItem() == 28) {
                    // Index 28 is the 29th, which no longer exists in the 28-item list, so the
                    // selection moves to index 27, the 28th.
                    dayLoop.setCurrentPosition(27);
                }
            }
        }
    }

    // 💡 更新月份对应天数
    private void updateDayCount(int month) {
        if (longMonthList.contains(String.valueOf(month))) {
            dayLoop.setItems(createItems(1, 31, "%d日"));
        } else if (shortMonthList.contains(String.valueOf(month))) {
            dayLoop.setItems(createItems(1, 30, "%d日"));
            // Index 30 is the 31st, but a 30-item list only has indices 0 to 29.
            if (dayLoop.getSelectedItem() == 30) {
                // 超出了小月份的最大天数30，回退到第30天
                dayLoop.setCurrentPosition(29);
            }
        } else {
            // 判断是闰年还是平年，2月份
            if (((yearLoop.getSelectedItem() + minYear) % 4 == 0 && (yearLoop.getSelectedItem() + minYear) % 100 != 0)
                    || ((yearLoop.getSelectedItem() + minYear) % 400 == 0)) {
                // The year is recomputed from the year wheel here, e.g. index 150 with minYear
                // 1850 is 2000, a leap year.
                dayLoop.setItems(createItems(1, 29, "%d日"));
                // 💡 闰年2月最多29天，超出时回退到第29天
                if (dayLoop.getSelectedItem() >= 29) {
                    dayLoop.setCurrentPosition(28);
                }
            } else {
                dayLoop.setItems(createItems(1, 28, "%d日"));
                if (dayLoop.getSelectedItem() >= 28) {
                    // 超出了平年2月份的最大天数28，回退到第28天
                    dayLoop.setCurrentPosition(27);
                }
            }
        }
    }

    /**
     * Order matters: items must exist before visible count and positions are applied.
     * applyInitPositions ends by trimming the 31-day list to the initial month. The screen width
     * set here is used only when no setItemWidth value was given before the dialog was created.
     */
    private void setupDialog() {
        if (this.itemWidth == 0) this.itemWidth = ScreenInfo.screenWidth;
        // Skips all three setNotLoop calls when setLoopEnabled(true) was given.
        disableLooping();
        applyTextSize();
        initData();
        applyVisibleCount();
        applyInitPositions();
    }

    // 💡 更新显示
    private void refreshPositions() {
        // Trims the day wheel to the initial month and year, e.g. initYearIndex 150 and
        // initMonthIndex 1 with minYear 1850 give February 2000 and 29 days.
        updateDays(initYearIndex + minYear, initMonthIndex + 1);
    }

    private void disableLooping() {
        if (loopEnabled) return;
        yearLoop.setNotLoop();
        monthLoop.setNotLoop();
        dayLoop.setNotLoop();
    }

    private void applyTextSize() {
        yearLoop.setTextSize(textSize);
        monthLoop.setTextSize(textSize);
        dayLoop.setTextSize(textSize);
    }

    // 💡 初始化循环器中的数据
    private void initData() {
        // The year count is maxYear - minYear + 1, which is 181 items with the defaults.
        yearLoop.setItems(createItems(minYear, maxYear, "%d年"));
        monthLoop.setItems(createItems(1, 12, "%d月"));
        dayLoop.setItems(createItems(1, 31, "%d日"));
    }

    private void applyVisibleCount() {
        yearLoop.setItemsVisibleCount(visibleCount);
        monthLoop.setItemsVisibleCount(visibleCount);
        dayLoop.setItemsVisibleCount(visibleCount);
    }

    private void applyInitPositions() {
        // Positions are set only after the items exist; no range check is made here on the stored
        // indices.
        yearLoop.setInitPosition(initYearIndex);
        monthLoop.setInitPosition(initMonthIndex);
        dayLoop.setInitPosition(initDayIndex);
        refreshPositions();
    }

    // 宽度
    public DatePickDialog setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        return this;
    }

    // 💡 设置可见数量
    public DatePickDialog setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        return this;
    }

    // 💡 字号
    public DatePickDialog setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    // 💡 初始时间
    public DatePickDialog setInitYear(int initYear) {
        // Stores an index relative to the current minYear; with the default 1850,
        // setInitYear(2024) stores 174.
        this.initYearIndex = initYear - minYear;
        return this;
    }

    public DatePickDialog setDate(int year, int month, int day) {
        // Converts calendar values to indices, e.g. setDate(2024, 3, 15) stores 174, 2 and 14 with
        // minYear 1850.
        return setInitPosition(year - minYear, month - 1, day - 1);
    }


    // 💡 是否循环
    public DatePickDialog setLoopEnabled(boolean loop) {
        this.loopEnabled = loop;
        return this;
    }

    // 💡 初始时间
    public DatePickDialog setInitPosition(int year, int month, int day) {
        // Takes zero-based indices directly, unlike setDate.
        this.initYearIndex = year;
        this.initMonthIndex = month;
        this.initDayIndex = day;
        return this;
    }


    // 💡 设置监听器
    public DatePickDialog setListener(OnDateSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 生成选项列表
     */
    private List<String> createItems(int start, int end, String unit) {  // unit为null，则不展示单位
        // Produces end - start + 1 entries, or none when end is below start; createItems(1, 3,
        // "%d日") gives 1日, 2日, 3日.
        final List<String> source = new ArrayList<>();
        for (int i = 0; i < end - start + 1; ++i) {
            final int item = start + i;
            source.add(unit != null ? String.format(unit, item) : Integer.toString(item));
        }
        return source;
    }

    /**
     * 事件监听器
     */
    public interface OnDateSelectedListener {
        /**
         * Receives calendar values: the full year, a month from 1 to 12 and a day starting at 1.
         */
        void onDateSelected(int year, int month, int day);
    }
}
