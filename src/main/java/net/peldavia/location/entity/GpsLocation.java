/*
 * Plain data holder for a GPS result: an integer code, a list of Double coordinates and a uuid.
 * setLoc stores the given list itself rather than a copy.
 */
package net.peldavia.location.entity;

import java.util.ArrayList;

public class GpsLocation {
    private int code;
    private ArrayList<Double> loc;
    private String uuid;

    public int getCode() {
        return code;
    }

    public ArrayList<Double> getLoc() {
        return loc;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLoc(ArrayList<Double> loc) {
        this.loc = loc;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
