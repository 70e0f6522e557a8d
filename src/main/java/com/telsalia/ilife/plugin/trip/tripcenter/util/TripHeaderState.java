/*
 * Turns a user's train trip into a state code and two header text lines. currentState compares the
 * minute-rounded clock with the trip's realtime start and end and returns one of several codes: on
 * board, countdown bands before departure, just arrived, or the default 52. getHeaderInfo switches
 * on that code and fills info1 and info2 from plugin string resources, using private helpers to
 * format countdowns, station names and dates. Before the switch, getHeaderInfo copies the realtime
 * start and end into the startTime and endTime fields, which the switch then reads. A cloud-config
 * switch changes the text for delayed trips in the last 20 minutes before departure.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.util;

import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.TripHeaderInfo;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.service.trip.ITripHeaderState;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pelmelix.common.utils.DateUtils;

/**
 * 判断出用户当前的状态，用于
 * 行程头部显示
 */
public class TripHeaderState implements ITripHeaderState {

    public static final String STATION_NAME_NULL = "";

    /**
     * Copied from getRealtimeStart by getHeaderInfo and read by cases 40 and 41 of the same call;
     * keeps its previous value when the trip is null.
     */
    public long startTime;  //发车时间
    /**
     * Copied from getRealtimeEnd by getHeaderInfo and read by cases 10 and 11 for the arrival
     * countdown.
     */
    public long endTime;    //到达时间

    /**
     * Fills the given object, or a new one when null, with the default texts, clears its trip
     * entity and marks it state 52; the default branch of getHeaderInfo reuses it, so any
     * unhandled state ends as 52.
     */
    @Override
    public TripHeaderInfo getDefaultHeaderInfo(TripHeaderInfo carouselTripModel) {
        if (carouselTripModel == null)
            carouselTripModel = new TripHeaderInfo();
        carouselTripModel.info1 = ResUtil.getPluginString(R.string.main_train_info5);
        carouselTripModel.info2 = ResUtil.getPluginString(R.string.main_train_info6);
        carouselTripModel.tripEntity = null;
        carouselTripModel.state = 52;
        return carouselTripModel;
    }

    /**
     * Derives the state from the trip's current timing and delegates; a null trip yields 52 and
     * the default texts.
     */
    @Override
    public TripHeaderInfo getHeaderInfo(TripHeaderInfo headerInfo, UserTripModel userTripModel) {
        return getHeaderInfo(headerInfo,userTripModel,currentState(userTripModel));
    }

