/*
 * Contract for storing statistics records and later uploading all stored ones.
 */
package com.telsalia.ilife.common.statistics.core.repository

import com.telsalia.ilife.common.statistics.core.bean.StatisticsInfo

interface IStatisticsRepository {

    fun save(statisticsInfo: List<StatisticsInfo>)

    fun uploadAll()
}
