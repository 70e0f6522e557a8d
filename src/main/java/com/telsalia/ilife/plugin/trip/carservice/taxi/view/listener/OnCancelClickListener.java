/*
 * Callback invoked when a cancel action is clicked.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.listener;

public interface OnCancelClickListener {
    void onCancelClick();
}
