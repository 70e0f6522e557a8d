/*
 * Orders estimate entries by ascending price, so a list sorted with it starts with the cheapest.
 * Two prices within 1e-6 of each other compare as equal, and a null on either side also compares
 * as equal.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;

import java.util.Comparator;

/**
 * 价格比较器
 */
public class PriceComparator implements Comparator<EstimatePriceEntity> {

    @Override
    public int compare(EstimatePriceEntity entity1, EstimatePriceEntity entity2) {
        if (entity1 == null || entity2 == null) {
            return 0;
        }
        // Example: prices 10.0000001 and 10.0 differ by 1e-7, which falls inside the band, so 0 is
        // returned.
        if (entity1.price - entity2.price > -1e-6 && entity1.price - entity2.price < 1e-6) {
            return 0;
        }
        return entity1.price < entity2.price ? -1 : 1;
    }
}
