/*
 * Serializable start or end point; direction formats its latitude, then its longitude, into a
 * "lat,lng" string.
 */
package com.telsalia.ilife.plugin.trip.carservice.sharecar.entities;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.io.Serializable;

public class NaviPoint implements DontObfuscateInterface, Serializable {
    public String name;
    public String cityCode;
    public double longitude;
    public double latitude;
}
