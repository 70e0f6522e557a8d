/*
 * Converts trip response beans from the server into the app's trip models and entities, copying
 * fields one by one and scaling second-based timestamps to milliseconds. The trip-detail path
 * fills a UserTripModel from its trip info, then attaches ticket entities through createTickets
 * and station nodes through createTrainNodes. Trip lists go through createTrips or
 * create12306Trips, which convert each element with the UserTripInfoBean overload. Save and action
 * responses have their own narrower converters. All methods are static and keep no state. Most
 * return null rather than an empty list for null or empty input; the two action converters return
 * an empty list when their source list is empty.
 */
package com.telsalia.ilife.protocol.trip;

import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.TripActInfoEntity;
import com.telsalia.ilife.common.service.entities.trip.TripLocation;
import com.telsalia.ilife.common.service.entities.trip.TripRecommendEntity;
import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.protocol.trip.base.TicketInfoBean;
import com.telsalia.ilife.protocol.trip.base.UserTripInfoBean;
import com.telsalia.ilife.protocol.trip.response.TrainScheduleBean;
import com.telsalia.ilife.protocol.trip.response.TravelGetActionResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelByIDResponse;
import com.telsalia.ilife.protocol.trip.response.TravelSaveTravelResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pelmelix.common.utils.DateUtils;

public class TripEntityFactory {
    /**
     * Returns null only for a null response. Trip fields are filled only when userTripInfo is
     * present, but vNode is set either way, so a response carrying just a schedule still yields a
     * model with nodes and default trip fields.
     */
    public static UserTripModel create(TravelGetTravelByIDResponse.DataResponse dataResponse) {
        if (dataResponse == null) {
            return null;
        }

        UserTripModel model = new UserTripModel();
        TravelGetTravelByIDResponse.UserTripInfoBean userTripInfo = dataResponse.userTripInfo;
        if (userTripInfo != null) {
            model.tripId = userTripInfo.travelId;
            model.trainNumber = userTripInfo.trainNumber;
            // The long literal makes the product a long, so a seconds value such as 1,700,000,000
            // becomes 1,700,000,000,000 without int overflow.
            Calendar calendar = DateUtils.getDatePart(userTripInfo.timestampStart * 1000L);
            model.date = calendar.getTimeInMillis(); //获取0点时间
            model.startStation = userTripInfo.startName;
            model.endStation = userTripInfo.arriveName;
            model.startTime = userTripInfo.timestampStart * 1000L;
            model.endTime = userTripInfo.timestampEnd * 1000L;
            // Duration in minutes, computed from the unscaled second values before any conversion.
            model.totalTime = (userTripInfo.timestampEnd - userTripInfo.timestampStart) / 60;
            // intValue truncates toward zero, so a mile of 123.9 gives 123.
            model.miles = Double.valueOf(userTripInfo.mile).intValue();
            // In this response pushFlag is a string; only the exact text "1" turns reminders on,
            // and null or any other value leaves them off.
            model.isRemind = "1".equals(userTripInfo.pushFlag);
            model.shareUrl = userTripInfo.h5Url;
            model.account = userTripInfo.account;
            model.sourceType = userTripInfo.sourceType;
            model.realStartTime = userTripInfo.realStartTimestamp * 1000L;
            model.realEndTime = userTripInfo.realArriveTimestamp * 1000L;
            // A zero real departure means none was reported, so the delay stays 0. Example:
            // planned 1,000,000 s and real 1,000,300 s give 1,000,300,000 − 1,000,000,000 =
            // 300,000 ms; an early departure gives a negative value.
            model.delayTime = model.realStartTime > 0 ? (model.realStartTime - model.startTime) : 0;
            model.setStop(userTripInfo.isStop());
            model.setStopTitle(userTripInfo.getStopTitle());
            model.setStopText(userTripInfo.getStopText());
            model.creatTime = userTripInfo.getCreatTime();
            model.secondTrainNumber = userTripInfo.getSecondTrainNumber();
            model.trainType = userTripInfo.trainType;
            model.supportET = userTripInfo.supportET;

            model.shareSwitch = userTripInfo.shareSwitch;
            model.wicket = userTripInfo.wicket;
            model.arriveStatistics = userTripInfo.arriveStatistics;
            model.homeReminder = userTripInfo.homeReminder;

            // createTickets returns null, not an empty list, when the trip has no tickets.
            model.tripTicketEntityList = createTickets(userTripInfo.ticketInfoList);
            // A null or empty status string maps to 0; a non-numeric string makes Integer.valueOf
            // throw NumberFormatException.
            model.executeStatus = TextUtils.isEmpty(userTripInfo.executeStatus) ? 0 :
                    Integer.valueOf(userTripInfo.executeStatus);
        }

        // A null or empty schedule leaves vNode null.
        model.vNode = createTrainNodes(dataResponse.trainSchedule);

        return model;
    }

