/*
 * Returns the picked city to the caller and finishes. Native launches get the city object itself;
 * others get a fastjson string.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect

import android.content.Intent

import com.alibaba.fastjson.JSON
import com.telsalia.router.RouterPath

@RouterPath(path = "travel/ShareCarSelctedCity")
class CitySelectActivity : BaseCitySelectActivity() {


    /**
     * When not native, a null city or a null city type leaves the result with no city. The result
     * code is 0 in every case.
     */
    override fun onCitySelect(selectEntity: CitySelectEntity) {
        val intent = intent ?: Intent()
        val cityEntity = selectEntity.entity
        if (mFromNative){
            intent.putExtra(CitySelectConstants.SELECTED_CITY, cityEntity)
        }else if (cityEntity != null  && mCityType != null){
                intent.putExtra(CitySelectConstants.SELECTED_CITY, JSON.toJSONString(cityEntity))
        }
        setResult(0, intent)
        finish()
    }

}
