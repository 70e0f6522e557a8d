/*
 * Tracks one page's name, uptime start time and a once-only flag for each reported milestone.
 */
package com.telsalia.ilife.common.statistics.business.page

data class PageRecordInfo(val pageName: String,
                          var onPageInitTime:Long){
    var uploaded_onViewDidLoad = false
    var uploaded_onReady = false
    var uploaded_onViewDidAppear:Boolean = false
    var uploaded_netReady:Boolean = false
}
