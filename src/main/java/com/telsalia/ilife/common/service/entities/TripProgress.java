/*
 * Mutable holder for a position along a list of TrainNodeEntity stations, with a progress value.
 */
package com.telsalia.ilife.common.service.entities;

import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;

import java.util.List;

public class TripProgress {
    public int index = 0;
    public float progress = 0;

    public List<TrainNodeEntity> allStations = null;
}
