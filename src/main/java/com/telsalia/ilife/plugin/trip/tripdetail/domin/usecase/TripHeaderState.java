/*
 * Works out which header state a train trip is in, using the current time and the trip's real-time
 * start and end, then fills the two header text lines for that state. currentState sorts the time
 * before departure into check-in windows. During travel it separates the final leg from earlier
 * ones, with WiFi variants of each. getHeaderInfo takes a state code, usually from currentState,
 * and builds text from plugin string resources, station real times and a cloud switch that swaps
 * countdowns for delay notices. The private helpers supply the next station, the remaining days
 * and the minute countdowns.
 */
package com.telsalia.ilife.plugin.trip.tripdetail.domin.usecase;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.plugin.trip.tripdetail.view.CheckingClockSpan;
import com.telsalia.ilife.plugin.trip.tripdetail.view.TripHeaderInfo;

import java.util.Calendar;
import java.util.List;

import pelmelix.common.utils.DateUtils;

/**
 * @Description 头部状态划分
 */

public class TripHeaderState {
    /**
     * nextStationName returns this when every station's real-time arrival has already passed.
     */
    public static final String STATION_NAME_NULL = "";

    /**
     * Returned for a null trip or an undecidable time; getHeaderInfo has no case for it, so it
     * gets the default header.
     */
    public static final int STATE_NONE = 52;
    /**
     * 进站
     **/
    public static final int STATE_CHECK = 21;
    /**
     * 进站等待
     **/
    public static final int STATE_CHECK_WAITING = 22;
    /**
     * 进站前1个小时
     **/
    public static final int STATE_BEFORE_CHECK = 23;
    /**
     * 行程中
     **/
    public static final int STATE_IN_TRIP = 10;
    /**
     * 行程中（WiFi）
     **/
    public static final int STATE_IN_TRIP_WIFI = 18;
    /**
     * 行程中最后一站
     **/
    public static final int STATE_LAST_STATION = 11;
    /**
     * 行程中最后一站（WiFi）
     **/
    public static final int STATE_LAST_STATION_WIFI = 24;
    /**
     * 停止检票
     **/
    public static final int STATE_CHECK_END = 20;
    /**
     * 当天行程
     **/
    public static final int STATE_TODAY_TRIP = 40;
    /**
     * 当天行程（WiFi）
     **/
    public static final int STATE_WAITING_TRIP_WIFI = 28;
    /**
     * 未来行程
     **/
    public static final int STATE_FUTURE = 41;
    /**
     * 到达终点站
     **/
    public static final int STATE_END = 50;
    /**
     * 行程取消
     **/
    public static final int STATE_CANCEL = 51;


