/*
 * Static helpers for a train-trip feature. They do arithmetic on "H:MM" duration strings and
 * epoch-millisecond timestamps, and sort a UserTripModel into pending, ongoing, finished or
 * history by its realtime start and end against the clock at call time. They also format day and
 * duration labels and run two server actions, updating a reminder and deleting a trip. Each of
 * these two shows a LoadingDialog, calls QueryModel and reports the result by toast. After a
 * confirmed reminder update, the local UserTripStore is written and ACTION_UPDATE_NOTIFY is
 * broadcast so that listeners can refresh.
 */
package com.telsalia.ilife.plugin.trip.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.TripProgress;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.view.dialog.DelConfirmDialog;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.response.TravelDelTravelResponse;
import com.telsalia.ilife.protocol.trip.response.TravelUpdatePushByIDResponse;
import com.telsalia.router.ParamBuilder;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import pelmelix.common.utils.DateUtils;

public class TripUtils {

    /**
     * Placeholder that safeString returns for null or empty text.
     */
    public static final String DEFAULT_S = "--";
    /**
     * Broadcast action sent only after the server confirms a reminder update.
     */
    public static final String ACTION_UPDATE_NOTIFY = "com.trip.update.notify";

    /**
     * Builds the progress of a trip across its stations, or returns null when there is no trip or
     * no node. Each node is cloned, so the caller may change the result without touching the trip.
     * Nodes are taken to be ordered by arrival time. Example: arrivals at 10:00, 11:00 and 12:00
     * with now at 10:30 give index 0 and progress 30/60 = 0.5.
     */
    public static TripProgress calProgress(UserTripModel trip) {
        if (trip == null || trip.vNode == null || trip.vNode.isEmpty()) {
            return null;
        }

        TripProgress tripProgress = new TripProgress();
        tripProgress.allStations = new ArrayList<>();

        int index = -1;
        long now = System.currentTimeMillis();
        for (TrainNodeEntity trainNodeEntity : trip.vNode) {
            tripProgress.allStations.add(trainNodeEntity.clone());
            // Counts the nodes already reached, so index ends as the count minus one, which is the
            // last station reached.
            if (trainNodeEntity.getRealtimeArrive() <= now) {
                index++;
            }
        }

        // Before the first arrival no node is counted; index is clamped to the first station.
        if (index < 0) {
            index = 0;
        }
        tripProgress.index = index;

        long startTime = tripProgress.allStations.get(index).getRealtimeArrive();

        // At or past the last station there is no next segment, so progress is set to 0.
        if (index >= tripProgress.allStations.size() - 1) {
            tripProgress.progress = 0;
        } else {
            tripProgress.progress = (now - startTime) * 1.0f
                    / (tripProgress.allStations.get(index + 1).getRealtimeArrive() - startTime);
        }

        // Before the first arrival, now minus startTime is negative; this clamps that case to 0.
        if (tripProgress.progress < 0) {
            tripProgress.progress = 0;
        }

        return tripProgress;
    }

    /**
     * Adds "H:MM" plus lateMin minutes to offsetDay. Example: "05:30" with lateMin 10 adds 5 h 40
     * min, which is 20,400,000 ms. Null input, or text without exactly one colon, returns 0. A
     * part that is not numeric throws NumberFormatException from Integer.valueOf.
     */
    public static long calculateTrainEndTime(long offsetDay, String duration, int lateMin) {
        if (duration != null) {
            String[] s = duration.split(":");
            if (s.length == 2) {
                long t = Integer.valueOf(s[0]) * 3600 * 1000L + (Integer.valueOf(s[1]) + lateMin) * 60 * 1000L;
                return offsetDay + t;
            }
        }
        return 0;
    }

    /**
     * 时:分 转化成毫秒
     */
    public static long convertToMillisecond(String duration) {
        if (duration != null) {
            String[] s = duration.split(":");
            if (s.length == 2) {
                // Example: "02:15" gives 7,200,000 + 900,000 = 8,100,000 ms.
                return Integer.valueOf(s[0]) * 3600 * 1000L + Integer.valueOf(s[1]) * 60 * 1000L;
            }
        }
        return 0;
    }

    /**
     * 计算时间转化成分钟
     */
    public static int convertToMins(String duration) {
        int totalMin = 0;
        if (duration != null) {
            String[] s = duration.split(":");
            if (s.length == 2) {
                // Example: "01:30" gives 90. Malformed text keeps the initial 0.
                totalMin = Integer.valueOf(s[0]) * 60 + Integer.valueOf(s[1]);
            }
        }

        return totalMin;
    }

