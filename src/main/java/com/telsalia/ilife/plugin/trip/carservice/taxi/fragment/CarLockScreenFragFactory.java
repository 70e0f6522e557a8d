/*
 * Implements ILSFragmentFactory so that each create() call returns a new CarLockScreenFragment for
 * the lock screen.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.fragment;

import androidx.fragment.app.Fragment;

import com.telsalia.android.lockscreen.ILSFragmentFactory;
import com.telsalia.ilife.plugin.trip.carservice.keyguard.activity.CarLockScreenFragment;

public class CarLockScreenFragFactory implements ILSFragmentFactory {
    @Override
    public Fragment create() {
        return new CarLockScreenFragment();
    }
}
