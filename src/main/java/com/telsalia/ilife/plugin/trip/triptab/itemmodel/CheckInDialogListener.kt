/*
 * Shared click handler for the one-button check-in dialog in TripCardModel; its click does
 * nothing.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel

import com.telsalia.uilib.dialog.listener.DialogOneButtonClickListener

object CheckInDialogListener: DialogOneButtonClickListener{
    override fun onClick() {

    }

}
