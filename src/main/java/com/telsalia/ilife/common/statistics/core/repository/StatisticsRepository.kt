/*
 * Persists statistics records through the handle from StatisticsDataBase.getDB() and sends them in
 * one gzipped POST. uploadAll loads every stored record, skips the upload when there are none, and
 * passes them to realUpload. realUpload then deletes exactly that loaded list.
 */
package com.telsalia.ilife.common.statistics.core.repository

import com.telsalia.android.http.utils.GsonUtils
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.http.HttpService
import com.telsalia.ilife.common.report.bean.ReportBean
import com.telsalia.ilife.common.report.bean.ResponseBean
import com.telsalia.ilife.common.statistics.core.bean.StatisticsInfo
import com.telsalia.ilife.common.statistics.core.repository.bean.UploadData
import com.telsalia.ilife.common.statistics.core.repository.db.StatisticsDataBase
import com.telsalia.ilife.xlog.CRGTLog
import com.obvidor.service.ServiceCenter

class StatisticsRepository : IStatisticsRepository {

    /**
     * May be null; every use goes through ?., so with no database save, uploadAll and the delete
     * do nothing.
     */
    private val dao = StatisticsDataBase.getDB()

    fun realUpload(infos: List<StatisticsInfo>) {
        try {
            // Any exception here, including a failed cast or a failed request, is logged and not
            // thrown to the caller.
            val service = ServiceCenter.getService(44) as HttpService
            service.post<ResponseBean>(CRGTHttpApi.URL_TECH_REPORT)
                .upObject(ReportBean(GsonUtils.toJson(UploadData(infos))))
                .converter(object : EncyptConvert<ResponseBean>() {})
                .gzip()
                .noReport()
                .execute()
        } catch (e: Exception) {
            CRGTLog.printErrStackTrace("Statisc", e)
        } finally {
            // uploaded records are removed whether or not the upload succeeded
            runCatching {
                dao?.getDefault()?.deleteInfo(infos)
            }.onFailure {
                CRGTLog.printErrStackTrace("StatisticsRepository", it)
            }
        }
    }

    override fun save(statisticsInfo: List<StatisticsInfo>) {
        runCatching {
            // Insert failures are only logged, so the caller gets no signal that records were not
            // stored.
            dao?.getDefault()?.insertInfo(statisticsInfo)
        }.onFailure {
            CRGTLog.printErrStackTrace("StatisticsRepository", it)
        }
    }

    override fun uploadAll() {
        // This is null when there is no database, and isNullOrEmpty covers both that case and an
        // empty table.
        val infos = dao?.getDefault()?.loadAllInfo()
        if (!infos.isNullOrEmpty()) {
            realUpload(infos)
        }
    }
}
