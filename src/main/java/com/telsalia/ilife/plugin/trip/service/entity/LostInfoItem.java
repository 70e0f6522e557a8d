/*
 * Holds one lost-property record as public fields, built by copying a
 * QueryLostListResponse.LostInfo field by field; the list overload maps each entry in order
 * through the single-item overload.
 */
package com.telsalia.ilife.plugin.trip.service.entity;

import com.telsalia.ilife.protocol.trip.response.QueryLostListResponse;

import java.util.ArrayList;
import java.util.List;

public class LostInfoItem {

    public String lostId;

    public String mobile;

    public String startDate;

    public String trainNumber;

    public String itemContent;

    public String itemType;

    public String userName;

    public String gmtCreated;

    public String itemDesc;

    /**
     * 物品是否已找回
     */
    public boolean finished;

    public List<String> itemFeatures;

    public static LostInfoItem convert(QueryLostListResponse.LostInfo lostInfo) {
        LostInfoItem item = new LostInfoItem();
        item.trainNumber = lostInfo.trainNumber;
        item.startDate = lostInfo.startDate;
        item.gmtCreated = lostInfo.gmtCreated;
        item.userName = lostInfo.userName;
        item.itemContent = lostInfo.itemContent;
        item.mobile = lostInfo.mobile;
        item.itemType = lostInfo.itemType;
        // This assigns the same list object the response holds, so changes made through either
        // reference are seen by both.
        item.itemFeatures = lostInfo.itemFeatures;
        item.itemDesc = lostInfo.itemDesc;
        // The finished flag is read through getFinished() rather than through a field.
        item.finished = lostInfo.getFinished();
        item.lostId = lostInfo.lostId;
        return item;
    }

    public static List<LostInfoItem> convert(List<QueryLostListResponse.LostInfo> lostInfo) {
        // A null or empty input returns null, not an empty list, so callers must check for null
        // before iterating.
        if (lostInfo == null || lostInfo.isEmpty()) {
            return null;
        }
        List<LostInfoItem> items = new ArrayList<>(lostInfo.size());
        for (QueryLostListResponse.LostInfo info : lostInfo) {
            items.add(convert(info));
        }
        return items;
    }
}
