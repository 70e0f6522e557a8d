/*
 * Serializable record pairing an id and a location string with one PointAddInfo event.
 */
package com.ralrotra.reader.wo.model.bean;

import java.io.Serializable;

public class PointDataEntity implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances unreadable by this
     * class.
     */
    public static final long serialVersionUID = 10003L;
    public Long id;
    public String location;
    public PointAddInfo event;

    public PointDataEntity(Long id, String location, PointAddInfo event) {
        this.id = id;
        this.location = location;
        this.event = event;
    }

    public PointAddInfo getEvent() {
        return this.event;
    }

    /**
     * getEvent, getEvents and getInfo all return the same event field, and the three setters all
     * overwrite it, so whichever pair is used, the last write wins.
     */
    public PointAddInfo getEvents() {
        return this.event;
    }

    public void setEvent(PointAddInfo event) {
        this.event = event;
    }

    public void setEvents(PointAddInfo event) {
        this.event = event;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public PointAddInfo getInfo() {
        return this.event;
    }

    public void setInfo(PointAddInfo info) {
        this.event = info;
    }

    public PointDataEntity() {
    }



    public String getLocation() {
        return this.location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
}
