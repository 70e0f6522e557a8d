/*
 * Orders pickup addresses by ascending distance, nearest first.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import com.telsalia.ilife.common.service.entities.PickupAddressEntity;

import java.util.Comparator;

public class DistanceComparator implements Comparator<PickupAddressEntity> {
    @Override
    public int compare(PickupAddressEntity pickupAddressEntity, PickupAddressEntity pickupAddressEntity2) {
        // A null on either side compares as equal instead of throwing a NullPointerException.
        if (pickupAddressEntity == null || pickupAddressEntity2 == null) {
            return 0;
        }
        if (pickupAddressEntity.distance == pickupAddressEntity2.distance) {
            return 0;
        }
        return pickupAddressEntity.distance < pickupAddressEntity2.distance ? -1 : 1;
    }
}
