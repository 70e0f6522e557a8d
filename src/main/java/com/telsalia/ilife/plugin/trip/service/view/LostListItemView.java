/*
 * Shows one lost-item report. The init method inflates the layout, caches the child views and
 * bolds the type text once. The bindData method fills the views from a LostInfoItem: it parses and
 * formats the creation time, and it passes the name, train number and start date through
 * TripUtils.safeString into string-resource templates. The finished flag chooses between a greyed,
 * disabled layout with the divider and an active layout with the hint.
 */
package com.telsalia.ilife.plugin.trip.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.entity.LostInfoItem;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.xlog.CRGTLog;

import pelmelix.common.utils.DateUtils;

public class LostListItemView extends ConstraintLayout {


    public TextView mTvDate;
    public TextView mTvResult;
    public TextView mTvHint;
    public View mDivider;
    public TextView mTvUserName;
    public TextView mTvTrainNo;
    public TextView mTvLeftTime;
    public TextView mTvType;

    public LostListItemView(Context context) {
        super(context);
        init(context);
    }

    public LostListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LostListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_item_lost_info, this);
        mTvType = findViewById(R.id.tv_type);
        // The fake-bold flag is set on the Paint of the type text once, and it stays in place
        // across every later bindData call.
        mTvType.getPaint().setFakeBoldText(true);
        mTvDate = findViewById(R.id.tv_date);
        mTvResult = findViewById(R.id.tv_result);
        mTvHint = findViewById(R.id.tv_hint);
        mDivider = findViewById(R.id.divider);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvTrainNo = findViewById(R.id.tv_train_no);
        mTvLeftTime = findViewById(R.id.tv_left_time);
    }


    public void bindData(LostInfoItem lostInfoItem) {
        mTvType.setText(lostInfoItem.itemType);
        // gmtCreated holds epoch milliseconds as a string. If the string is null or not numeric,
        // parsing throws, a log line is written, and the date text is cleared.
        try {
            mTvDate.setText(DateUtils.formatSimpleYYMMDDHHmm(Long.parseLong(lostInfoItem.gmtCreated)));
        }catch ( Exception e){
            mTvDate.setText("");
            CRGTLog.d("LostListItemView-bindData: date format wrong! " + lostInfoItem.gmtCreated);
        }
        // The name, train number and start date all follow one pattern: the field goes through
        // TripUtils.safeString and is then placed into its resource template.
        mTvUserName.setText(getContext().getString(R.string.trip_lost_info_username,TripUtils.safeString(lostInfoItem.userName)));
        mTvTrainNo.setText(getContext().getString(R.string.trip_lost_info_trainno,TripUtils.safeString(lostInfoItem.trainNumber)));
        mTvLeftTime.setText(getContext().getString(R.string.trip_lost_info_startdate,TripUtils.safeString(lostInfoItem.startDate)));
        // Both branches set the enabled state, hint, divider, colour and label. This means a
        // recycled view that goes from a finished item to an open one is fully restored.
        if (lostInfoItem.finished){
            enableView(false);
            mTvHint.setVisibility(View.GONE);
            mDivider.setVisibility(View.VISIBLE);
            mTvResult.setTextColor(getContext().getResources().getColor(R.color.C_FFC8C9CC));
            mTvResult.setText(R.string.trip_lost_info_success);
        } else {
            enableView(true);
            mTvHint.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.GONE);
            mTvResult.setTextColor(getContext().getResources().getColor(R.color.C_FF266EFF));
            mTvResult.setText("提交成功");
        }
    }

    /**
     * Covers the five data rows only; the result and hint views keep their enabled state and are
     * styled directly in bindData.
     */
    private void enableView(boolean isEnable) {
        mTvType.setEnabled(isEnable);
        mTvDate.setEnabled(isEnable);
        mTvUserName.setEnabled(isEnable);
        mTvTrainNo.setEnabled(isEnable);
        mTvLeftTime.setEnabled(isEnable);
    }
}
