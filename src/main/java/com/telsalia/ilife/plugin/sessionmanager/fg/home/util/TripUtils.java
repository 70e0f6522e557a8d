package com.telsalia.ilife.plugin.sessionmanager.fg.home.util;

import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

public class TripUtils {
    public static boolean isTripFinish(UserTripModel train){
        // Unlike the other checks here, a null trip counts as finished.
        if (train == null){
            return true;
        }
        // Compares whole minutes since the epoch, so a trip counts as finished from the start of
        // its end minute: an end of 10:05:40 is already finished at 10:05:00.
        int currentMinute = (int)(System.currentTimeMillis() / 60000);
        int endMinute = (int)(train.getRealtimeEnd() / 60000);

        return currentMinute >= endMinute;
    }

    public static boolean isTripOngoing(UserTripModel train) {
        if (train == null){
            return false;
        }
        // Ongoing means realtime start <= now < realtime end. The end check uses millisecond
        // precision, unlike isTripFinish.
        return !isTripNotStart(train) && !isDestination(train);
    }

    public static boolean isTripNotStart(UserTripModel train) {
        if (train == null){
            return false;
        }
        return train.getRealtimeStart() > System.currentTimeMillis();
    }

    /**
     * True when lastTripModel has a non-empty train number equal to select's and its start..end
     * span contains select's span, with both ends inclusive.
     */
    public static boolean isSameTrip(UserTripModel select, UserTripModel lastTripModel) {
        if (select == null || lastTripModel == null){
            return false;
        }

        if (TextUtils.isEmpty(lastTripModel.trainNumber)){
            return false;
        }

        if (lastTripModel.trainNumber.equals(select.trainNumber) && lastTripModel.startTime <= select.startTime && lastTripModel.endTime >= select.endTime){
            return true;
        }

        return false;
    }

    public static boolean isSameWifiTrip(UserTripModel select, UserTripModel lastTripModel) {
        if (select == null || lastTripModel == null){
            return false;
        }

        if (TextUtils.isEmpty(lastTripModel.trainNumber)){
            return false;
        }

        // Unlike isSameTrip, start and end must both match exactly.
        if (lastTripModel.trainNumber.equals(select.trainNumber) && select.startTime == lastTripModel.startTime && select.endTime == lastTripModel.endTime){
            return true;
        }

        return false;
    }

    /**
     * 将毫秒值转换为当天的0点时间戳（毫秒）
     */
    public static long getZeroTimestampOfDay(long timestamp) {
        long zeroTimestamp = DateUtils.getTimestamp(
                DateUtils.formatYMD1(timestamp)
                        + " 00:00:00");
        return zeroTimestamp;
    }

    /**
     * 计算两个毫秒值相差的天数
     */
    public static int offsetDays(long timestamp1, long timestamp2) {
        long day1 = getZeroTimestampOfDay(timestamp1);
        long day2 = getZeroTimestampOfDay(timestamp2);
        // Integer division truncates toward zero. The result is positive when timestamp2 falls on
        // a later day; midnights three days apart give 3.
        return (int) ((day2 - day1) / (1000 * 60 * 60 * 24));
    }

    /**
     * 是否到达目的地：当前时间 >= 实时arrivalTime
     */
    public static boolean isDestination(UserTripModel train) {
        if (train == null) {
            return false;
        }

        return System.currentTimeMillis() >= train.getRealtimeEnd();
    }

    /**
     * 是否快到达目的地：当前时间加半个小时 >= 实时arrivalTime
     */
    public static boolean isTripSoonArrived(UserTripModel train) {
        if (train == null) {
            return false;
        }

        // This also stays true after arrival, not only in the last 30 minutes.
        return System.currentTimeMillis() + 30 * 60 * 1000L >= train.getRealtimeEnd();
    }

    private static final int HOUR = 60;
    private static final int MINUTE = 60;
    private static final int SECOND = 1000;

    /**
     * time is "HH:mm" and is added to startTimeLong. The second part counts minutes despite its
     * name, so "08:30" adds 30,600,000 ms. Returns 0 unless there is exactly one colon.
     * Non-numeric parts throw NumberFormatException.
     */
    public static long calculateTrainStartTime(long startTimeLong, String time) {
        if (time != null) {
            String hourSplit[] = time.split(":");
            if (hourSplit.length == 2) {
                String hour = hourSplit[0];
                String seconds = hourSplit[1];
                int hourInt = Integer.valueOf(hour);
                int secondsInt = Integer.valueOf(seconds);
                return startTimeLong + (long) hourInt * HOUR * MINUTE * SECOND + (long) secondsInt * MINUTE * SECOND;
            }
        }

        return 0;
    }

    public static long calculateTrainEndTime(long startTimeLong, String startString, String endString, int dayDiff) {
        if (startString == null || endString == null) {
            return 0;
        }
        String startHourSplit[] = startString.split(":");
        String endHourSplit[] = endString.split(":");
        if (startHourSplit != null && startHourSplit.length == 2 && endHourSplit.length == 2) {
            String startHour = startHourSplit[0];
            int startHourInt = Integer.valueOf(startHour);
            String endHour = endHourSplit[0];
            int endHourInt = Integer.valueOf(endHour);
            String endSeconds = endHourSplit[1];
            int secondsInt = Integer.valueOf(endSeconds);

            // A positive dayDiff adds that many days. Otherwise only the hour parts decide the
            // roll-over. "23:10" to "01:20" adds one day and then 1
            // h 20 min, while equal hours stay on the same day.
            if (dayDiff > 0) {
                startTimeLong = startTimeLong + dayDiff * 24L * HOUR * MINUTE * SECOND;
            } else if (startHourInt <= endHourInt) {
            } else {
                // arrival is on the next day
                startTimeLong = startTimeLong + 24L * HOUR * MINUTE * SECOND;
            }
            return startTimeLong + (long) endHourInt * HOUR * MINUTE * SECOND + (long) secondsInt * MINUTE * SECOND;
        }
        return 0;
    }
}
