/*
 * String codes for a point's role: none, departure or arrival. The @StringDef check runs only at
 * build time, since retention is SOURCE.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({PointType.TYPE_NULL, PointType.TYPE_DEPART, PointType.TYPE_ARRIVE, PointType.TYPE_ARRIVE})
@Retention(RetentionPolicy.SOURCE)
public @interface PointType {
    String TYPE_NULL = "0";
    String TYPE_DEPART = "1";
    String TYPE_ARRIVE = "2";
}