    public static List<TripTicketEntity> createTickets(List<TicketInfoBean> beans) {
        if (beans == null || beans.size() <= 0) {
            return null;
        }

        List<TripTicketEntity> result = new ArrayList<> (beans.size());
        for (TicketInfoBean bean : beans) {
            result.add(create(bean));
        }

        return result;
    }

    /**
     * Copies every ticket field unchanged. The bean is read without a null check, so callers must
     * pass non-null elements.
     */
    public static TripTicketEntity create(TicketInfoBean bean) {
        TripTicketEntity entity = new TripTicketEntity();
        entity.carriageNo = bean.carriageNo;
        entity.passengerId = bean.passengerId;
        entity.passengerName = bean.passengerName;
        entity.passengerType = bean.passengerType;
        entity.seatNo = bean.seatNo;
        entity.seatType = bean.seatType;
        entity.ticketId = bean.ticketId;
        entity.trip12306OrderId = bean.trip12306OrderId;
        entity.travelId = bean.travelId;
        return entity;
    }

    public static List<TrainNodeEntity> createTrainNodes(List<TrainScheduleBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return null;
        }

        List<TrainNodeEntity> result = new ArrayList<>();

        // create(TrainScheduleBean) returns null for a null element, so that slot holds null
        // instead of being skipped.
        for (TrainScheduleBean bean : beans) {
            result.add(create(bean));
        }

