/*
 * Renders a lost-item record as a card of label/value rows, and the card type passed in decides
 * which rows appear. addServiceInfoData first clears the container it inherits from
 * TripServiceCardBaseView. It then calls the base showView once per row, so rows appear in call
 * order. The helpers below turn empty values into the no_line placeholder and split
 * "title|content" feature strings. The last row of each branch passes false to hide its divider.
 */
package com.telsalia.ilife.plugin.trip.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;

import java.util.List;

public class TripLostCardItemView extends TripServiceCardBaseView<TravelServiceLostItem> {

    public TripLostCardItemView(@NonNull Context context) {
        super(context);
    }

    public TripLostCardItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TripLostCardItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maps null or empty to the no_line string resource. Callers compare the result against that
     * same string to decide whether to skip an optional row, so a value that literally equals the
     * placeholder text is skipped too.
     */
    private String getReallyStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return getContext().getString(R.string.no_line);
        } else {
            return str;
        }
    }

    /**
     * Returns the part before the first '|' only when the split yields at least two parts.
     * String.split drops trailing empty strings, so "Color|" gives one part and returns "", while
     * "Color|Red|Big" returns "Color".
     */
    private String getReallyTitle(String str) {
        String[] tem = str.split("\\|");
        if (tem != null && tem.length > 1) {
            return tem[0];
        } else {
            return "";
        }
    }

    /**
     * Works like getReallyTitle, with the same two-part rule, but returns the second part:
     * "Color|Red|Big" yields "Red", and anything after a second '|' is dropped. With fewer than
     * two parts it returns the no_line placeholder.
     */
    private String getReallyContent(String str) {
        String[] tem = str.split("\\|");
        if (tem != null && tem.length > 1) {
            return tem[1];
        } else {
            return getContext().getString(R.string.no_line);
        }
    }

    /**
     * Nothing to prepare here. The base constructor calls this before this subclass's own fields
     * are initialized, and the ID type table comes from the base class.
     */
    @Override
    public void initTypeData() {
    }

    @Override
    public void addServiceInfoData(TravelServiceLostItem travelServiceItem,
                                   TripType type,
                                   int mOrderIndex) {

        // Clearing first lets the same view be filled again without stacking duplicate rows.
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }

        if (TripType.LOST_INFO == type) {
            showView(TripLabel.GOODS_TYPE.getLabel(), travelServiceItem.getItemType(),
                    true);

            List<String> itemFeatures = travelServiceItem.getItemFeatures();
            // Each feature becomes one row only if it is non-empty and its title part is
            // non-empty. "Color|Red" shows a row "Color" with "Red", while "Red", "Color|" and
            // "|Red" all yield an empty title and are skipped.
            if (itemFeatures != null && itemFeatures.size() > 0) {
                int size = itemFeatures.size();
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(itemFeatures.get(i))) {
                        String tem = itemFeatures.get(i);
                        String title = getReallyTitle(tem);
                        String content = getReallyContent(tem);
                        if (!TextUtils.isEmpty(title)) {
                            showView(title, content, true);
                        }
                    }
                }
            }

            // From here on, the content, description, station, carriage, seat, position and
            // position-description rows appear only when their field is non-empty. The goods type,
            // lost site, contact name and contact mobile rows are always shown, even when empty.
            if (!TextUtils.equals(getReallyStr(travelServiceItem.getItem_content()),
                    getContext().getString(R.string.no_line))) {
                showView(TripLabel.GOODS_CONTENTS.getLabel(),
                        getReallyStr(travelServiceItem.getItem_content()),
                        true);
            }

            if (!TextUtils.equals(getReallyStr(travelServiceItem.getItemDesc()),
                    getContext().getString(R.string.no_line))) {
                showView(TripLabel.GOODS_DESC.getLabel(),
                        getReallyStr(travelServiceItem.getItemDesc()),
                        true);
            }

            showView(TripLabel.LOST_POINT.getLabel(), travelServiceItem.getLostSite(),
                    true);

            if (!TextUtils.equals(getReallyStr(travelServiceItem.getLostStation()),
                    getContext().getString(R.string.no_line))) {

                showView(TripLabel.LOST_TRAIN.getLabel(),
                        getReallyStr(travelServiceItem.getLostStation()),
                        true);
            }

            if (!TextUtils.equals(getReallyStr(travelServiceItem.getCarriageNum()),
                    getContext().getString(R.string.no_line))) {

                showView(TripLabel.TRAIN_NO.getLabel(),
                        getReallyStr(travelServiceItem.getCarriageNum()),
                        true);
            }

            if (!TextUtils.equals(getReallyStr(travelServiceItem.getSeatNum()),
                    getContext().getString(R.string.no_line))) {

                showView(TripLabel.SEAT_NUM.getLabel(),
                        getReallyStr(travelServiceItem.getSeatNum()),
                        true);
            }

            if (!TextUtils.equals(getReallyStr(travelServiceItem.getLostPosition()),
                    getContext().getString(R.string.no_line))) {

                showView(TripLabel.LOST_PLACE.getLabel(),
                        getReallyStr(travelServiceItem.getLostPosition()),
                        true);
            }

            if (!TextUtils.equals(getReallyStr(travelServiceItem.getLostPositionDesc()),
                    getContext().getString(R.string.no_line))) {

                showView(TripLabel.LOST_PLACE_DESC.getLabel(),
                        getReallyStr(travelServiceItem.getLostPositionDesc()),
                        true);
            }

            showView(TripLabel.LOST_MOBILE.getLabel(), travelServiceItem.getContactName(),
                    true);

            showView(TripLabel.MOBILE.getLabel(), travelServiceItem.getContactMobile(), false);
        } else if (TripType.LOST_PASSENGER == type) {
            showView(TripLabel.LOGIN_ID.getLabel(), travelServiceItem.getLoginId(),
                    true);
            // A non-empty ID name is shown as given. Otherwise the numeric ID type is looked up in
            // the base table, which yields null, and so blank text, for a code outside 1 to 6.
            if (TextUtils.isEmpty(travelServiceItem.getIdName())) {

                showView(TripLabel.CARD_TYPE.getLabel(),
                        getIdCardName(travelServiceItem.getIdType()), true);
            } else {
                showView(TripLabel.CARD_TYPE.getLabel(), travelServiceItem.getIdName(), true);
            }

            showView(TripLabel.ID_NUMBER.getLabel(), travelServiceItem.getIdNumber(),
                    false);
        } else if (TripType.LOST_PLAN == type) {
            // Only the first order is shown. With no orders, or a null first entry, the method
            // returns after the earlier clear and leaves the card with no rows.
            if (travelServiceItem.getOrderInfo() == null || travelServiceItem.getOrderInfo().size() <= 0) {

                return;
            }

            TravelServiceBaseItem.OrderResponse orderResponse = travelServiceItem.getOrderInfo().get(0);
            if (orderResponse == null) {
                return;
            }
            showView(TripLabel.TRAIN_NUMBER.getLabel(), orderResponse.trainNumber, true);

            showView(TripLabel.ORDER_NUMBER.getLabel(), orderResponse.sequenceNo, true);
            showView(TripLabel.START_TIME.getLabel(), orderResponse.startDate, false);
        }
    }
}
