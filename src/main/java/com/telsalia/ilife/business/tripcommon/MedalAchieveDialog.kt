/*
 * Achievement variant of the medal share dialog. Its type code "2" makes the base dialog show the
 * title and description, it uses the base medal layout, and it also writes the trip times into the
 * time view.
 */
package com.telsalia.ilife.business.tripcommon

import android.content.Context
import android.view.View
import android.widget.TextView
import com.telsalia.ilife.business.tripcommon.controller.CityMedalController
import com.telsalia.ilife.business.tripcommon.dto.MedalParams

class MedalAchieveDialog(context: Context, contentParams: MedalParams, absShareController: CityMedalController) : MedalBaseDialog(context, contentParams, absShareController) {
    @Override
    override fun getMedalShareLayout(): Int {
        return R.layout.trip_layout_medal_base_dialog
    }

    @Override
    override fun getMedalType(): String {
        return mAchieveType
    }

    @Override
    override fun initOtherView(mContentView: View) {
        super.initOtherView(mContentView)
        val mTimeView = mContentView.findViewById<TextView>(R.id.text_time)
        // Runs during initView after the base binding and before setContentView, so text_time must
        // exist in this layout or findViewById returns null and this line throws.
        mTimeView.text = contentParams.getTripTimes()
    }
}
