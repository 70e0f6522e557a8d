/*
 * Holds a user's cached default car choice, made of a require level and a list of car strings,
 * with a readable toString.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import java.util.List;

public class UserCacheCarInfo {
    /**
     * Starts at -1 until a level is assigned.
     */
    public int defaultRequireLevel = -1;
    public List<String> defaultCarList;

    @Override
    public String toString() {
        return "UserCacheCarInfo{" +
                "defaultRequireLevel=" + defaultRequireLevel +
                ", defaultCarList=" + defaultCarList +
                '}';
    }
}
