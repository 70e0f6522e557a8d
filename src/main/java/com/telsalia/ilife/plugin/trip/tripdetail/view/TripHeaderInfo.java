/*
 * Holds two header texts and a checking-icon flag that defaults to false.
 */
package com.telsalia.ilife.plugin.trip.tripdetail.view;

public class TripHeaderInfo {
    public String info1;
    public CharSequence info2;
    public boolean showCheckingIcon = false;
}
