/*
 * Bottom sheet with a non-looping wheel of years. It starts with "全部" and then lists years from
 * the current one down to 2018. The wheel and setCurrentText both update mCurrentYear. Confirm
 * passes that value to the listener; every click dismisses the dialog.
 */
package com.telsalia.ilife.plugin.trip.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ScreenUtil;

public class YearSelectDialog extends CRGTBaseDialog implements View.OnClickListener {

    /**
     * Null until onCreate runs initView, so setCurrentText called before the dialog is created
     * changes nothing.
     */
    public ArrayList<String> mYearList;
    public String mCurrentYear;
    public TextView tvCancel;
    public TextView tvConfirm;
    public LoopView mLoopView;

    public ConfirmListener listener;

    public YearSelectDialog(Context context) {
        super(context);
    }


    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_year_select, null);
        initView(view);
        initWightAndRegesit();
        super.setContentView(view,new LinearLayout.LayoutParams(ScreenUtil.screenWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    private void initView(View view) {
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        mLoopView = view.findViewById(R.id.mLoopView);
        mYearList = new ArrayList<>();
        Calendar ca = Calendar.getInstance();//获取当前日期
        int year = ca.get(Calendar.YEAR);
        mYearList.add("全部");
        // Current year Y gives "全部" plus Y down to 2018, which is Y−2018+2 items; a clock earlier
        // than 2018 leaves only "全部".
        for (int i = year; i >= 2018; i--) {
            mYearList.add(i+"");
        }
        // Stops the wheel from wrapping from the last year back to "全部".
        mLoopView.setNotLoop();
        mLoopView.setItems(mYearList);
        mCurrentYear = mYearList.get(0);
        mLoopView.setListener(index -> {
            // Negative indices are ignored and the previous selection is kept.
            if (index>=0){
                mCurrentYear =mYearList.get(index);
            }
        });

    }

    /**
     * Both buttons share onClick, which tells them apart by id.
     */
    private void initWightAndRegesit() {
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // mCurrentYear starts as the first item and follows the wheel or setCurrentText, and
            // confirm passes it on as is.
            if(listener!= null) listener.onConfirm(mCurrentYear);
        }
        // Cancel reaches here too, so it closes the dialog without notifying the listener.
        dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // With no window the layout tweak is skipped, but the content is still built.
        if(window!=null){
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        initView();
    }

    /**
     * Scans the list for an exact match and moves the wheel and mCurrentYear to it. With no match,
     * or with an empty or unbuilt list, the selection is left unchanged.
     */
    public void setCurrentText(String currentText){
        //将当前的时间显示出来
        if (mYearList!=null &&!mYearList.isEmpty()){
            for (int i = 0; i < mYearList.size(); i++) {
                if (TextUtils.equals(mYearList.get(i),currentText)) {
                    mLoopView.setCurrentPosition(i);
                    mCurrentYear = mYearList.get(i);
                }
            }

        }
    }

    /**
     * Null until set; confirm then only dismisses.
     */
    public void setListener(ConfirmListener listener){
        this.listener = listener;
    }

    public interface ConfirmListener{
        void onConfirm(String year);
    }
}
