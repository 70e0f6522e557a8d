/*
 * Read-only view of a trip's state for display: status codes, running, timing and permission
 * checks, and preformatted strings such as expected time, distance, warning and card title. It
 * declares no setters.
 */
package com.telsalia.ilife.plugin.trip.view;

public interface ITrip {

    int getCurrentRunningTripStatus();

    boolean isTripRunning();

    String getExpectedTime();

    String getExpectedDistance();

    String getWarningString();

    String getNoticeTime();

    String getSuggestTime();

    int getCurrentTripStatus();

    boolean isHaveStartPosition();

    boolean isBeforeSuggest();

    String crossDaysDay();

    boolean isCrossDays();

    boolean isOpenNotify();

    boolean isTimeInHours();

    boolean isToday();

    boolean isCurrentCity();

    boolean havePositionAuthority();

    String getCurrentPosition();

    String getCardHeadTitle();
}
