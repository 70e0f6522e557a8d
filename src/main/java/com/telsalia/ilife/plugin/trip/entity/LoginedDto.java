/*
 * Bundles the signed-in user's trip summary, any breaking event and a trip-state code, where
 * callers set the code through the three setters and read it through the two is-checks.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.common.service.entities.trip.UserTripSummary;
import com.telsalia.ilife.protocol.trip.response.BreakingEventResponse;

/**
 * 登录后的行程摘要、突发事件及行程状态
 */
public class LoginedDto {

    public UserTripSummary entity;
    public BreakingEventResponse.Event breakEvent;


    //-1 有行程，但不是进行中；-2 有进行中状态的行程；-3 没有行程
    public final int has_no_going_type = -1;
    public final int has_going_type = -2;
    public final int has_no_trip_type = -3;
    public int type; // 请看上面定义的字段

    /**
     * Starts false; only setBind changes it.
     */
    public boolean isBind = false;
    public BreakingEventResponse.Event getBreakEvent() {
        return breakEvent;
    }

    public void setBreakEvent(BreakingEventResponse.Event breakEvent) {
        this.breakEvent = breakEvent;
    }

    public UserTripSummary getEntity() {
        return entity;
    }

    public void setEntity(UserTripSummary entity) {
        this.entity = entity;
    }

    public boolean isHasNoGoingType() {
        return type == has_no_going_type;
    }
    public boolean isHasGoingType() {
        return type == has_going_type;
    }

    public void setHasNoGoingType(){
        type = has_no_going_type;
    }

    public void setHasGoingType(){
        type = has_going_type;
    }
    public void setHasNoTripType(){
        type = has_no_trip_type;
    }


    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }
}
