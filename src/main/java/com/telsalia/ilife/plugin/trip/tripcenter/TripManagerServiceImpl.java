/*
 * Exposes TripManager's timer switch through the TripManagerService interface by passing the
 * enable flag straight to the TripManager singleton.
 */
package com.telsalia.ilife.plugin.trip.tripcenter;

import com.telsalia.ilife.common.service.TripManagerService;
import com.telsalia.service.annotation.ServiceImpl;

@ServiceImpl
public class TripManagerServiceImpl implements TripManagerService{
    @Override
    public void setTimerEnable(Boolean enable) {
        TripManager.getInstance().setTimerEnable(enable);
    }
}
