/*
 * Supplies the list form of convert: each DTO goes through the single-item convert, and null
 * results are dropped, so the output may be shorter.
 */
package com.telsalia.android.feeds.converter

import com.telsalia.android.feeds.data.dto.DTO
import com.obvidor.cementadapter.CementModel

abstract class AbsConverter<T : DTO, P : CementModel<*>> : DataConverter<T, P> {

    override fun convert(dtoList: List<T>): List<P> {
        val list = ArrayList<P>()
        dtoList.forEach {
            convert(it)?.let { cementMode -> list.add(cementMode) }
        }
        return list
    }
}
