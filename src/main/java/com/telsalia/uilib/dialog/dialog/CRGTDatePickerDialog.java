/*
 * Bottom-anchored date picker dialog configured through chained build calls. Layout, views and
 * listeners are created in onCreate, which runs when the dialog is first shown, so buildTitle must
 * be called before then to affect the title. The listener is read at click time and may be set any
 * time before a click. The wheel's selection callback keeps mSelectDate current, and the confirm
 * button hands that date to the listener after dismissing.
 */
package com.telsalia.uilib.dialog.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.uilib.R;
import com.telsalia.uilib.utils.UIUtil;
import com.telsalia.uilib.wheelpicker.widgets.WheelDatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器弹窗
 */
public class CRGTDatePickerDialog extends CRGTBaseDialog {

    public TextView tvTitle;

    public TextView tvConfirm;

    public TextView tvCancel;

    public WheelDatePicker mDatePicker;

    public SelectListener mSelectListener;

    /**
     * The date the picker shows: set when the picker is set up and updated by its selection
     * callback.
     */
    public Date mSelectDate;

    public String mTitle;

    public CRGTDatePickerDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public CRGTDatePickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because initView looks its views up by id.
        setContentView(R.layout.dialog_crgt_date_piciker);
        setWindowAttributes(Gravity.BOTTOM);
        initView();
    }

    /**
     * mTitle is read only here, once, so a title set after the first show leaves the text
     * unchanged. An empty or null title keeps the layout's default text.
     */
    private void initView() {
        // 初始化日期选择器
        initDatePicker();
        // 初始化控件
        tvTitle = findViewById(R.id.tv_title);
        // 设置标题为粗体
        tvTitle.getPaint().setFakeBoldText(true);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);

        // 设置标题
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }

        // 按钮点击事件
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs while the dialog is already
                // closing; with a null listener the click only closes it.
                dismiss();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mSelectDate);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the dialog and notifies the listener.
                dismiss();
                if (mSelectListener != null) {
                    mSelectListener.onCancel();
                }
            }
        });
    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {
        //初始化控件
        mDatePicker = findViewById(R.id.date_picker);
        // 禁用3D效果
        mDatePicker.setCurved(false);
        // 滚轮字体大小
        mDatePicker.setItemTextSize((int) mContext.getResources().getDimension(R.dimen.font_size_16));
        // 可见条目数5条
        mDatePicker.setVisibleItemCount(5);
        // 设置条目间距
        mDatePicker.setItemSpace(UIUtil.dp2px(30));
        // 滚轮字体灰色
        mDatePicker.setItemTextColor(mContext.getResources().getColor(R.color.C_969799));
        // 开启中间高亮项
        mDatePicker.setIndicator(true);
        // 中间线高度
        mDatePicker.setIndicatorSize((int) (mContext.getResources().getDimension(R.dimen.coarse_size_split_line) * 2F));
        // 设置选中项颜色
        mDatePicker.setSelectedItemTextColor(mContext.getResources().getColor(R.color.C_323233));
        // 中间线颜色
        mDatePicker.setIndicatorColor(mContext.getResources().getColor(R.color.C_E8E8E8));
        // 日期选中监听
        mDatePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(WheelDatePicker picker, Date date) {
                // Each selection callback replaces the stored value, so confirm reports the most
                // recent date the wheel passed here.
                mSelectDate = date;
                Calendar.getInstance().setTime(mSelectDate);
            }
        });
        // 未滚动时确认，即为选择器当前显示的日期
        mSelectDate = mDatePicker.getCurrentDate();
    }

    /**
     * Callbacks for the two buttons: onSelect gets the date held when confirm was pressed, and
     * onCancel follows a cancel.
     */
    public interface SelectListener {
        void onCancel();

        void onSelect(Date selectDate);
    }

    /**
     * Stores the title for initView and returns this for chaining, e.g. new
     * CRGTDatePickerDialog(ctx).buildTitle(t).buildSelectListener(l).show().
     */
    public CRGTDatePickerDialog buildTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * The listener is looked up on each click, so replacing it later takes effect from the next
     * click.
     */
    public CRGTDatePickerDialog buildSelectListener(SelectListener listener) {
        mSelectListener = listener;
        return this;
    }
}
