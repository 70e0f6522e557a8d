/*
 * Supplies a new TripLKScreenFragment each time create is called.
 */
package com.telsalia.ilife.plugin.trip.lockscreen

import androidx.fragment.app.Fragment

import com.telsalia.android.lockscreen.ILSFragmentFactory

class TripLkScreenFactory :ILSFragmentFactory{
  override fun create(): Fragment {
     return TripLKScreenFragment()
  }

}
