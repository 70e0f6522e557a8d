/*
 * City medal variant: type code "3" makes the base dialog title the card "累计到达" plus the title
 * with the trip times below. It inflates trip_layout_medal_city_dialog, which must hold every view
 * id the base dialog looks up.
 */
package com.telsalia.ilife.business.tripcommon

import android.content.Context
import com.telsalia.ilife.business.tripcommon.controller.CityMedalController
import com.telsalia.ilife.business.tripcommon.dto.MedalParams

class MedalCityDialog(context: Context, contentParams: MedalParams, absShareController: CityMedalController) : MedalBaseDialog(context, contentParams, absShareController) {

    @Override
    override fun getMedalType(): String {
        return mCityType
    }

    @Override
    override fun getMedalShareLayout(): Int {
        return R.layout.trip_layout_medal_city_dialog
    }
}
