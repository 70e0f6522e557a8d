/*
 * Turns the home page block list into adapter item models and lets callers pick out particular
 * blocks by their type string. The finders return the first block whose type matches. trans walks
 * the whole list in order and keeps only blocks it can map to a model, so the result can be
 * shorter than the input.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.presenter

import com.telsalia.ilife.plugin.sessionmanager.home.bean.BaseHomeBlock
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeActiveBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeBuyTicketsBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeCommonServiceBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeUserGift
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.HomeBannerItemModel
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.HomeNewPeopleItemModel
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.HomeTravelServiceItemModel
import com.obvidor.cementadapter.CementModel

object HomeModelsConverter {

    /**
     * Looks only at the first block of type 1108; if that block is not a HomeActiveBean the cast
     * throws, null is returned, and later blocks are not checked.
     */
    fun getHomeActiveBean(datas: List<BaseHomeBlock>): HomeActiveBean? {
        for (bean in datas) {
            if ("1108" == bean.type) {
                try {
                    return bean as HomeActiveBean
                } catch (e: Exception) {
                    return null
                }
            }
        }
        return null
    }

    fun getHomeBuyTicketsBean(datas: List<BaseHomeBlock>): HomeBuyTicketsBean? {
        for (bean in datas) {
            if ("1115" == bean.type) {
                try {
                    return bean as HomeBuyTicketsBean
                } catch (e: Exception) {
                    return null
                }
            }
        }
        return null
    }

    fun hasType(datas: List<BaseHomeBlock>, type: String): Boolean {
        for (blcok in datas) {
            if (type == blcok.type) {
                return true
            }
        }
        return false
    }

    /**
     * Example: blocks typed 1111, 1108 and 1112 yield two models, a travel service model and a
     * banner, because 1108 has no mapping in the private trans.
     */
    fun trans(datas: List<BaseHomeBlock>): List<CementModel<*>> {
        val cementModels = ArrayList<CementModel<*>>()
        if (datas.isNullOrEmpty()) {
            return cementModels
        }
        datas.asSequence().forEach {
            val models = trans(it)
            if (models != null) {
                cementModels.add(models)
            }
        }
        return cementModels
    }

    /**
     * Types 1111 and 1106 share HomeTravelServiceItemModel and differ only by the constructor
     * argument 1 or 2. Type 1112 gets a banner model with no data set. Unmapped types give null,
     * which the public trans skips.
     */
    private fun trans(data: BaseHomeBlock): CementModel<*>? {
        when (data.type) {
            "1111" -> {
                val model = HomeTravelServiceItemModel(1)
                model.setData(data as HomeCommonServiceBean)
                return model
            }
            "1106" -> {
                val model = HomeTravelServiceItemModel(2)
                model.setData(data as HomeCommonServiceBean)
                return model
            }
            "1113" -> {
                val model = HomeNewPeopleItemModel()
                model.setData(data as HomeUserGift)
                return model
            }
            "1112" -> {
                return HomeBannerItemModel()
            }
            else -> {
                return null
            }
        }
    }

}
