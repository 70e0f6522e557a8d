/*
 * Mutable holder for a labelled map point: a position, a name, a rotation and a status string, all
 * public and also reachable through getters and setters.
 */
package com.telsalia.ilife.plugin.trip.carservice.map.entity;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class InfoPoint {
    public LatLng latLng;
    public String name;
    public float rotation;
    public String status;

    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }

    public float getRotation() {
        return rotation;
    }

    public String getStatus() {
        return status;
    }

    public void setLatLng(final LatLng latLng) {
        this.latLng = latLng;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setRotation(final float rotation) {
        this.rotation = rotation;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * Sets rotation to zero and leaves status null; the no-argument constructor leaves every field
     * at its default.
     */
    public InfoPoint(LatLng latlng, String name) {
        latLng = latlng;
        this.name = name;
        this.rotation = 0.00f;
    }

    public InfoPoint() {
    }
}