    /**
     * Callers may pass their own state, but a null trip forces 52 because every other branch reads
     * the trip; the input object is mutated and returned, and a new one is created only when it is
     * null.
     */
    @Override
    public TripHeaderInfo getHeaderInfo(TripHeaderInfo headerInfo, UserTripModel userTripModel,int state) {
        if (headerInfo == null) {
            headerInfo = new TripHeaderInfo();
        }
        int d2;
        int realtimeStartTimeStamp;  //实际发车时间
        if (userTripModel == null) {
            state = 52;
            d2 = 0;
            realtimeStartTimeStamp = 0;

        } else {
            // Normalises a null wicket to empty on the caller's trip object, a side effect that
            // remains after return.
            if (userTripModel.wicket == null)
                userTripModel.wicket = "";
            // Delay and realtime start come only from the first node; with no nodes both are 0, so
            // case 40 takes its no-realtime text and cases 23 and 24 their no-delay text.
            if (userTripModel.vNode != null && userTripModel.vNode.size() > 0) {
                d2 = (int) userTripModel.vNode.get(0).getStartDelayTime();
                realtimeStartTimeStamp = (int) userTripModel.vNode.get(0).realStartTimeStamp;
            } else {
                d2 = 0;
                realtimeStartTimeStamp = 0;
            }

            //有延误的时候,使用延误时间
            this.startTime = userTripModel.getRealtimeStart();
            this.endTime = userTripModel.getRealtimeEnd();
        }

        int finalState = state;

        headerInfo.state = finalState;

        long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();

        //行程中心延误变化开关
        boolean flatterDelayTimeSwitch = CloudConfig.INSTANCE.getBool
            ("flatter_trip_delay_time_switch", "", false);

        // Computed once for the switch; only cases 20 to 22 use it, and only when the cloud
        // switch, which defaults to false, is on.
        boolean delayTrip = isDelayTrip(userTripModel);

        // currentState never returns 51, so that branch is reached only through a state passed in
        // by the caller.
        switch (finalState) {
            case 20:
                if (flatterDelayTimeSwitch) {
                    if (delayTrip) {
                        headerInfo.info1 = ResUtil.getPluginString(R.string.main_train_info_wait_depart1);
                        headerInfo.info2 = ResUtil.getPluginString(R.string.main_train_info_wait_depart2);
                    } else {
                        headerInfo.info1 = ResUtil.getPluginString(R.string.main_train_info_check_end1);
                        headerInfo.info2 = ResUtil.getPluginString(R.string.main_train_info_check_end2);
                    }
                } else {
                    headerInfo.info1 = ResUtil.getPluginString(R.string.main_train_info_check_end1);
                    headerInfo.info2 = ResUtil.getPluginString(R.string.main_train_info_check_end2);
                }
                break;

            case 21:
                if (flatterDelayTimeSwitch) {
                    if (delayTrip) {
                        headerInfo.info1 = ResUtil.getPluginString(R.string.main_train_info_wait_depart1);
                        headerInfo.info2 = ResUtil.getPluginString(R.string.main_train_info_wait_depart2);
                    } else {
                        headerInfo.info1 = String.format(
                            ResUtil.getPluginString(R.string.main_train_info_check1),
                            "");
                        // Minutes left until five minutes before the realtime start: start 10:30
                        // and now 10:18 give 12 minus 5, shown as "7".
                        headerInfo.info2 = String.format(
                            ResUtil.getPluginString(R.string.main_train_info_check2),
                            convert2(userTripModel.getRealtimeStart(),currentTime,300000L));

                    }
                } else {
                    headerInfo.info1 = String.format(
                        ResUtil.getPluginString(R.string.main_train_info_check1),
                        "");
                    headerInfo.info2 = String.format(
                        ResUtil.getPluginString(R.string.main_train_info_check2),
                        convert2(userTripModel.getRealtimeStart(),currentTime,300000L));

                }

                break;
            case 22:
                if (flatterDelayTimeSwitch) {
                    if (delayTrip) {
                        headerInfo.info1 = ResUtil.getPluginString(R.string.main_train_info_wait_depart1);
                        headerInfo.info2 = ResUtil.getPluginString(R.string.main_train_info_wait_depart2);
                    } else {
                        headerInfo.info1 = String.format(
                            ResUtil.getPluginString(R.string.main_train_info_check_waiting1),
                            "");
                        // Same five-minute offset as case 21; 15 to 20 minutes before departure
                        // this shows 10 to 15.
                        headerInfo.info2 = String.format(
                            ResUtil.getPluginString(R.string.main_train_info_check2),
                            convert2(userTripModel.getRealtimeStart(), currentTime, 300000L));
                    }
                } else {
                    headerInfo.info1 = String.format(
                        ResUtil.getPluginString(R.string.main_train_info_check_waiting1),
                        "");
                    headerInfo.info2 = String.format(
                        ResUtil.getPluginString(R.string.main_train_info_check2),
                        convert2(userTripModel.getRealtimeStart(),currentTime,300000L));
                }
                break;
            // States 23 and 24 cover 20 minutes to one hour before departure and share the same
            // texts.
            case 23:
            case 24:
                headerInfo.info1 = userTripModel.startStation + "出发";
                // A zero or negative d2 (no delay or an early departure) shows the no-delay text.
                if (d2 > 0) {
                    headerInfo.info2 = String.format(
                        ResUtil.getPluginString(R.string.main_train_info_before_check3),
                        convert2(userTripModel.getRealtimeStart(),currentTime,300000L),
                        DateUtils.remainTime(d2));
                } else {
                    headerInfo.info2 = String.format(
                        ResUtil.getPluginString(R.string.main_train_info_before_check2),
                        convert2(userTripModel.getRealtimeStart(),currentTime,300000L));

                }

                break;
            case 10:
                // Names the first stop whose realtime arrival is still ahead and counts down to
                // the realtime end stored above.
                headerInfo.info1 = String.format(
                        ResUtil.getPluginString(R.string.main_train_info_in_trip1), nextStationName(userTripModel.vNode));
                headerInfo.info2 = String.format(
                        ResUtil.getPluginString(R.string.main_train_info_in_trip2), DateUtils.remainTime(endTime - currentTime));
                break;
            case 11:
                headerInfo.info1 = String.format(
                        ResUtil.getPluginString(R.string.main_train_info_last_station1), userTripModel.endStation);
                headerInfo.info2 = String.format(
                        ResUtil.getPluginString(R.string.main_train_info_last_station2), DateUtils.remainTime(endTime - currentTime));
                break;

            case 41:
                //24小时以后
                headerInfo.info1 = formatStartTimeForTitle(startTime);
                // remainDays counts calendar days, so a trip 30 hours away seen at 22:00 lies two
                // dates ahead and reads 2.
                headerInfo.info2 = String.format(
                        ResUtil.getPluginString(R.string.main_train_info_today_future2), remainDays(userTripModel.getRealtimeStart()));
                break;
            case 40:
                //24小时以内
                headerInfo.info1 = userTripModel.startStation + "出发";
                //没有实际发车时间
                if (realtimeStartTimeStamp == 0) {
                    headerInfo.info2= String.format(
                            ResUtil.getPluginString(R.string.main_train_info_today_trip5),
                        DateUtils.remainTime(startTime - currentTime));
                } else {
                    if (d2 > 0) {
                        headerInfo.info2= String.format(
                                ResUtil.getPluginString(R.string.main_train_info_today_trip3),
                            DateUtils.remainTime(startTime - currentTime), DateUtils.remainTime(d2));
                    } else {
                        headerInfo.info2= String.format(
                                ResUtil.getPluginString(R.string.main_train_info_today_trip2),
                            DateUtils.remainTime(userTripModel.startTime - currentTime));
                    }
                }
                break;

            // Reached for up to two hours after the realtime end; shows the train number and
            // destination.
            case 50:
                headerInfo.info1 = String.format(
                        ResUtil.getPluginString(R.string.wifi_home_trip_card_arrive_title), userTripModel.trainNumber, userTripModel.endStation);
                headerInfo.info2 = ResUtil.getPluginString(R.string.main_train_info_trip_end2);
                break;

            case 51:
                headerInfo.info1 = ResUtil.getPluginString(R.string.main_train_info_trip_cancel1);
                headerInfo.info2 = ResUtil.getPluginString(R.string.main_train_info_trip_cancel2);
                break;

            default:
                headerInfo = getDefaultHeaderInfo(headerInfo);
                break;
        }

        return headerInfo;
    }