        return result;
    }

    public static TrainNodeEntity create(TrainScheduleBean bean) {
        if (bean == null) {
            return null;
        }

        TrainNodeEntity entity = new TrainNodeEntity();
        entity.name = bean.name;
        entity.arriveTime = bean.arriveTime;
        entity.startTime = bean.startTime;
        entity.stopOverTime = bean.stopOverTime;
        entity.index = bean.index;
        entity.nameFlag = bean.nameFlag;
        entity.miles = bean.miles;

        // Planned arrival and departure stamps and stop minutes are copied as given; only the two
        // real-time stamps below are multiplied from seconds to milliseconds.
        entity.iArriveTimeStamp = bean.arriveTimeStamp;
        entity.iStartTimeStamp = bean.startTimeStamp;
        entity.iStopMin = bean.stopMin;
        entity.realStartTimeStamp = bean.realStartTimeStamp * 1000L;
        entity.realArriveTimeStamp = bean.realArriveTimeStamp * 1000L;
        entity.cityName = bean.city;
        return entity;
    }

    /**
     * Unlike the trip-detail converter, date here is the raw departure instant in milliseconds,
     * not cut to the start of the day, and pushFlag is an int compared with 1.
     */
    public static UserTripModel create(UserTripInfoBean bean) {
        if (bean == null) {
            return null;
        }

        UserTripModel model = new UserTripModel();
        model.tripId = bean.travelId;
        model.trainNumber = bean.trainNumber;
        model.date = bean.timestampStart * 1000L;
        model.startStation = bean.startName;
        model.endStation = bean.arriveName;
        model.startTime = bean.timestampStart * 1000L;
        model.endTime = bean.timestampEnd * 1000L;
        // Both stamps are int seconds, so the division truncates: start 3600 and end 11100 give
        // 7500 / 60 = 125 minutes.
        model.totalTime = (bean.timestampEnd - bean.timestampStart) / 60;
        model.miles = Double.valueOf(bean.mile).intValue();
        model.isRemind = bean.pushFlag == 1;
        model.shareUrl = bean.h5Url;
        model.account = bean.account;
        model.realStartTime = bean.realStartTimestamp * 1000L;
        model.realEndTime = bean.realArriveTimestamp * 1000L;
        model.delayTime = model.realStartTime > 0 ? (model.realStartTime - model.startTime) : 0;
        model.wicket = bean.wicket;
        // getCreatTime has already converted seconds to milliseconds, so no scaling is applied
        // here.
        model.creatTime = bean.getCreatTime();
        model.secondTrainNumber = bean.getSecondTrainNumber();
        model.trainType = bean.trainType;
        model.cityCode = bean.cityCode;
        model.homeReminder = bean.getHomeReminder();
        model.supportET = bean.supportET;
        model.sourceType = bean.sourceType;
        model.executeStatus = bean.executeStatus;
        model.setStop(bean.isStop());
        model.setStopTitle(bean.getStopTitle());
        model.setStopText(bean.getStopText());
        model.setJumpUrl(bean.getJumpUrl());

        // Builds the same list createTickets would, but inline; with no tickets,
        // tripTicketEntityList is not assigned.
        if (bean.ticketInfoList != null && bean.ticketInfoList.size() > 0) {
            model.tripTicketEntityList = new ArrayList<> (bean.ticketInfoList.size());
            for (TicketInfoBean bt : bean.ticketInfoList) {
                model.tripTicketEntityList.add(create(bt));
            }
        }

        if (bean.locationInfo != null) {
            TripLocation tripLocation = new TripLocation();
            tripLocation.setFromAddress(bean.locationInfo.getFromAddress());
            tripLocation.setFromLat(bean.locationInfo.getFromLat());
            tripLocation.setFromLng(bean.locationInfo.getFromLng());
            tripLocation.setToLat(bean.locationInfo.getToLat());
            tripLocation.setToLng(bean.locationInfo.getToLng());
            // getNoticeTime returns a long, so this is long arithmetic: a notice time of
            // 1,700,000,000 s becomes 1,700,000,000,000 ms.
            tripLocation.setNoticeTime(bean.locationInfo.getNoticeTime() * 1000);
            tripLocation.setSuggestTime(bean.locationInfo.getSuggestTime() * 1000);
            tripLocation.setStationDistance(bean.locationInfo.getStationDistance());
            tripLocation.setIsOpenNotify(bean.locationInfo.getIsOpenNotify());
            tripLocation.setCityCode(bean.locationInfo.getCityCode());
            tripLocation.setIsSetStartLocation(bean.locationInfo.getIsSetStartLocation());
            model.locationInfo = tripLocation;
        }

        return model;
    }

    /**
     * Fills only schedule, reminder, sharing and wicket fields; tickets, nodes, location and stop
     * details are not set from a save response.
     */
    public static UserTripModel create(TravelSaveTravelResponse.UserTripInfoBean bean) {
        if (bean == null) {
            return null;
        }

        UserTripModel model = new UserTripModel();
        model.tripId = bean.travelId;
        model.trainNumber = bean.trainNumber;
        model.date = bean.timestampStart * 1000L;
        model.startStation = bean.startName;
        model.endStation = bean.arriveName;
        model.startTime = bean.timestampStart * 1000L;
        model.endTime = bean.timestampEnd * 1000L;
        model.totalTime = (bean.timestampEnd - bean.timestampStart) / 60;
        model.miles = Double.valueOf(bean.mile).intValue();
        model.isRemind = "1".equals(bean.pushFlag);
        model.shareUrl = bean.h5Url;
        model.account = bean.account;
        model.sourceType = bean.sourceType;
        model.realStartTime = bean.realStartTimestamp * 1000L;
        model.realEndTime = bean.realArriveTimestamp * 1000L;
        model.delayTime = model.realStartTime > 0 ? (model.realStartTime - model.startTime) : 0;
        model.wicket = bean.wicket;
        model.homeReminder = bean.homeReminder;

        return model;
    }

    /**
     * Keeps the order of serverList. A missing response, data or serverList returns null, while an
     * empty serverList returns an empty list.
     */
    public static List<TripActInfoEntity> create(TravelGetActionResponse response) {
        if (response == null || response.data == null || response.data.serverList == null) {
            return null;
        }

        List<TripActInfoEntity> actInfoEntities = new ArrayList<>();
        for (TravelGetActionResponse.ActionInfo info : response.data.serverList) {
            TripActInfoEntity entity = new TripActInfoEntity();
            entity.iconUrl = info.iconUrl;
            entity.serverName = info.serverName;
            entity.type = info.type;
            entity.typeValue = info.typeValue;
            entity.url = info.url;
            actInfoEntities.add(entity);
        }
        return actInfoEntities;
    }

    /**
     * Follows the same null rules as the action converter, applied to recommendList; highShow is
     * stored as isHighShow.
     */
    public static List<TripRecommendEntity> createRecommend(TravelGetActionResponse response) {
        if (response == null || response.data == null || response.data.recommendList == null) {
            return null;
        }
        List<TripRecommendEntity> recommendEntityList = new ArrayList<>();
        for (TravelGetActionResponse.RecommendInfo recommendInfo : response.data.recommendList) {
            TripRecommendEntity entity = new TripRecommendEntity();
            entity.type = recommendInfo.type;
            entity.firstTitle = recommendInfo.firstTitle;
            entity.secondTitle = recommendInfo.secondTitle;
            entity.clickTitle = recommendInfo.clickTitle;
            entity.isHighShow = recommendInfo.highShow;
            entity.url = recommendInfo.url;
            entity.iconUrl = recommendInfo.iconUrl;
            recommendEntityList.add(entity);
        }
        return recommendEntityList;
    }

    /**
     * 行程转换
     */
    public static List<UserTripModel> createTrips(List<UserTripInfoBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return null;
        }
        List<UserTripModel> result = new ArrayList<>();
        // Each element goes through create(UserTripInfoBean), which returns null for a null
        // element, so null entries stay in place.
        for (UserTripInfoBean bean : beans) {
            result.add(create(bean));
        }
        return result;
    }

    /**
     * 行程转换
     */
    public static List<UserTripModel> create12306Trips(List<UserTripInfoBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return null;
        }
        List<UserTripModel> result = new ArrayList<>();
        for (UserTripInfoBean bean : beans) {
            // status 2: only the trip id and status are carried over
            if (bean.executeStatus == 2) {
                UserTripModel model = new UserTripModel();
                model.tripId = bean.travelId;
                model.executeStatus = bean.executeStatus;
                result.add(model);
            } else {
                // Every other status gets the full conversion, so the result can mix complete
                // models with ones holding only id and status.
                result.add(create(bean));
            }
        }
        return result;

    }
}
