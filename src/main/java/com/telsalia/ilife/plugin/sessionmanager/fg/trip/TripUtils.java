/*
 * Static helpers for trip screens: they classify a UserTripModel as pending, ongoing or finished
 * against the current clock, and build countdown strings from its real start and end times using
 * plugin string resources. Each time-based method reads System.currentTimeMillis itself, so
 * results from separate calls may straddle a boundary.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.trip;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.bp.entity.UserAllTripInfoEntity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils;

import java.util.Collection;

/**
 *
 * @description : Trip页面工具类
 */
public final class TripUtils {

    /**
     * Trip页面log tag
     */
    public static final String TAG_TRIP = "tag_trip";

    /**
     * 1小时
     */
    public static final long ONE_HOUR = 60 * 60 * 1000;

    /**
     * <p>获取例如： "约3小时35分钟后到达终点" 文案</p>
     */
    public static String getLeftTimeToFinish(UserTripModel userTripModel) {
        long timeLeft = userTripModel.getRealtimeEnd() - System.currentTimeMillis();
        int hour = DateUtils.millis2Hour(timeLeft);
        // The remainder past whole hours decides the wording: 3h35m left is 12,900,000 ms, leaving
        // 2,100,000 ms (35 min) and the hour-and-minute string; exactly 2h left leaves 0 and the
        // hour-only string.
        long remainHourMillis = timeLeft % ONE_HOUR;
        if (remainHourMillis == 0) {
            return ResUtil.getPluginResources().getString(R.string.about_n_hour_arrive, hour);
        }

        int len = DateUtils.millis2Min(remainHourMillis);
        return ResUtil.getPluginResources().getString(R.string.about_n_hour_m_min_arrive, hour, len);
    }

    /**
     * <p>获取例如： "还有3天出发" 文案</p>
     */
    public static String getLeftTimeToStart(UserTripModel userTripModel) {
        long timeLeft = userTripModel.getRealtimeStart() - System.currentTimeMillis();
        int day = DateUtils.millis2Day(timeLeft);
        return ResUtil.getPluginResources().getString(R.string.after_n_day_leave, day);
    }

    /**
     * 获取到达时间（真实值）
     */
    public static long getRealEndTime(UserAllTripInfoEntity.UserTrip item) {
        // A positive real arrival time wins; zero or below falls back to the scheduled end
        // timestamp.
        if (item.realArriveTimestamp > 0) {
            return (long) item.realArriveTimestamp;
        }
        return item.timestampEnd;
    }

    /**
     * <p>判断列表是否为空或null</p>
     *
     * @param collection 集合
     * @return true 为空，false有数据
     */
    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * 根据trip开始时间，当前时间，判断trip是否未开始
     */
    public static boolean isTripPending(UserTripModel userTripModel) {
        long currentTime = System.currentTimeMillis();
        return currentTime < userTripModel.getRealtimeStart();
    }

    /**
     * 根据trip开始时间，结束时间，当前时间，判断trip是否进行中
     */
    public static boolean isTripOngoing(UserTripModel userTripModel) {
        long currentTime = System.currentTimeMillis();
        // Start is inclusive here and end is inclusive in isTripFinish, so when start is not after
        // end exactly one of the three state checks is true at any instant.
        return currentTime >= userTripModel.getRealtimeStart() && currentTime < userTripModel.getRealtimeEnd();
    }

    /**
     * 根据trip结束时间，当前时间，判断trip是否已经结束
     */
    public static boolean isTripFinish(UserTripModel userTripModel) {
        long currentTime = System.currentTimeMillis();
        return currentTime >= userTripModel.getRealtimeEnd();
    }
}
