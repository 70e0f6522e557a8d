/*
 * Orders price estimates by ascending requireLevel, lowest level first.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;

import java.util.Comparator;

public class LevelComparator implements Comparator<EstimatePriceEntity> {
    @Override
    public int compare(EstimatePriceEntity priceEntity1, EstimatePriceEntity priceEntity2) {
        // A null on either side compares as equal instead of throwing.
        if (priceEntity1 == null || priceEntity2 == null) {
            return 0;
        }
        if (priceEntity1.requireLevel == priceEntity2.requireLevel) {
            return 0;
        }
        return priceEntity1.requireLevel < priceEntity2.requireLevel ? -1 : 1;
    }
}