    /**
     * 毫秒转化为 x小时x分钟
     */
    public static String convert(long millisecond) {
        // Integer division drops partial minutes. Example: 5,430,000 ms gives 90 minutes, shown as
        // "1小时30分钟".
        int totalMin = (int) (millisecond / (60 * 1000));
        if (totalMin < 60) {
            return totalMin + "分钟";
        } else {
            int hour = totalMin / 60;
            return hour + "小时" + (totalMin - hour * 60) + "分钟";
        }
    }

    /**
     * 分钟转化为 时：分
     *
     * @param totalMin
     * @return
     */
    public static String convertMin(int totalMin) {
        // Same split as convert, but with the shorter minute unit. Example: 135 gives "2小时15分".
        if (totalMin < 60) {
            return totalMin + "分";
        } else {
            int hour = totalMin / 60;
            return hour + "小时" + (totalMin - hour * 60) + "分";
        }
    }

    /**
     * 行程是否尚未开始
     *
     * @param trip 行程
     * @return 是否未开始
     */
    public static boolean isTripPending(UserTripModel trip) {
        // The trip must not be null, and the same holds for the other trip-state checks below.
        return System.currentTimeMillis() < trip.getRealtimeStart();
    }


    /**
     * calculate the offset days between now and travel date
     *
     * @param travelstart
     * @param now         current date
     * @return the offset days
     */
    public static int offsetDays(long travelstart, long now) {
        // Both times are cut to local midnight, so the result counts calendar days. It is positive
        // when now is later than travelstart. Example: a start yesterday at 23:00 and now at 01:00
        // give 1.
        long sTime = getZeroTimestampOfDay(travelstart);
        long nowTime = getZeroTimestampOfDay(now);

        return (int) ((nowTime - sTime) / (24 * 3600 * 1000L));
    }

    public static long getZeroTimestampOfDay(long time) {
        // Finds midnight by formatting the date, appending a zero time and parsing it back through
        // DateUtils.
        return DateUtils.getTimestamp(DateUtils.formatYMD1(time) + " 00:00:00");
    }

