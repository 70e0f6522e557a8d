/*
 * Maps a DTO list to models one by one and skips every DTO whose single-item convert returns null,
 * so the result can be shorter than the input.
 */
package com.telsalia.android.news.converter

import com.telsalia.android.news.data.dto.DTO
import com.obvidor.cementadapter.CementModel

abstract class AbsConverter<T : DTO, P : CementModel<*>> : DataConverter<T, P> {
    override fun convert(dtoList: MutableList<out T>): MutableList<P> {
        val dataList = mutableListOf<P>()
        for (dto in dtoList) {
            val model = convert(dto)
            model?.let {
                dataList.add(model)
            }
        }
        return dataList
    }
}
