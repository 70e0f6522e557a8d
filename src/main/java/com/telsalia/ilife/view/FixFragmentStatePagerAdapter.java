/*
 * Serves as an abstract FragmentStatePagerAdapter base whose restoreState catches and ignores any
 * exception thrown by the parent's restore instead of letting it propagate.
 */
package com.telsalia.ilife.view;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class FixFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public FixFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        }catch (Exception e){

        }
    }
}
