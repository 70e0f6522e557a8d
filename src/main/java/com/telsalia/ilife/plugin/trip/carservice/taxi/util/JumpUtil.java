/*
 * Opens other pages through the router: each method packs its arguments into a ParamBuilder and
 * sets a request code, so the opened page's result returns to the caller. The constants hold extra
 * keys and request codes. Each request code passed here equals one of the REQUEST_CODE constants
 * (4 is REQUEST_CODE_TRAIN_INFO), so results should be matched against those constants.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressSelectConfigEntity;
import com.telsalia.router.ParamBuilder;

public class JumpUtil {
    public static final String ADDRESS_TYPE = "address_type";
    public static final String ARRIVING_TYPE = "arriving_type";
    public static final String CITY_TYPE = "city_type";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MAX_RESERVE_DAY = "max_reserve_day";
    public static final String REGION = "region";
    public static final String RELEVANCE_NAME = "relevanceName";
    public static final String RELEVANCE_PHONE = "relevancePhone";
    public static final int REQUEST_CODE_ADDRESS = 3;
    public static final int REQUEST_CODE_ADDRESS_2 = 7;
    public static final int REQUEST_CODE_CITY = 1;
    public static final int REQUEST_CODE_PASSENGER_SELECT = 8;
    public static final int REQUEST_CODE_SELECT_TRIP = 5;
    public static final int REQUEST_CODE_STATION = 2;
    public static final int REQUEST_CODE_TRAIN_INFO = 4;
    public static final String SELECTED_ADDRESS = "selected_taxi_address";
    public static final String SELECTED_CITY = "selected_city";
    public static final String SELECTED_ENTITY = "selected_address";
    public static final String STATION = "station";
    public static final String STATION_NAME = "station_name";
    public static final String TIME_STAMP = "time_stamp";
    public static final String TRAIN_NO = "train_no";
    public static final String TRIP = "trip";
    public static final int TYPE_DEPARTURE = 1;
    public static final int TYPE_DESTINATION = 0;

    /**
     * Does nothing for a null context. The other train info overload uses the same request code 4
     * but forwards an existing intent's extras instead.
     */
    public static void completeTrainInfo(Context context, int maxReserveDay) {
        if (context != null) {
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.withInt("max_reserve_day", maxReserveDay);
            paramBuilder.setRequestCode(4);
            CRGTRouter.to(context,"trip/TrainCompletePage", paramBuilder);
        }
    }

    /**
     * The flag is passed under need_broadcast_result, and the result comes back under
     * REQUEST_CODE_ADDRESS_2 (7), not REQUEST_CODE_ADDRESS. Unlike the methods that check their
     * context first, this one and jumpPassengerSelect route whatever context they are given.
     */
    public static void jumpAddress(Context context, AddressSelectConfigEntity addressSelectConfigEntity, boolean z) {
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withParcelable("address_select_config", addressSelectConfigEntity);
        paramBuilder.withBoolean("need_broadcast_result", z);
        paramBuilder.setRequestCode(7);
        CRGTRouter.to(context,"netcar/selectedNAddress", paramBuilder);
    }

    public static void jumpPassengerSelect(Context context, String relevancePhone, String relevanceName) {
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withString("relevancePhone", relevancePhone);
        paramBuilder.withString("relevanceName", relevanceName);
        paramBuilder.setRequestCode(8);
        CRGTRouter.to(context, "netcar/passengerSelect", paramBuilder);
    }

    /**
     * Only an Activity context opens the station page; any other context, or null, returns without
     * routing.
     */
    public static void selectStation(Context context) {
        if (context instanceof Activity) {
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.setRequestCode(2);
            CRGTRouter.to(context, "trip/ShareCarStationSelectPage", paramBuilder);
        }
    }

    /**
     * arrivingType is passed under the key held in ARRIVING_TYPE, and the result comes back with
     * REQUEST_CODE_SELECT_TRIP (5).
     */
    public static void selectTrip(Context context, boolean arrivingType) {
        if (context != null) {
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.withBoolean("arriving_type", arrivingType);
            paramBuilder.setRequestCode(5);
            CRGTRouter.to(context,"trip/TripSelectPage", paramBuilder);
        }
    }

    /**
     * Copies every extra of the given intent into the route arguments unchanged, so keys such as
     * max_reserve_day keep whatever values the intent held.
     */
    public static void completeTrainInfo(Context context, Intent intent) {
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.getBundle().putAll(intent.getExtras());
        paramBuilder.setRequestCode(4);
        CRGTRouter.to(context,"trip/TrainCompletePage", paramBuilder);
    }
}
