/*
 * Shows one booking-history entry. The init method inflates the layout and caches its child views.
 * The bindData method fills them from a BookingHistoryItem and picks the result text, hint,
 * divider, failure group and result colour from submitStatus and isFinished. A phone-appointment
 * view opens a two-button dialog that is built on the first tap and reused after that; its right
 * button starts a dial. Every bindData branch sets each visibility it uses, so a recycled view can
 * be rebound.
 */
package com.telsalia.ilife.plugin.trip.service.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.entity.BookingHistoryItem;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;

import pelmelix.common.utils.DateUtils;

import unnamed.PhoneDialer;

public class BookingHistoryItemView extends ConstraintLayout {

    public TextView mTvDate;
    public TextView mTvName;
    public TextView mTvResult;
    public TextView mTvHint;
    public View mDivider;
    public Group mFailGroup;
    public TextView mTvTrainNo;
    public View mPhoneAppointment;
    public TextView mTvServiceContent;
    public TextView mTvLeftTime;
    public TextView mTripStation;
    /**
     * Stays null until the first phone-appointment tap, then keeps the same dialog instance for
     * later taps.
     */
    public CRGTCommonDialog mCallPhoneDialog;

    public BookingHistoryItemView(Context context) {
        super(context);
        init(context);
    }

    public BookingHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookingHistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. The lookups below only find views after inflate has attached
     * view_booking_history under this layout.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_booking_history, this);
        mTvName = findViewById(R.id.tv_name);
        mTvDate = findViewById(R.id.tv_date);
        mTvResult = findViewById(R.id.tv_result);
        mTvHint = findViewById(R.id.tv_hint);
        mDivider = findViewById(R.id.divider);
        mFailGroup = findViewById(R.id.fail_group);
        mTvTrainNo = findViewById(R.id.tv_train_no);
        mPhoneAppointment = findViewById(R.id.tv_phone_appointment);
        mTvServiceContent = findViewById(R.id.tv_service_content);
        mTvLeftTime = findViewById(R.id.tv_left_time);
        mTripStation = findViewById(R.id.tv_trip_station);
        // The listener is attached once here and is not reset by bindData, so it outlives any
        // number of rebinds.
        mPhoneAppointment.setOnClickListener(v -> callServicePhone());
    }

    private void callServicePhone() {
        if (getContext() == null) return;
        // The content and button labels are read only when the dialog is first built; later taps
        // show that same instance.
        if (mCallPhoneDialog == null) {
            mCallPhoneDialog = new CRGTCommonDialogBuilder(getContext(), 7)
                    .buildContent("400 123 4567")
                    .buildLeftText(getContext().getString(R.string.cancel))
                    .buildRightText(getContext().getString(R.string.call_phone))
                    .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Dials the number shown in the dialog content, written without the
                            // spaces the content shows.
                            PhoneDialer.dial(getContext(), "4001234567");
                        }
                    }).createDialog();
        }
        // Keeps a second tap from calling show again while the dialog is already open.
        if (!mCallPhoneDialog.isShowing()){
            mCallPhoneDialog.show();
        }
    }


    public void bindData(BookingHistoryItem bookingHistoryItem) {
        // gmtModified goes through formatSimpleYYMMDDHHmm, while startTime below uses the separate
        // formartYYMMDDHHmm formatter.
        mTvDate.setText(DateUtils.formatSimpleYYMMDDHHmm(bookingHistoryItem.gmtModified));
        mTvName.setText(bookingHistoryItem.userName);
        mTvTrainNo.setText("车次：" + bookingHistoryItem.trainNumber);
        mTvServiceContent.setText("服务内容：" + bookingHistoryItem.serviceInfo);
        mTvLeftTime.setText("发车时间：" + DateUtils.formartYYMMDDHHmm(bookingHistoryItem.startTime) + "开");
        mTripStation.setText("行程：" + bookingHistoryItem.startStation + "-" + bookingHistoryItem.endStation);
        // The result label maps status 1 to submitted and 0 to failed. Any other value, such as 2,
        // gets the saved-information label.
        if (bookingHistoryItem.submitStatus == 1){
            mTvResult.setText("提交成功");
        }else if (bookingHistoryItem.submitStatus == 0){
            mTvResult.setText("提交失败");
        } else {
            mTvResult.setText("预约信息已保存");

        }
        // A finished entry is styled the same whatever its submitStatus: the hint and failure
        // group are gone, the divider shows, and the text rows are disabled.
        if (bookingHistoryItem.isFinished) {
            mTvHint.setVisibility(View.GONE);
            mDivider.setVisibility(View.VISIBLE);
            mFailGroup.setVisibility(View.GONE);
            mTvResult.setTextColor(Color.parseColor("#ffc8c9cc"));
            enableView(false);
        } else {
            enableView(true);
            // For an open entry, status 1 or 2 shows the hint, and its text depends on which of
            // the two it is. Any other status takes the failure layout. For example, status 3 gets
            // the saved label above but the failure group and red colour here.
            if (bookingHistoryItem.submitStatus == 1 || bookingHistoryItem.submitStatus == 2) {
                mTvHint.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.GONE);
                mFailGroup.setVisibility(View.GONE);
                if (bookingHistoryItem.submitStatus == 2){
                    mTvHint.setText(getContext().getString(R.string.save_success_tips));
                }else {
                    mTvHint.setText(getContext().getString(R.string.submit_success_tips));
                }
                mTvResult.setTextColor(Color.parseColor("#266EFF"));
            } else {
                mFailGroup.setVisibility(View.VISIBLE);
                mTvHint.setVisibility(View.GONE);
                mDivider.setVisibility(View.VISIBLE);
                mTvResult.setTextColor(Color.parseColor("#F25555"));
            }
        }
    }

    /**
     * Toggles only the six data rows; mTvResult and mTvHint are left out, and bindData sets the
     * result colour directly.
     */
    private void enableView(boolean isEnable) {
        mTvDate.setEnabled(isEnable);
        mTvName.setEnabled(isEnable);
        mTvTrainNo.setEnabled(isEnable);
        mTvServiceContent.setEnabled(isEnable);
        mTvLeftTime.setEnabled(isEnable);
        mTripStation.setEnabled(isEnable);
    }
}
