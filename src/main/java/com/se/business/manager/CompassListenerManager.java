/*
 * Keeps one shared CompassListener in static fields, created on first use from the application
 * context, and routes its bearings to the most recently added LKCompassListener. Each add pauses
 * the listener, removes the earlier callback, registers a new wrapper and resumes, so only one
 * caller receives bearings at a time.
 */
package com.se.business.manager;

import com.se.semapsdk.LKMap;
import com.se.semapsdk.maps.CompassListener;

/**
 * 指南针的变化
 */

public class CompassListenerManager {

    private static CompassListener mCompassListener = null;
    /**
     * The wrapper currently registered, kept so the next add can remove it.
     */
    private static CompassListener.OnCompassListener mOnCompassListener = null;


    public static void addCompassListener(final LKCompassListener lkCompassListener) {
        if (mCompassListener == null) {
            mCompassListener = new CompassListener(LKMap.getApplicationContext());
        }else {
            // An existing listener is paused while the earlier callback is replaced, then resumed below.
            mCompassListener.onPause();
            mCompassListener.removeOnCompassListener(mOnCompassListener);
        }

        CompassListener.OnCompassListener onCompassListener = new CompassListener.OnCompassListener() {
            @Override
            public void onBearing(float bearing) {
                // A null listener is accepted; bearings are then dropped, but the earlier callback
                // is still replaced.
                if (lkCompassListener != null) {
                    lkCompassListener.onCustomBearing(bearing);
                }
            }
        };
        mOnCompassListener = onCompassListener;
        mCompassListener.addOnCompassListener(onCompassListener);
        mCompassListener.onResume();
    }




    public interface LKCompassListener {
        /**
         * @param bearing 指向度数
         */
        void onCustomBearing(float bearing);
    }


}
