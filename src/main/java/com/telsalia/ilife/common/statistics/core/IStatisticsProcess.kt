/*
 * Takes batches of statistics events to process and triggers an upload of them all.
 */
package com.telsalia.ilife.common.statistics.core

import com.telsalia.ilife.common.statistics.core.bean.StatisticsInfo

/**
 * Statistics processor interface
 */
interface IStatisticsProcess {
    fun process(info: List<StatisticsInfo>)
    fun uploadAll()
}
