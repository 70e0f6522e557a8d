/*
 * Reports page lifecycle milestones to the statistics pipeline, keyed by a random id that
 * onPageInit hands out. onPageInit stores a PageRecordInfo under that id and reports the create
 * status. Each later callback looks the record up and reports its status at most once, using the
 * record's flags, along with the time since init. onPageReady and onPageDestory remove the record,
 * so later calls with that id report nothing.
 */
package com.telsalia.ilife.common.statistics.business.page

import android.os.SystemClock
import com.telsalia.ilife.common.statistics.core.StatisticsManager
import com.telsalia.ilife.xlog.CRGTLog
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object PageStatistics {
    const val STATUS_CREATE = "onViewLoad"
    const val STATUS_CREATED = "onViewDidLoad"
    const val STATUS_ONNETREADY = "onNetReady"
    const val STATUS_READY = "onReady"
    const val STATUS_RESUME = "onViewDidAppear"

    val pages = ConcurrentHashMap<String,PageRecordInfo>()

    fun onPageInit(pageName: String):String{
        val key = UUID.randomUUID().toString()
        if(pages[key] != null){
            pages.remove(key)
        }
        // Uptime rather than wall-clock time is the baseline for DURING, so changes to the device
        // clock don't distort it.
        val page = PageRecordInfo(pageName, SystemClock.uptimeMillis())
        pages[key] = page
        val map  = HashMap<String,String>()
        map["page"] = pageName
        map["TS"] = "${System.currentTimeMillis()}"
        map["STATUS"] = STATUS_CREATE
        //log onPageInit
        CRGTLog.i("PAGE_RECORD", "$map")
        StatisticsManager.instance.report("o_customize_tech_2", map)
        // The caller must pass this id to the later callbacks; an unknown or removed id turns them
        // into no-ops.
        return key
    }

    fun onPageDestory(id: String){
        pages.remove(id)
    }

    fun onPageLoaded(id: String){
        //log onViewDidLoad
        val page = pages[id]
        // The flag is set before reporting, so repeat calls for the same page are ignored.
        if(page != null && !page.uploaded_onViewDidLoad){
            page.uploaded_onViewDidLoad = true
            report(page, STATUS_CREATED)
        }
    }

    fun onNetReady(id: String){
        val page = pages[id]
        if(page != null && !page.uploaded_netReady){
            page.uploaded_netReady = true
            report(page, STATUS_ONNETREADY)
        }
    }

    fun onPageReady(id: String){
        //log onReady
        val page = pages[id]
        if(page != null && !page.uploaded_onReady){
            page.uploaded_onReady = true
            report(page, STATUS_READY)
        }
        // The record is removed even when nothing was reported, so onReady is the last milestone
        // and any onPageResume after it does nothing.
        pages.remove(id)
    }

    fun onPageResume(id: String){
        //log onViewDidAppear
        val page = pages[id]
        if(page != null && !page.uploaded_onViewDidAppear){
            page.uploaded_onViewDidAppear = true
            report(page, STATUS_RESUME)
        }
    }

    private fun report(page:PageRecordInfo, status:String){
        val map  = HashMap<String,String>()
        map["page"] = page.pageName
        map["STATUS"] = status
        map["TS"] = "${System.currentTimeMillis()}"
        // Milliseconds since onPageInit; for example, init at uptime 1000 and a report at 1350
        // gives DURING 350.
        map["DURING"] = "${SystemClock.uptimeMillis()-page.onPageInitTime}"
        CRGTLog.i("PAGE_RECORD", "$map")
        StatisticsManager.instance.report("o_customize_tech_2", map)
    }
}
