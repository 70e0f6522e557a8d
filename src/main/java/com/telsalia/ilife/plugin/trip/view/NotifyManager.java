/*
 * Works out what a trip card should show for one TripListItem: which status code applies, the
 * header and warning texts, and formatted times and distances. getCurrentTripStatus picks a code
 * from 1 to 4 by checking location permission, whether a start location is set, the city and the
 * departure time. getCurrentRunningTripStatus picks 0 or a code from 5 to 9 by counting down to
 * the real start time. Both store texts in mHeadText and mWarringString, which getCardHeadTitle
 * and getWarningString later return. isTripRunning refreshes the minute-truncated time fields that
 * the countdown then reads, so it must run first.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.trip.TripLocation;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TripListItem;

import pelmelix.common.utils.DateUtils;

public class NotifyManager implements ITrip {
    /**
     * Codes 1 to 4 come from getCurrentTripStatus; codes 5 to 9 come from
     * getCurrentRunningTripStatus.
     */
    public static final int TRIP_UNAUTHORIZED_LOCATION = 1;
    public static final int TRIP_NOT_CURRENT_CITY = 2;
    public static final int TRIP_BEFORE_SUGGEST = 3;
    public static final int TRIP_AFTER_SUGGEST = 4;
    public static final int TRIP_STATUS_TICKET_LAGER_35 = 5;
    public static final int TRIP_STATUS_TICKET_25_35 = 6;
    public static final int TRIP_STATUS_TICKET_25 = 7;
    public static final int TRIP_STATUS_CHECK_END = 8;
    public static final int TRIP_STATUS_RUNNING = 9;

    public TripListItem mTripListItem;
    public UserTripModel mTripModel;
    public String mHeadText;
    public String mWarringString;
    // isTripRunning()会更新mCurrentTime、mStartTime、mEndTime
    public long mCurrentTime; //当前系统时间(分钟起始)
    public long mStartTime; //行程开始时间
    public long mEndTime; //行程结束时间
    public Boolean mHavePositionAuthority; //定位权限


    public NotifyManager(TripListItem tripListItem, boolean havePositionAuthority) {
        this.mTripModel = tripListItem.tripModel;
        mTripListItem = tripListItem;
        mHavePositionAuthority = havePositionAuthority;
    }


    /**
     * Swaps in a new item and permission flag on the same instance. The header and warning texts
     * keep their old values until a status method runs again.
     */
    public void updateManagerData(TripListItem tripListItem, boolean havePositionAuthority) {
        this.mTripModel = tripListItem.tripModel;
        mTripListItem = tripListItem;
        mHavePositionAuthority = havePositionAuthority;
    }

    public UserTripModel getManagerData() {
        return mTripModel;
    }


    @Override
    public boolean isTimeInHours() {
        if (null == mTripModel) {
            return false;
        }
        long currTimeMillis = System.currentTimeMillis();
        // Rounds the time down to the start of the minute, the same way isTripRunning does.
        currTimeMillis -= (currTimeMillis % (1000 * 60));
        // This is non-negative once the trip starts within two hours. For example, a 12:00 start
        // and a 10:30 minute give 12:30 minus 12:00, so the result is true.
        long biasTime = currTimeMillis + 2 * 1000 * 60 * 60 - mTripModel.getRealtimeStart();
        if (biasTime >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isTripRunning() {
        if (null == mTripModel) {
            return false;
        }
        long currTimeMillis = System.currentTimeMillis();
        mCurrentTime = currTimeMillis - (currTimeMillis % (1000 * 60));
        mStartTime = mTripModel.getRealtimeStart();
        mEndTime = mTripModel.getRealtimeEnd();
        // The start time is included and the end time is not, so at exactly the end minute the
        // trip no longer counts as running.
        if (mCurrentTime >= mStartTime && mCurrentTime < mEndTime) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isToday() {
        // With no location data, or with neither a notice time nor a suggest time, the card is
        // treated as today. The notice time is checked before the suggest time.
        if (null == mTripModel || null == mTripModel.locationInfo) {
            return true;

        }
        long time = mTripModel.locationInfo.getNoticeTime();
        if (time == 0) {
            time = mTripModel.locationInfo.getSuggestTime();
        }
        if (time == 0) {
            return true;
        } else if (DateUtils.isToday(time)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isHaveStartPosition() {
        return null != mTripModel && null != mTripModel.locationInfo && mTripModel.locationInfo.getIsSetStartLocation() == 1;
    }

    @Override
    public String getCurrentPosition() {
        if (isHaveStartPosition()) {
            return mTripModel.locationInfo.getFromAddress();
        } else {
            return mTripListItem.currentCity;
        }
    }

    @Override
    public boolean isOpenNotify() {
        return null != mTripModel && null != mTripModel.locationInfo && mTripModel.locationInfo.getIsOpenNotify() == 1;
    }

    @Override
    public boolean isCurrentCity() {
        if (null == mTripModel) {
            return false;
        }
        // TextUtils.equals also returns true when both city codes are null.
        return TextUtils.equals(mTripListItem.cityCode, mTripModel.cityCode);
    }

    @Override
    public boolean isBeforeSuggest() {
        if (null == mTripModel || null == mTripModel.locationInfo) {
            return false;
        }
        long currTimeMillis = System.currentTimeMillis();
        long biasTime;
        // An opened notify uses the notice time and otherwise the suggest time. A zero time gives
        // a negative bias, so the result is false.
        if (isOpenNotify()) {
            biasTime = mTripModel.locationInfo.getNoticeTime() - currTimeMillis;
        } else {
            biasTime = mTripModel.locationInfo.getSuggestTime() - currTimeMillis;
        }
        if (biasTime >= 0L) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getCurrentTripStatus() {
        // Checks run in priority order: permission, then a set start location, which is judged
        // only by the notice or suggest time, then the city, then the two-hour window. mHeadText
        // changes only on the two TRIP_BEFORE_SUGGEST paths; other results leave its previous
        // value.
        if (!havePositionAuthority()) {
            return TRIP_UNAUTHORIZED_LOCATION;
        } else if (isHaveStartPosition()) {
            if (isBeforeSuggest()) {
                mHeadText = String.format(ResUtil.getPluginString(isOpenNotify() ? R.string.trip_card_head_trip_notify : R.string.trip_card_head_trip_recommend)
                        , isOpenNotify() ? getNoticeTime() : getSuggestTime());
                return TRIP_BEFORE_SUGGEST;
            } else {
                return TRIP_AFTER_SUGGEST;
            }
        } else {
            if (!isCurrentCity()) {
                return TRIP_NOT_CURRENT_CITY;
            } else if (isTimeInHours()) {
                return TRIP_AFTER_SUGGEST;
            } else {
                mHeadText = String.format(ResUtil.getPluginString(isOpenNotify() ? R.string.trip_card_head_trip_notify : R.string.trip_card_head_trip_recommend)
                        , isOpenNotify() ? getNoticeTime() : getSuggestTime());
                return TRIP_BEFORE_SUGGEST;
            }
        }
    }

    @Override
    public int getCurrentRunningTripStatus() {
        if (null == mTripModel) {
            return 0;
        } else if (isTripRunning()) {
            return TRIP_STATUS_RUNNING;
        }
        // This value is in milliseconds despite its name, and it is negative once the trip has
        // ended. It then falls into the first branch, TRIP_STATUS_CHECK_END.
        long minusMinutes = mStartTime - mCurrentTime;
        String minutes = minusMinutes / (1000 * 60) + "";
        // Example: a 10:30 start at 10:02 gives 28 minutes. That passes the 5 and 25 minute limits
        // and lands in the 35 minute branch, with "28" in the header.
        if (minusMinutes <= 5 * 60 * 1000) {
            mWarringString = ResUtil.getPluginString(R.string.trip_card_warring_trip_check_stop);
            mHeadText = ResUtil.getPluginString(R.string.trip_card_head_trip_check_stop);
            return TRIP_STATUS_CHECK_END;
        } else if (minusMinutes <= 25 * 60 * 1000) {
            mWarringString = ResUtil.getPluginString(R.string.trip_card_warring_trip_return_station);
            mHeadText = String.format(ResUtil.getPluginString(R.string.trip_card_head_trip_check), minutes);
            return TRIP_STATUS_TICKET_25;
        } else if (minusMinutes <= 35 * 60 * 1000) {
            // Formats the time 25 minutes before the model's startTime, for example 10:05 for a
            // 10:30 start.
            String timeHH = DateUtils.formartHHmm(mTripModel.startTime - 25 * 60 * 1000);
            mWarringString = String.format(ResUtil.getPluginString(R.string.trip_card_warring_trip_return_online), timeHH);
            mHeadText = String.format(ResUtil.getPluginString(R.string.trip_card_head_trip_check), minutes);
            return TRIP_STATUS_TICKET_25_35;
        } else {
            mHeadText = String.format(ResUtil.getPluginString(R.string.trip_card_head_trip), minutes);
            return TRIP_STATUS_TICKET_LAGER_35;
        }
    }

    @Override
    public String crossDaysDay() {
        if (null == mTripModel || null == mTripModel.locationInfo) {
            return "";
        }
        // Uses the same notice-then-suggest precedence as isToday. If both times are zero, it
        // returns an empty string.
        long time = mTripModel.locationInfo.getNoticeTime();
        if (time == 0) {
            time = mTripModel.locationInfo.getSuggestTime();
        }
        if (time == 0) {
            return "";
        } else {
            return DateUtils.formartMMDD(time);
        }
    }

    @Override
    public boolean isCrossDays() {
        return null != mTripModel && DateUtils.crossDays(mTripModel.endTime, mTripModel.startTime) > 0;
    }

    @Override
    public String getExpectedTime() {
        if (null != mTripModel && null != mTripModel.locationInfo && mTripModel.locationInfo.getDriveDuration() != 0) {
            String string;
            // Splits the duration by 60 and passes quotient and remainder to the two-value format.
            // For example, 125 becomes 2 and 5. Below 60, only the remainder is used, with the
            // single-value format.
            int min = (int) (mTripModel.locationInfo.getDriveDuration() / 60);
            int second = (int) (mTripModel.locationInfo.getDriveDuration() % 60);
            if (min > 0) {
                string = String.format(ResUtil.getPluginString(R.string.trip_card_time_hour_minute), min, second);
            } else {
                string = String.format(ResUtil.getPluginString(R.string.trip_card_time_minute), second);
            }
            return string;
        }
        return "-- 分钟";
    }

    @Override
    public String getExpectedDistance() {
        if (null != mTripModel && null != mTripModel.locationInfo && mTripModel.locationInfo.getDriveDistance() != 0) {
            // Divides by 1000 and rounds to two decimals, so 12345 becomes "12.35 km".
            return String.format("%.2f km", mTripModel.locationInfo.getDriveDistance() / 1000d);
        }
        return "-- km";
    }

    @Override
    public String getSuggestTime() {
        if (null != mTripModel && null != mTripModel.locationInfo && mTripModel.locationInfo.getSuggestTime() != 0) {
            return DateUtils.formartHHmm(mTripModel.locationInfo.getSuggestTime());
        }
        return " -- ";
    }

    @Override
    public String getNoticeTime() {
        if (null != mTripModel && null != mTripModel.locationInfo && mTripModel.locationInfo.getNoticeTime() != 0) {
            return DateUtils.formartHHmm(mTripModel.locationInfo.getNoticeTime());
        }
        return " -- ";
    }

    @Override
    public String getWarningString() {
        return mWarringString;
    }

    @Override
    public String getCardHeadTitle() {
        return mHeadText;
    }

    @Override
    public boolean havePositionAuthority() {
        // Unboxing is never null here, because both the constructor and updateManagerData assign
        // it from a primitive.
        return mHavePositionAuthority;
    }
}
