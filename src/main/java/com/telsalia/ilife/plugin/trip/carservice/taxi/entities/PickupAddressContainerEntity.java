/*
 * Adds a list of nested sub-addresses to a pickup address.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.common.service.entities.PickupAddressEntity;

import java.util.List;

public class PickupAddressContainerEntity extends PickupAddressEntity {
    public List<PickupAddressEntity> subAddresses;
}
