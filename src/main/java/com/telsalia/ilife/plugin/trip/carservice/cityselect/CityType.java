/*
 * String codes for the kinds of city selection. With SOURCE retention the @StringDef set is
 * checked only at build time, not at runtime.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({CityType.TYPE_HOTEL, CityType.TYPE_RENT_CAR, CityType.TYPE_TAXI, CityType.TYPE_SHARE_BUS})
@Retention(RetentionPolicy.SOURCE)
public @interface CityType {
    String TYPE_HOTEL = "20";
    String TYPE_RENT_CAR = "11";
    String TYPE_TAXI = "1";
    String TYPE_SHARE_BUS = "12";

}
