/*
 * Copies the from and to locations, distance and duration of one element of a simple distance
 * response into a flat object.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.SimpleDistanceResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class SimpleDistanceEntity implements DontObfuscateInterface {

    public Location from;
    public Location to;
    public float distance;
    public float duration;

    /**
     * Reads the element's fields directly, so the element must not be null.
     */
    public SimpleDistanceEntity(SimpleDistanceResponseModel.Result.Element element) {
        from = element.from;
        to = element.to;
        distance = element.distance;
        duration = element.duration;
    }
}
