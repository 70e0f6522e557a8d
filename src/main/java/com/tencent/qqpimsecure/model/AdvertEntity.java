/*
 * Extends the trip entity type with an attached main-page ad model.
 */
package com.tencent.qqpimsecure.model;

import com.telsalia.ilife.common.service.entities.trip.UserTripEntity;

public class AdvertEntity extends UserTripEntity {
    public MainPageAdModel advertData;
}
