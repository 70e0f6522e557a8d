/*
 * Shared constants for the trip medal screens: source codes, medal category codes, key names,
 * achievement ids with their description images and aspect ratios, status values and an action
 * name.
 */
package com.telsalia.ilife.plugin.trip.config;

public class TripConstants {
    /**
     * Source codes are strings, so compare them with equals, not ==.
     */
    public static final String EMPTY_BIND_TRIP_SOURCE = "67";
    public static final String SYNC_TRIP_SOURCE = "2";
    public static final String VALIDATE_SOURCE = "66";
    public static final String NUMBER_LOGIN_MEDAL_SOURCE = "XC1010";
    public static final String NUMBER_BIND_MEDAL_SOURCE = "62";
    public static final String ACHIEVEMENT = "achievement-";
    /**
     * Four category codes, "1" to "4", also held as strings.
     */
    public static final String MEDAL_TRAIN = "1";
    public static final String MEDAL_HONOUR = "2";
    public static final String MEDAL_CITY = "3";
    public static final String MEDAL_ALL = "4";
    /**
     * These keys, and WAIT_COUNT below, hold their own names as values.
     */
    public static final String MEDAL_DATA = "MEDAL_DATA";
    public static final String MEDAL_SOURCE = "MEDAL_SOURCE";
    public static final String MEDAL_ID = "MEDAL_ID";
    public static final String MEDAL_NO_DES = "MEDAL_NO_DES";
    public static final String MEDAL_DEFAULT = "https://static.example/images/745c7d80-1065-4100-aa75-824cbbd890c7.png";
    public static final String ME_WX_AUTH = "15";
    public static final String TAB_TRAIN = "trainMedal";
    public static final String WAIT_COUNT = "WAIT_COUNT";
    /**
     * Each id is the ACHIEVEMENT prefix plus a three-digit number, written out literally, so
     * changing ACHIEVEMENT does not change these ids.
     */
    public static final String ACHIEVEMENT_002 = "achievement-002";
    public static final String ACHIEVEMENT_003 = "achievement-003";
    public static final String ACHIEVEMENT_004 = "achievement-004";
    public static final String ACHIEVEMENT_005 = "achievement-005";
    public static final String ACHIEVEMENT_006 = "achievement-006";
    public static final String ACHIEVEMENT_007 = "achievement-007";
    public static final String ACHIEVEMENT_008 = "achievement-008";
    public static final String ACHIEVEMENT_001 = "achievement-001";
    /**
     * Received is 1 and waiting to receive is 0.
     */
    public static final int ACHIEVEMENT_RECEIVED = 1;
    public static final int ACHIEVEMENT_WAITE_RECEIVE = 0;
    public static final String ACHIEVEMENT_001_DESC_IMG = "https://static.example/images/8f6b105b-25be-4b8f-acbb-bc82aeeda2d2.png";
    /**
     * Each scale is width over height, so height = width / scale; a 252 px wide image at 1.26 gets
     * 200 px. Only 001, 002, 003, 004 and 006 have an image and a scale here.
     */
    public static final double ACHIEVEMENT_001_DESC_SCALE = 1.26;    //（w/h）
    public static final String ACHIEVEMENT_002_DESC_IMG = "https://static.example/images/8a2ff430-7249-4bea-b924-d128917c3b1c.png";
    public static final double ACHIEVEMENT_002_DESC_SCALE = 1.26;    //（w/h）
    public static final String ACHIEVEMENT_003_DESC_IMG = "https://static.example/images/b1bcc772-fae0-4491-819f-05bda1e6a1d8.png";
    public static final double ACHIEVEMENT_003_DESC_SCALE = 0.67;    //（w/h）
    public static final String ACHIEVEMENT_004_DESC_IMG = "https://static.example/images/b1d61b55-84f9-4648-b8db-b4092113f036.png";
    public static final double ACHIEVEMENT_004_DESC_SCALE = 1.59;    //（w/h）
    public static final String ACHIEVEMENT_006_DESC_IMG = "https://static.example/images/c904fc9e-644f-42c1-a86d-f52fcefca4a7.png";
    public static final double ACHIEVEMENT_006_DESC_SCALE = 0.85;    //（w/h）

    /**
     * Action string named for an account face update.
     */
    public static final String ACCOUNT_NUMBER_UPDATE = "action_account_face_update";
}