    /**
     * True if any station is late: the first is checked by its departure delay, the rest by
     * arrival delay. Zero or negative delays don't count, and a null or empty list gives false.
     */
    private boolean hasNodeDelay(List<TrainStatusEntity> trainStatusEntities){
        if (trainStatusEntities != null && !trainStatusEntities.isEmpty()) {
            for(int i = 0; i < trainStatusEntities.size(); i++) {
                TrainStatusEntity entity = trainStatusEntities.get(i);
                int delayVal;
                if (i == 0) {
                    delayVal = entity.getStartDelayTime();
                } else {
                    delayVal = entity.getDelayTime();
                }
                if (delayVal > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True while the train is on its final leg, from the second-to-last station's real-time
     * departure up to the last station's real-time arrival. Needs at least two stations, otherwise
     * false.
     */
    public static boolean lastStation(List<TrainStatusEntity> trainStatusEntities) {
        boolean isLastStation= false;

        if (trainStatusEntities != null && trainStatusEntities.size() > 1) {
            long curTime = System.currentTimeMillis();
            TrainStatusEntity lastStation = trainStatusEntities.get(trainStatusEntities.size() - 1);

            if (curTime < lastStation.getRealtimeArrive()
                    && curTime >= (trainStatusEntities.get(trainStatusEntities.size() - 2).getRealtimeStart())) {
                isLastStation = true;
            }
        }
        return isLastStation;
    }

    /**
     * The order of checks matters: in-trip is tested first, then ended, then the under-24-hour
     * windows before departure, then future. STATE_CANCEL is never returned here.
     */
    public int currentState(UserTripModel userTripModel, List<TrainStatusEntity> trainStatusEntities, boolean hasWifi) {
        if (userTripModel == null) {
            return STATE_NONE;
        }
        long now = System.currentTimeMillis();
        // Drops seconds and milliseconds, so comparisons use the start of the current minute; for
        // example, 10:14:45 is treated as 10:14:00.
        long subTime = now % (1000 * 60);
        long curDayTime = now - subTime;
        long stateTime = userTripModel.getRealtimeStart();
        long endTime = userTripModel.getRealtimeEnd();
        // The start is inclusive and the end exclusive, so at exactly the real-time end the trip
        // counts as ended.
        if (curDayTime >= stateTime && curDayTime < endTime) {
            if (lastStation(trainStatusEntities)) {
                return hasWifi ? STATE_LAST_STATION_WIFI : STATE_LAST_STATION;
            } else {
                return hasWifi ? STATE_IN_TRIP_WIFI : STATE_IN_TRIP;
            }
        }
        if (curDayTime >= stateTime) {
            if (curDayTime >= endTime) {
                return STATE_END;
            }
        } else {
            long startTime = stateTime - curDayTime;
            // Within a day of departure, WiFi overrides every window. Otherwise: up to 5 min gives
            // check end, over 5 to 15 gives check, over 15 to 20 gives check waiting, over 20 and
            // under 60 gives before check, and 1 h up to 24 h gives today trip. For example, 12
            // minutes ahead gives STATE_CHECK and exactly 20 gives STATE_CHECK_WAITING.
            if (startTime < 24 * 60 * 60 * 1000L) {
                if(hasWifi) {
                    return STATE_WAITING_TRIP_WIFI;
                } else if (startTime <= 5 * 60 * 1000) {
                    return STATE_CHECK_END;
                } else if (startTime <= 15 * 60 * 1000) {
                    return STATE_CHECK;
                } else if (startTime <= 20 * 60 * 1000) {
                    return STATE_CHECK_WAITING;
                } else if (startTime < 60 * 60 * 1000) {
                    return STATE_BEFORE_CHECK;
                } else {
                    return STATE_TODAY_TRIP;
                }
            }
        }

        // A departure 24 hours or more ahead is a future trip.
        if (curDayTime < stateTime && stateTime - curDayTime >= 24 * 60 * 60 * 1000) {
            return STATE_FUTURE;
        }
        if (curDayTime >= endTime) {
            return STATE_END;
        }
        return STATE_NONE;
    }

    /**
     * Returns the name of the first station, in list order, whose real-time arrival is still
     * ahead, so the list must be in travel order.
     */
    private String nextStationName(List<TrainStatusEntity> trainStatusEntities) {
        if (trainStatusEntities != null && !trainStatusEntities.isEmpty()) {
            long curTime = System.currentTimeMillis();
            for (TrainStatusEntity statusEntity : trainStatusEntities) {
                if (curTime >= statusEntity.getRealtimeArrive()) {
                    continue;
                }
                return statusEntity.stationName;
            }
        }

        return STATION_NAME_NULL;
    }

    /**
     * Same scan as nextStationName, but returns that station's real-time arrival, or 0 if every
     * arrival has passed.
     */
    private long nextStationTime(List<TrainStatusEntity> trainStatusEntities) {
        if (trainStatusEntities != null && !trainStatusEntities.isEmpty()) {
            long curTime = System.currentTimeMillis();
            for (TrainStatusEntity statusEntity : trainStatusEntities) {
                if (curTime >= statusEntity.getRealtimeArrive()) {
                    continue;
                }
                return statusEntity.getRealtimeArrive();
            }
        }

        return 0L;
    }

    /**
     * Takes the Calendar values DateUtils.getDatePart returns for the input time and for now, and
     * divides their millisecond difference by one day; integer division drops any fraction.
     */
    private long remainDays(long inputTime) {
        Calendar inputDate = DateUtils.getDatePart(inputTime);
        Calendar nowDate = DateUtils.getDatePart(System.currentTimeMillis());
        return (inputDate.getTimeInMillis() - nowDate.getTimeInMillis()) / (24 * 60 * 60 * 1000L);
    }
    /**
     * Minutes from offset to time minus delayTime, truncated. With time 12:30, delayTime 5 min and
     * offset 12:14, (16 − 5) gives "11". The result is negative once that cutoff has passed.
     */
    private String convert2(long time, long offset, long delayTime) {
        return String.valueOf(((time - delayTime) - offset )/ 60000L);
    }

    /**
     * Fills and returns the passed header object, or a new one if null. Any field a branch does
     * not assign, such as showCheckingIcon, keeps whatever that object already held.
     */
    public TripHeaderInfo getHeaderInfo(TripHeaderInfo tripHeaderInfo, UserTripModel userTripModel, List<TrainStatusEntity> trainStatusEntities, int state) {
        TripHeaderInfo tripHeaderInfoVO = (tripHeaderInfo == null ? new TripHeaderInfo() : tripHeaderInfo);
        if (userTripModel == null) {
            // A null trip forces the default branch, so no case below reads userTripModel while it
            // is null.
            state = STATE_NONE;
        }
        long timeRealTime = DateUtils.getCurrentTimeIgnoreSeconds();
        // 计算总的延误时间（分钟）
        long sumDelay = userTripModel == null ? 0L : userTripModel.delayTime / 60000L;
        // 是否需要显示本地预测延误信息
        boolean bDelayTimeIsOpen = CloudConfig.INSTANCE.getBool("flatter_trip_delay_time_switch", "", false);
        // sumDelay is userTripModel.delayTime converted from milliseconds to whole minutes. A
        // positive value with the cloud switch on replaces countdowns with delay text in the
        // pre-departure states.
        switch (state) {
            case STATE_END: {
                tripHeaderInfoVO.info1 = String.format(ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_trip_end1), userTripModel.trainNumber, userTripModel.endStation);
                tripHeaderInfoVO.info2 = ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_trip_end2);
            } break;
            case STATE_IN_TRIP: {
                tripHeaderInfoVO.info1 = String.format(ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_in_trip1), nextStationName(trainStatusEntities));
                // The remaining travel time is the real-time end minus the current time without
                // seconds.
                tripHeaderInfoVO.info2 = String.format(ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_in_trip2), DateUtils.remainTime(userTripModel.getRealtimeEnd() - timeRealTime)) + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
            } break;
            case STATE_IN_TRIP_WIFI: {
                tripHeaderInfoVO.info1 = String.format(ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_in_trip1), nextStationName(trainStatusEntities));
                // Time to the next upcoming station; if none remains, nextStationTime gives 0 and
                // this difference is negative.
                long time = nextStationTime(trainStatusEntities) - timeRealTime;
                tripHeaderInfoVO.info2 = String.format(ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_in_trip3), DateUtils.remainTime(time)) + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
            } break;
            case STATE_LAST_STATION: {
                tripHeaderInfoVO.info1 = String.format(ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_last_station1), userTripModel.endStation);
                tripHeaderInfoVO.info2 = String.format(ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_last_station2), DateUtils.remainTime(userTripModel.getRealtimeEnd() - timeRealTime)) + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
            } break;
            case STATE_LAST_STATION_WIFI: {
                tripHeaderInfoVO.info1 = String.format(ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_last_station1), userTripModel.endStation);
                tripHeaderInfoVO.info2 = String.format(ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_in_trip3), DateUtils.remainTime(userTripModel.getRealtimeEnd() - timeRealTime)) + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
            } break;
            case STATE_TODAY_TRIP: {
                tripHeaderInfoVO.info1 = userTripModel.startStation + "出发";
                // The today and before-check states only consider the trip-level delay; the check
                // states also consider per-station delays through hasNodeDelay.
                if (sumDelay > 0 && bDelayTimeIsOpen) {
                    tripHeaderInfoVO.info2 = "预计晚点" + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
                } else {
                    tripHeaderInfoVO.info2 = String.format(ResUtil.getPluginString(R.string.train_detail_info_today_trip2), DateUtils.remainTime(userTripModel.getRealtimeStart() - timeRealTime)) + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
                }
            } break;
            case STATE_CHECK: {
                // With the switch on and any delay known, a wait-for-departure notice replaces the
                // check-in countdown.
                if ((sumDelay > 0 || hasNodeDelay(trainStatusEntities)) && bDelayTimeIsOpen) {
                    tripHeaderInfoVO.info1 = ResUtil.getPluginString(R.string.train_detail_info_wait_depart1);
                    tripHeaderInfoVO.info2 = ResUtil.getPluginString(R.string.train_detail_info_wait_depart2);
                } else {
                    tripHeaderInfoVO.info1 = ResUtil.getPluginString(R.string.train_detail_info_check1);
                    // The countdown runs to five minutes before the real-time departure, the point
                    // where currentState moves to STATE_CHECK_END.
                    String time2 = convert2(userTripModel.getRealtimeStart(), timeRealTime, 5 * 60 * 1000L);
                    tripHeaderInfoVO.info2 = String.format(ResUtil.getPluginString(R.string.train_detail_info_check2), time2);

                    SpannableString styledText = new SpannableString(tripHeaderInfoVO.info2);
                    // The clock span covers indices 2 to 5 of the formatted text, so that text
                    // needs at least six characters or setSpan throws IndexOutOfBoundsException.
                    styledText.setSpan(new CheckingClockSpan(), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // TextUtils.concat keeps the span while appending the trip tip, so info2 holds
                    // styled text rather than a plain String.
                    tripHeaderInfoVO.info2 = TextUtils.concat(styledText, ResUtil.getPluginString(R.string.train_detail_info_trip_tip));
                    tripHeaderInfoVO.showCheckingIcon = true;
                }
            } break;
            case STATE_CHECK_WAITING:
            {
                if ((sumDelay > 0 || hasNodeDelay(trainStatusEntities)) && bDelayTimeIsOpen) {
                    tripHeaderInfoVO.info1 = ResUtil.getPluginString(R.string.train_detail_info_wait_depart1);
                    tripHeaderInfoVO.info2 = ResUtil.getPluginString(R.string.train_detail_info_wait_depart2);
                } else {
                    tripHeaderInfoVO.info1 = ResUtil.getPluginString(R.string.train_detail_info_check_waiting1);
                    // Same five-minute countdown and clock span as STATE_CHECK, with the
                    // check-waiting strings instead.
                    String time2 = convert2(userTripModel.getRealtimeStart(), timeRealTime, 5 * 60 * 1000L);
                    tripHeaderInfoVO.info2 = String.format(ResUtil.getPluginString(R.string.main_train_info_check_waiting2), time2);
                    SpannableString styledText = new SpannableString(tripHeaderInfoVO.info2);
                    styledText.setSpan(new CheckingClockSpan(), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tripHeaderInfoVO.info2 = TextUtils.concat(styledText, ResUtil.getPluginString(R.string.train_detail_info_trip_tip));
                    tripHeaderInfoVO.showCheckingIcon = true;
                }
            } break;
            case STATE_BEFORE_CHECK: {
                tripHeaderInfoVO.info1 = userTripModel.startStation + "出发";

                if (sumDelay > 0 && bDelayTimeIsOpen) {
                    tripHeaderInfoVO.info2 = "预计晚点" + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
                } else {
                    // Same countdown as the check states, but as plain text with no clock span or
                    // checking icon.
                    String time = convert2(userTripModel.getRealtimeStart(), timeRealTime, 5 * 60 * 1000L);
                    tripHeaderInfoVO.info2 = String.format(ResUtil.getPluginString(R.string.train_detail_info_before_check2), time) + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
                }
            } break;
            case STATE_CHECK_END: {
                if ((sumDelay > 0 || hasNodeDelay(trainStatusEntities)) && bDelayTimeIsOpen) {
                    tripHeaderInfoVO.info1 = ResUtil.getPluginString(R.string.train_detail_info_wait_depart1);
                    tripHeaderInfoVO.info2 = ResUtil.getPluginString(R.string.train_detail_info_wait_depart2);
                } else {
                    tripHeaderInfoVO.info1 = ResUtil.getPluginString(R.string.train_detail_info_check_end1);
                    // No countdown here: within five minutes of departure only fixed strings are
                    // shown.
                    tripHeaderInfoVO.info2 = ResUtil.getPluginString(R.string.train_detail_info_check_end2) + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
                }
            } break;
            case STATE_WAITING_TRIP_WIFI: {
                // Shows the second station as the next stop, since the train has not yet left the
                // first. With fewer than two stations both header lines keep their previous
                // values.
                if (trainStatusEntities != null && trainStatusEntities.size() > 1) {
                    tripHeaderInfoVO.info1 = String.format(ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_in_trip1), trainStatusEntities.get(1).stationName);
                    tripHeaderInfoVO.info2 = String.format(ResUtil.getPluginString(com.telsalia.ilife.plugin.trip.R.string.train_detail_info_in_trip3), DateUtils.remainTime(trainStatusEntities.get(1).getRealtimeArrive()- timeRealTime)) + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
                }
            } break;
            case STATE_FUTURE: {
                tripHeaderInfoVO.info1 = ResUtil.getPluginString(R.string.train_detail_info_today_future1);
                // The day count comes from remainDays applied to the trip's real-time start.
                tripHeaderInfoVO.info2 = String.format(ResUtil.getPluginString(R.string.train_detail_info_today_future2), remainDays(userTripModel.getRealtimeStart())) + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
            } break;
            case STATE_CANCEL: {
                tripHeaderInfoVO.info1 = ResUtil.getPluginString(R.string.train_detail_info_trip_cancel1);
                // Reached only when the caller passes STATE_CANCEL itself.
                tripHeaderInfoVO.info2 = ResUtil.getPluginString(R.string.train_detail_info_trip_cancel2) + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
            } break;
            default: {
                // Any code without a case, including STATE_NONE, gets the default text.
                tripHeaderInfoVO = getDefaultHeaderInfo(tripHeaderInfoVO);
            } break;
        }
        return tripHeaderInfoVO;
    }

    /**
     * Creates the object when given null, then sets both lines to the default strings, with the
     * trip tip appended to the second.
     */
    private TripHeaderInfo getDefaultHeaderInfo(TripHeaderInfo tripHeaderInfoVO) {
        if (tripHeaderInfoVO == null) {
            tripHeaderInfoVO = new TripHeaderInfo();
        }
        tripHeaderInfoVO.info1 = ResUtil.getPluginString(R.string.train_detail_default1);
        tripHeaderInfoVO.info2 = ResUtil.getPluginString(R.string.train_detail_default2) + ResUtil.getPluginString(R.string.train_detail_info_trip_tip);
        return tripHeaderInfoVO;
    }

}
