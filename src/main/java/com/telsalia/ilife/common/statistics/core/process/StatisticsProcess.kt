/*
 * Stamps each statistics record with fresh header values and, when a body map exists, extra body
 * entries, then saves the whole list through a StatisticsRepository. That repository is created
 * once per StatisticsProcess, and uploadAll only logs and delegates to it. process writes records
 * into the same repository that uploadAll later reads from.
 */
package com.telsalia.ilife.common.statistics.core.process

import com.telsalia.android.tools.DeviceUtils
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.location.LocationManager
import com.telsalia.ilife.common.statistics.core.IStatisticsProcess
import com.telsalia.ilife.common.statistics.core.bean.StatisticsInfo
import com.telsalia.ilife.common.statistics.core.repository.StatisticsRepository
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.xlog.CRGTLog
import com.tencent.qqpimsecure.dao.NewConfigDao
import pelmelix.common.utils.NetworkUtil

class StatisticsProcess : IStatisticsProcess {

    private val repository = StatisticsRepository()

    override fun process(info: List<StatisticsInfo>) {
        info.forEach {
            // Header fields are overwritten on every record, so any et, cip, nt or uid values the
            // caller set are replaced.
            it.header.et = 0
            it.header.cip = DeviceUtils.getIPAddress(AppHolder.getApplication())
            it.header.nt = NetworkUtil.getCRGTNetworkType()
            it.header.uid = AccountTools.getAccountId()

            val body = it.bodyMap
            // Records without a body map get only the header fields; no map is created for them.
            if (body != null) {
                body["CAR_ID"] = NewConfigDao.getInstance().carId
                body["CITY_NAME"] = LocationManager.getInstance().cityInfo
                body["USERID"] = AccountTools.getAccountId()
                body["client"] = "2"
            }
        }
        // Saved in one call, only after every record has been stamped.
        repository.save(info)
    }

    override fun uploadAll() {
        CRGTLog.i("HttpStatisc", "upload")
        repository.uploadAll()
    }
}
