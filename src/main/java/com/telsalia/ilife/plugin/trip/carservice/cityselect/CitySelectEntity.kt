/*
 * Wraps a possibly null city as a Displayable whose text is the city name, or null when no city is
 * set.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect

import com.telsalia.ilife.common.service.entities.CityEntity

import unnamed.Displayable

class CitySelectEntity(var entity: CityEntity? = null) : Displayable {

    override fun getDisplayText(): String? {
        return entity?.name
    }

}