    /**
     * Whole days between the date parts returned for the start and for now; the division
     * truncates, and a past start gives zero or a negative count.
     */
    private long remainDays(long startTime) {
        Calendar startCalendar = DateUtils.getDatePart(startTime);
        Calendar currentCalendar = DateUtils.getDatePart(System.currentTimeMillis());
        return (startCalendar.getTimeInMillis() - currentCalendar.getTimeInMillis()) / 86400000L;
    }

    /**
     * Uses the unrounded clock, unlike currentState; returns empty when the list is empty or every
     * realtime arrival has passed.
     */
    private String nextStationName(List<TrainNodeEntity> nodeEntities) {
        if (nodeEntities == null || nodeEntities.isEmpty()) {
            return "";
        }
        long now = System.currentTimeMillis();
        for (TrainNodeEntity entity : nodeEntities) {
            if (now < entity.getRealtimeArrive()) {
                return entity.name;
            }
        }
        return "";
    }

    /**
     * Tomorrow is checked first so it wins over the weekday label; dates up to the week's end get
     * a plain weekday, next week gets the 下 prefix, and later dates fall back to the plain
     * weekday.
     */
    private String formatStartTimeForTitle(long time) {
        if (DateUtils.isTomorrow(time)) {
            return DateUtils.formartMMdd(time) + " " + "明天";
        }
        if (time - DateUtils.getEndDayOfWeek() <= 0) {
            return DateUtils.formartMMdd(time) + " " + DateUtils.dayForWeek(time);
        }
        if (isNextWeek(time)) {
            return DateUtils.formartMMdd(time) + " " + "下" + DateUtils.dayForWeek(time);
        }
        return DateUtils.formartMMdd(time) + " " + DateUtils.dayForWeek(time);
    }

