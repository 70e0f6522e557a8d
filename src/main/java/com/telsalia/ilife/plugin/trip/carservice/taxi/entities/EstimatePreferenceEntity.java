/*
 * Reduces an estimate-preference response to a discount type and price. A null response or a
 * missing estimatedReduction gives null. A missing type or price inside it leaves that field at 0,
 * so any returned entity has both values set.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.EstimatePreferenceResponse;

public class EstimatePreferenceEntity {
    /**
     * 优惠类型
     */
    public int preferenceType = 0;
    /**
     * 优惠价格
     */
    public float preferencePrice = 0;

    public static EstimatePreferenceEntity convert(EstimatePreferenceResponse response) {
        if (response == null || response.estimatedReduction == null) {
            return null;
        }

        EstimatePreferenceEntity estimatePreferenceEntity = new EstimatePreferenceEntity();
        if (response.estimatedReduction.preferenceType != null) {
            estimatePreferenceEntity.preferenceType = response.estimatedReduction.preferenceType;
        }

        if (response.estimatedReduction.preferencePrice != null) {
            estimatePreferenceEntity.preferencePrice = response.estimatedReduction.preferencePrice;
        }

        return estimatePreferenceEntity;
    }
}
