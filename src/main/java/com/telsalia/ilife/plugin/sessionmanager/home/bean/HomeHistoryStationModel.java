/*
 * One search-history entry of origin and destination names with a timestamp; toString builds the
 * key the adapter uses to find duplicates.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean;

import android.text.TextUtils;

public class HomeHistoryStationModel {
    public String from;
    public String to;
    /**
     * The three-argument constructor leaves fromCode and toCode null.
     */
    public String fromCode;
    public String toCode;
    public long timeStamp;

    public HomeHistoryStationModel() {
    }

    @Override
    public String toString() {
        // A null or empty to yields just from, as in "A"; otherwise "A-B", and a null from prints
        // as "null-B".
        if (TextUtils.isEmpty(to)) {
            return from;
        }
        return from + "-" + to;
    }

    public HomeHistoryStationModel(String from, String to, long timeStamp) {
        this.from = from;
        this.to = to;
        this.timeStamp = timeStamp;
    }
}
