/*
 * Renders one trip card: it clears the card's container, then adds label/value rows for a
 * TravelPlanItem in one of three layouts chosen by TripType: reserved service details, passenger
 * details, or one booked train from the item's order list. initTypeData fills mHelpType, which
 * turns a numeric assistance code into display text. addServiceInfoData reads mHelpType in the
 * SERVICE layout, so initTypeData must have run before that call. Rows go through showView and the
 * title through setTitle, both inherited from TripServiceCardBaseView.
 */
package com.telsalia.ilife.plugin.trip.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;

import pelmelix.common.internal.utils.DateUtil;

public class TripServiceCardItemViewV2 extends TripServiceCardBaseView<TravelPlanItem> {

    /**
     * Maps assistance codes 1 to 5 to localized text; SparseArray.get returns null for any other
     * code, so an unmapped disabilityType reaches showView as a null value.
     */
    public SparseArray<String> mHelpType;

    public TripServiceCardItemViewV2(@NonNull Context context) {
        super(context);
    }

    public TripServiceCardItemViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initTypeData() {
        // Initial capacity 5 matches the five codes put below; the keys are 1 to 5, not 0 to 4.
        mHelpType = new SparseArray<>(5);
        mHelpType.put(1,getResources().getString(R.string.old_man));
        mHelpType.put(2,getResources().getString(R.string.children));
        mHelpType.put(3,getResources().getString(R.string.disabled));
        mHelpType.put(4,getResources().getString(R.string.sick));
        mHelpType.put(5,getResources().getString(R.string.pregnant));
    }

    public TripServiceCardItemViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addServiceInfoData(TravelPlanItem itemInfo, TripType type, int position) {
        // Rows are added with showView and never replaced, so a reused card must be emptied first,
        // or the rows of the previous item or type would stay above the new ones.
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }
        if (TripType.SERVICE == type) {
            setTitle(getContext().getString(R.string.reservation_service));
            // In each layout every row passes true as the last showView argument except the final
            // row, which passes false. Empty text becomes "—", togetherNum above 0 shows "有" (0
            // shows "无"), and hasDog at 0 or below shows "无"; for example togetherNum 2 and hasDog
            // 0 give "有" and "无".
            showView(TripLabel.SERVICE_INFO.getLabel(), itemInfo.serviceInfo, true);
            //disability_type
            showView(TripLabel.DISABILITY_TYPE.getLabel(), mHelpType.get(itemInfo.disabilityType), true);
            //disabilityDesc
            showView(TripLabel.DISABILITY_DESC.getLabel(), (TextUtils.isEmpty(itemInfo.disabilityDesc) ? "—" : itemInfo.disabilityDesc), true);
            //togetherNum
            showView(TripLabel.TOGETHER_NUM.getLabel(), itemInfo.togetherNum > 0 ? "有" : "无", true);
            //togetherPhone
            showView(TripLabel.TOGETHER_PHONE.getLabel(), !TextUtils.isEmpty(itemInfo.togetherPhone) ? itemInfo.togetherPhone : "—", true);
            //hasDog
            showView(TripLabel.HAS_DOG.getLabel(), itemInfo.hasDog <= 0 ? "无" : "有", false);
        } else if (TripType.PASSENGER == type) {
            setTitle(getContext().getString(R.string.passenger_information));
            showView(TripLabel.PASSENGER_NAME.getLabel(), itemInfo.userName, true);
            showView(TripLabel.LOGIN_ID.getLabel(), itemInfo.loginId, true);
            showView(TripLabel.MOBILE.getLabel(), itemInfo.mobile, true);
            // The raw idType code is turned into a readable name by getIdCardName from the base
            // view before display.
            showView(TripLabel.CARD_TYPE.getLabel(), getIdCardName(itemInfo.idType), true);
            showView(TripLabel.ID_NUMBER.getLabel(), itemInfo.idNumber, false);
        } else if (TripType.PLAN == type) {
            setTitle(getContext().getString(R.string.appointment_schedule));
            // position selects one booked train from itemInfo.orderInfo, so the caller must pass
            // an index that exists in that list for this item.
            TravelServiceBaseItem.OrderResponse orderResponse = itemInfo.orderInfo.get(position);
            showView(TripLabel.TRAIN_NUMBER.getLabel(), orderResponse.trainNumber, true);
            showView(TripLabel.ORDER_NUMBER.getLabel(), orderResponse.sequenceNo, true);
            // The start time row is added only when startDate has text; when it is empty or null
            // the card goes straight to the route row.
            if (!TextUtils.isEmpty(orderResponse.startDate)) {
                String time;
                try {
                    // startDate is first read as a numeric timestamp string and formatted by
                    // DateUtil.formatMMDDHH, with " 开" appended.
                    Long startTime = Long.valueOf(orderResponse.startDate);
                    time = String.format("%s 开", DateUtil.formatMMDDHH(startTime));
                } catch (NumberFormatException ex) {
                    // A non-numeric startDate such as "08:30" is shown as it is, giving "08:30 开"
                    // instead of failing.
                    time = String.format("%s 开", orderResponse.startDate);
                }
                showView(TripLabel.START_TIME.getLabel(), time, true);
            }
            // The route shows as "start-end", for example "A-B"; a null station name is formatted
            // as the text "null".
            showView(TripLabel.PLAN.getLabel(), String.format("%s-%s", orderResponse.startStation, orderResponse.endStation), false);
        }
    }
}
