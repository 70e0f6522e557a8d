/*
 * Adds to View.OnTouchListener a callback that reports a touched PicMarkerView with an int code,
 * which the adapter stores as its click status.
 */
package com.se.business.interfaces;

import android.view.View;

import com.se.business.markerview.PicMarkerView;

public interface MarkerOnTouchListener extends View.OnTouchListener {
     void onTouchPicMarkerView(PicMarkerView markerView , int type);
}
