/*
 * Holds a user's trip summary: totalCount, addMile and milePer kept as strings and totalMile as a
 * double. The getters and setters only read and write these public fields, with no conversion or
 * checks.
 */
package com.telsalia.ilife.plugin.trip.entity;

public class UserSummary {

    public String totalCount;
    public String addMile;
    public double totalMile;
    public String milePer;

    public String getAddMile() {
        return addMile;
    }

    public String getMilePer() {
        return milePer;
    }


    public String getTotalCount() {
        return totalCount;
    }

    public double getTotalMile() {
        return totalMile;
    }

    public void setAddMile(String addMile) {
        this.addMile = addMile;
    }

    public void setMilePer(String milePer) {
        this.milePer = milePer;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalMile(double totalMile) {
        this.totalMile = totalMile;
    }
}