    /**
     * 获取本周几
     *
     * @param trainTime
     * @return
     */
    public static String getThisWeekStr(long trainTime) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(trainTime);
        calendar.setTime(date);
        // Calendar numbers Sunday as 1 and Monday as 2, so the switch shifts each value down by
        // one and moves Sunday to 7. The default branch is only reached for a value outside 1 to
        // 7.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // 1 = 周一 ... 7 = 周日
        switch (day != Calendar.SUNDAY ? day - 1 : 7) {
            case 1:
                return "本周一";
            case 2:
                return "本周二";
            case 3:
                return "本周三";
            case 4:
                return "本周四";
            case 5:
                return "本周五";
            case 6:
                return "本周六";
            case 7:
                return "本周日";
            default:
                return "";
        }
    }


    /**
     * 获取日期 如7月12日
     *
     * @param trainTime
     * @return
     */
    public static String getDateStr(long trainTime) {
        return DateUtils.formartMMdd(trainTime);
    }

    /**
     * Checks in order today, tomorrow, this Monday-based week, and then any other weekday. So a
     * trip tomorrow shows "tomorrow" even when tomorrow falls in the current week.
     */
    public static String getWeek(long startTime) {
        if (DateUtils.isToday(startTime)) {
            return ResUtil.getPluginString(R.string.today);
        } else if (DateUtils.isTomorrow(startTime)) {
            return ResUtil.getPluginString(R.string.tomorrow);
        } else if (isThisWeek(startTime)) {
            return getThisWeekStr(startTime);
        } else {
            return DateUtils.formartEE(startTime);
        }
    }

    public static boolean isThisWeek(long startTime) {
        Calendar calendar = Calendar.getInstance();
        // Weeks start on Monday here, so a Sunday belongs to the week of the Monday before it.
        // The time must fall between this Monday 00:00 and the next Monday 00:00.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        long now = System.currentTimeMillis();
        calendar.setTime(new Date(now));
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Reading the time here makes Calendar resolve the DAY_OF_WEEK change before the time
        // fields are set, so the later sets do not mix with the pending weekday field.
        calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long weekStart = calendar.getTimeInMillis();
        // weekEnd is exclusive, so next Monday at 00:00 is not part of this week.
        calendar.add(Calendar.DATE, 7);
        long weekEnd = calendar.getTimeInMillis();
        if (startTime >= weekStart && startTime < weekEnd) {
            return true;
        }
        return false;
    }


    /**
     * 判断行程是否开始
     *
     * @return
     */
    public static boolean isTripOngoing(UserTripModel trip) {
        // The end bound is exclusive, so at the exact end time isTripFinish is true and this check
        // is false.
        return System.currentTimeMillis() >= trip.getRealtimeStart() && System.currentTimeMillis() < trip.getRealtimeEnd();
    }

    /**
     * 判断行程是否结束
     *
     * @return
     */
    public static boolean isTripFinish(UserTripModel trip) {
        return System.currentTimeMillis() >= trip.getRealtimeEnd();
    }

    /**
     * 是否是历史行程
     *
     * @param trip
     * @return
     */
    public static boolean isHistoryTrip(UserTripModel trip) {
        // True only once more than two hours have passed since the realtime end.
        return trip.getRealtimeEnd() + 2 * 3600 * 1000 < System.currentTimeMillis();
    }

    /**
     * 行程结束前10分钟
     *
     * @param trip 行程
     * @return 是否结束
     */
    public static boolean isTripStarFinish(UserTripModel trip) {
        // True from ten minutes before the end onward, including any time after the end.
        return System.currentTimeMillis() >= (trip.getRealtimeEnd() - 10 * 60 * 1000);
    }

    /**
     * 剩余多少天
     *
     * @param trip
     * @return
     */
    public static long leftDay(UserTripModel trip) {
        // Both dates are cut to their day part, so the result is whole days. It is negative for a
        // start in the past. Example: a start tomorrow at 08:00 and now at 22:00 give 1.
        Calendar startDate = DateUtils.getDatePart(trip.getRealtimeStart());
        Calendar now = DateUtils.getDatePart(System.currentTimeMillis());
        return (startDate.getTimeInMillis() - now.getTimeInMillis()) / (24 * 3600 * 1000L);
    }


    public static boolean isCollectionEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }


    /**
     * 如果为空 设置为默认value ; 否则返回原来的value
     *
     * @param value
     * @return
     */
    public static String safeString(String value) {
        // TextUtils.isEmpty is true for both null and a zero-length string.
        return TextUtils.isEmpty(value) ? DEFAULT_S : value;
    }


    /**
     * 根据路由跳转网约车
     *
     * @param context
     * @param trip
     */
    public static void pickUpStation(Context context, UserTripModel trip) {
        // With a null context the method returns and no navigation happens.
        if (context == null) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        // If no entity can be built, the route still opens but without the trip_entity parameter.
        SimpleTripEntity entity = UserTripModel.toSimpleTripEntity(trip);
        if (entity != null) {
            paramBuilder.withParcelable("trip_entity", entity);
        }
        CRGTRouter.to(context, "netcar/index", paramBuilder);
    }

    /**
     * 判断火车是否完成
     *
     * @param startDate    发车日期
     * @param duration     行程耗时
     * @param maxArrivelay 最大延迟
     * @return
     */
    public static boolean trainIsFinish(long startDate, String duration, int maxArrivelay) {

        // Unparseable duration makes the end time 0, so the train is then reported as finished.
        long endTime = calculateTrainEndTime(startDate, duration, maxArrivelay);
        if (System.currentTimeMillis() >= endTime) {
            return true;
        }
        return false;
    }

    /**
     * 是否有乘车人存在
     *
     * @param oldModel     旧行程
     * @param ticketEntity 乘车人信息
     * @return
     */
    public static boolean hasPassenger(UserTripModel oldModel, TripTicketEntity ticketEntity) {
        // Linear scan that returns on the first ticket whose passenger name matches.
        if (oldModel.tripTicketEntityList != null && oldModel.tripTicketEntityList.size() > 0) {
            for (TripTicketEntity oldTicketEntity : oldModel.tripTicketEntityList) {
                if (isSamePassenger(oldTicketEntity, ticketEntity)) return true;
            }

        }
        return false;
    }

    /**
     * 判断是否是同一个乘车人
     *
     * @param oldTicketEntity 旧乘车人经信息
     * @param ticketEntity    新乘车人信息
     */
    public static boolean isSamePassenger(TripTicketEntity oldTicketEntity, TripTicketEntity ticketEntity) {
        // Names are matched exactly, and a null name never matches, even when both names are null.
        return oldTicketEntity.passengerName != null && ticketEntity.passengerName != null
                && oldTicketEntity.passengerName.equals(ticketEntity.passengerName);
    }

    /**
     * 判断两个行程是否相同
     *
     * @param oldTrip 旧行程
     * @param newTrip 新行程
     * @return
     */
    public static boolean isSameTrip(UserTripModel oldTrip, UserTripModel newTrip) {
        // The same rule applies to tripId: both must be non-null and equal.
        if (oldTrip.tripId != null && newTrip.tripId != null &&
                oldTrip.tripId.equals(newTrip.tripId))
            return true;
        return false;
    }

    /**
     * 是否处于行程结束后的2小时内
     *
     * @param trip
     * @return
     */
    public static boolean isTripFinishIn2Hour(UserTripModel trip) {
        long tripEndTime = trip.getRealtimeEnd();
        // Seconds are dropped from the current time. The window is from the end time up to, but
        // not including, two hours after it.
        long curTime = DateUtils.getCurrentTimeIgnoreSeconds();
        return curTime >= tripEndTime && curTime - tripEndTime < 2 * 3600 * 1000;
    }

    /**
     * 是否设置有行程提醒
     *
     * @param trip
     * @return true 有提醒, false 无提醒
     */
    public static boolean isTripNotify(UserTripModel trip) {
        // Reads only the local store; no request is made.
        return UserTripStore.getInstance().isNotify(trip.tripId, trip.trainNumber);
    }

    /**
     * 设置行程提醒
     *
     * @param trip
     * @param showRemaind
     */
    public static void updateTripNotify(final Context context, final UserTripModel trip, int showRemaind) {
        QueryModel queryModel = new QueryModel();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        // The dialog is shown before the request and dismissed in onFinish, not in each result
        // handler.
        loadingDialog.set(false).setLoadingText("加载中");
        loadingDialog.show();
        queryModel.updateTravelAlert(trip.tripId, showRemaind, new EncryptJsonCallback<TravelUpdatePushByIDResponse>() {
            @Override
            public void onSuccess(Response<TravelUpdatePushByIDResponse> response) {
                // Success needs both a non-null data body and code 0. Only then are the local
                // remind value and the broadcast updated, so local state changes only after the
                // server confirms.
                if (response.body().data != null && response.body().code == 0) {
                    UserTripStore.getInstance().updateRemindById(trip.tripId, showRemaind);
                    context.sendBroadcast(new Intent(ACTION_UPDATE_NOTIFY));
                    CRGTToastUtil.showToast("更新提醒成功");
                } else {
                    CRGTToastUtil.showToast("更新提醒失败");
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                CRGTToastUtil.showToast("更新提醒失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 删除行程
     *
     * @param trip
     */
    public static void deleteTripWithDialog(final Context context, final UserTripModel trip, final OnDeleteTripCallback callback) {
        DelConfirmDialog delConfirmDialog = new DelConfirmDialog(context);
        // The delete request starts only when the user confirms in the dialog.
        delConfirmDialog.setDelListener(() -> deleteUserTrip(context, trip.tripId, callback));
        delConfirmDialog.show();
    }

    /**
     * Receives the id of the trip that was deleted, so the caller can drop it from its own list.
     */
    public interface OnDeleteTripCallback {
        void onSuccess(String travelId);
    }

    public static void deleteUserTrip(final Context context, final String travelID, final OnDeleteTripCallback callback) {

        QueryModel model = new QueryModel();
        // A logged-out user gets the error toast and no request is sent.
        if (AccountTools.isLogin()) {
            final LoadingDialog loading = new LoadingDialog(context);
            loading.set(false).setLoadingText("加载中");
            loading.show();
            model.deleteTrain(travelID, new EncryptJsonCallback<TravelDelTravelResponse>() {
                @Override
                public void onSuccess(Response<TravelDelTravelResponse> response) {
                    // Here the dialog is dismissed in each handler, before the toast.
                    loading.dismiss();
                    if (response.body().data != null && response.body().code == 0) {
                        CRGTToastUtil.showToast("删除行程成功");
                        // The callback is optional and runs only when the server returns data with
                        // code 0.
                        if (callback != null) {
                            callback.onSuccess(travelID);
                        }
                    } else {
                        CRGTToastUtil.showToast("删除行程失败");
                    }
                }

                @Override
                public void onError(int statusCode, String msg) {
                    loading.dismiss();
                    CRGTToastUtil.showToast("删除行程数据错误");
                }
            });
        } else {
            CRGTToastUtil.showToast("删除行程数据错误");
        }
    }

    /**
     * 取当前时间与给定时间中较晚的一个
     */
    public static long getWeatherTime(long time) {
        // 当前时间
        long now = System.currentTimeMillis();

        // Returns the later of now and time, so a time in the past is replaced by the current
        // time.
        if (now > time) {
            return now;
        }
        return time;
    }

    /**
     * @param weather 天气
     * @param temp    温度
     * @return
     */
    public static String getWeatherText(String weather, String temp) {
        // The weather text is followed by two spaces before the temperature. Example: "晴" and
        // "25℃" give "晴  25℃". With only the weather given, the two trailing spaces remain.
        String s = "";
        if (!TextUtils.isEmpty(weather)) {
            s = s + weather + "  ";
        }
        if (!TextUtils.isEmpty(temp)) {
            s += temp;
        }
        return s;
    }

}