    /**
     * 当前共有如下状态
     * 在车上 10
     * 最后一站 11
     * 发车前5分钟内 20
     * 发车前5到15分钟 21
     * 发车前15到20分钟 22
     * 发车前20到25分钟 24
     * 发车前25分钟到1小时 23
     * 发车前1小时到24小时 40
     * 发车前24小时以上 41
     * 到站后2小时内 50
     * 默认 52
     *
     * @param userTrip
     * @return
     */
    @Override
    public int currentState(UserTripModel userTrip) {
        if (userTrip == null) {
            return 52;
        }

        //统一化时间粒度为分
        long now = System.currentTimeMillis();
        // Drops seconds and milliseconds so the bands compare whole minutes; start 10:00 and now
        // 09:42:30 give 18 minutes, which is at most 20 and returns 22.
        long plus = now % 60000L;
        long currentTime = now - plus;
        long startTime = userTrip.getRealtimeStart();
        long endTime = userTrip.getRealtimeEnd();

        // Start is inclusive and end exclusive; at exactly the realtime end the trip falls through
        // to the arrival check.
        if (currentTime >= startTime && currentTime < endTime) {
            //在车上
            if (lastStation(userTrip.vNode))
                return 11;
            return 10;
        }
        if (currentTime < startTime) {
            long minus = startTime - currentTime;
            //发车时间在24小时内，显示倒计时
            if (minus < 86400000L) {
                // Bands are checked from nearest outward and each upper bound is inclusive except
                // the hour: exactly 60 minutes returns 40.
                if (minus <= 300000L) {
                    return 20;
                }
                if (minus <= 900000L) {
                    return 21;
                }
                if (minus <= 1200000L) {
                    return 22;
                }
                if (minus <= 1500000L) {
                    return 24;
                }
                if (minus < 3600000L) {
                    return 23;
                }
                return 40;
            }
        }
        // Reached only when departure is at least 24 hours away or has already passed.
        if (currentTime < startTime && startTime - currentTime >= 86400000L) {
            return 41;
        }
        // Covers the realtime end itself up to, but not including, 120 minutes after it; later
        // times fall to 52.
        if (currentTime >= endTime && currentTime - endTime < 7200000L) {
            return 50;
        }
        return 52;
    }

    /**
     * With fewer than two nodes the trip counts as on its last leg; otherwise true only between
     * the second-last and the last realtime arrivals, read from the unrounded clock.
     */
    private boolean lastStation(List<TrainNodeEntity> vNode) {
        boolean isLastTatation = true;
        if (vNode != null && vNode.size() > 1) {
            long now = System.currentTimeMillis();
            TrainNodeEntity last = vNode.get(vNode.size() - 1);
            TrainNodeEntity last2 = vNode.get(vNode.size() - 2);
            if (now < last2.getRealtimeArrive() || now >= last.getRealtimeArrive())
                isLastTatation = false;
        }
        return isLastTatation;
    }

    /**
     * Stops at the first positive delay; a null trip, null list or empty list is not delayed, and
     * zero or negative delays never count.
     */
    private boolean isDelayTrip(UserTripModel userTripModel) {
        if (userTripModel != null) {
            boolean isDelayTrip = false;
            List<TrainNodeEntity> nodeEntityList = userTripModel.vNode;
            if (nodeEntityList != null && !nodeEntityList.isEmpty()) {
                for (int i = 0; i < userTripModel.vNode.size(); i++) {
                    TrainNodeEntity trainNodeEntity = userTripModel.vNode.get(i);
                    //始发站取发车延误，其余站点取到站延误
                    long delayTime = (i == 0
                        ? trainNodeEntity
                        .getStartDelayTime() : trainNodeEntity.getDelayTime());
                    if (delayTime > 0) {
                        isDelayTrip = true;
                        break;
                    }
                }
                return isDelayTrip;
            }
        }
        return false;
    }

    /**
     * Weeks start on Monday; true only when the target falls in the Monday-to-Sunday week after
     * the current one.
     */
    private boolean isNextWeek(long timeStamp) {
        Calendar currentCalendar = Calendar.getInstance();
        long nextWeekStart;
        long nextWeekEnd;

        //周一为首日
        currentCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        currentCalendar.setTime(new Date(System.currentTimeMillis()));
        // Maps Calendar.DAY_OF_WEEK, Sunday 1 to Saturday 7, to days since Monday: Monday gives 0,
        // Wednesday (4+5)%7 = 2, Sunday (1+5)%7 = 6; the first-day setting does not change these
        // values.
        int daysFromMonday = (currentCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);
        // Midnight plus 7 minus daysFromMonday days is next Monday: from Wednesday that is 5 days
        // ahead, from Sunday 1 day.
        currentCalendar.add(Calendar.DAY_OF_MONTH, 7 - daysFromMonday);
        nextWeekStart = currentCalendar.getTimeInMillis();
        currentCalendar.add(Calendar.DAY_OF_MONTH, 7);
        // Exclusive end, one week after next Monday's midnight.
        nextWeekEnd = currentCalendar.getTimeInMillis();

        return timeStamp >= nextWeekStart && timeStamp < nextWeekEnd;
    }

    /**
     * Whole minutes from currentTime to delta before the given time, truncated toward zero; every
     * caller passes the realtime start and five minutes.
     */
    private String convert2(long hourMinute, long currentTime, long delta) {
        return String.valueOf((hourMinute - delta - currentTime) / 60000);
    }
}
