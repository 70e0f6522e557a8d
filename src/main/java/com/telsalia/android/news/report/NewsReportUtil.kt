/*
 * Builds analytics payloads for the news feed, hot-list, topic and related pages and hands them to
 * ReportStartService, or to AdvertManager for ad cards, then writes a debug log of each. Every
 * method fills a fresh HashMap of string fields, sends it under a ReportEventId key, and only then
 * logs it as JSON, so the log line is skipped if the send or a !! check throws. Exposure and click
 * reporting share one decision order: the fromTopic flag wins, then pageMaterialType 3 (topic
 * cards), then 2 (hot-list cards), else a single material item. The mutable companion fields give
 * one shared value per process.
 */
package com.telsalia.android.news.report

import com.alibaba.fastjson.JSON
import com.telsalia.android.ad.AdvertManager
import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.data.dto.HotPotData
import com.telsalia.android.news.data.dto.MaterialData
import com.telsalia.android.news.data.dto.SpecialTopicData
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.xlog.CRGTLog

class NewsReportUtil {
    companion object {
        /**
         * Companion-level state, so a single value is shared by every caller in the process.
         */
        var topicContentAlgorithmId : String? = null

        var newsContentAlgorithmId : String? = null

        var newsFirstModelShow = true

        /**
         * Resolves to the simple class name "NewsReportUtil" and serves as the log tag for every
         * method here.
         */
        private var TAG = NewsReportUtil::class.java.simpleName


        var feedsShowTimeStamp = -1L


        /**
         * NEWS页整体曝光时长
         */
        fun reportAllNewsExposeTime(timeMilliSecond: Long) {
            val businessType = HashMap<String, String?>()
            // Milliseconds are sent as decimal text, e.g. 2500 becomes "2500"; the receiver gets
            // the string value of P_OPEN_CONTENT_9, not the constant's name.
            businessType["duration"] = timeMilliSecond.toString()

            ReportStartService.reportEvent(ReportEventId.P_OPEN_CONTENT_9, businessType)
            CRGTLog.d(TAG, "news整体曝光时长（毫秒）time=== $timeMilliSecond");
        }

        /**
         * 热榜列表页整体曝光时长
         */
        fun reportHotpotExposeTime(id: String,timeMilliSecond: Long) {
            val businessType = HashMap<String, String?>()
            businessType["id"] = id .toString()
            businessType["duration"] = timeMilliSecond.toString()

            ReportStartService.reportEvent(ReportEventId.P_OPEN_CONTENT_45, businessType)
            CRGTLog.d(TAG, "热榜列表页整体曝光 ===== "+JSON.toJSONString(businessType));
        }

        /**
         * 热榜列表页-单个item点击
         */
        fun reportHotpotItemClick(id: String,no: Int) {
            val businessType = HashMap<String, String?>()
            businessType["id"] = id.toString()
            // location_id carries the item's position as text, e.g. 4 becomes "4"; this click uses
            // C_CLICK_COMMON_71 while the matching exposure below uses C_SHOW_COMMON_17.
            businessType["location_id"] = no.toString()
            ReportStartService.reportEvent(ReportEventId.C_CLICK_COMMON_71, businessType)
            CRGTLog.d(TAG, "热榜列表页单个item点击 ===== "+JSON.toJSONString(businessType));
        }

        /**
         * 热榜列表页-单个item曝光
         */
        fun reportHotpotItemExpose(id: String,no: Int) {
            val businessType = HashMap<String, String?>()
            businessType["id"] = id.toString()
            businessType["location_id"] = no.toString()
            ReportStartService.reportEvent(ReportEventId.C_SHOW_COMMON_17, businessType)
            CRGTLog.d(TAG, "热榜列表页单个item曝光 ===== "+JSON.toJSONString(businessType));
        }

        /**
         * 专题列表页整体曝光时长
         */
        fun reportTopicExposeTime(type: Int, id: String?,timeMilliSecond: Long) {
            val businessType = HashMap<String, String?>()
            businessType["type"] = type.toString()
            // id is nullable and converted with Kotlin's Any?.toString(), so a null id is sent as
            // the text "null" rather than left out.
            businessType["id"] = id.toString()
            businessType["duration"] = timeMilliSecond.toString()
            ReportStartService.reportEvent(ReportEventId.P_OPEN_CONTENT_39, businessType)
            CRGTLog.d(TAG, "专题列表页整体曝光 ===== "+JSON.toJSONString(businessType));
        }

        /**
         * 马蜂窝页面整体曝光事件
         */
        fun reportMfwExposeTime(id: String,timeMilliSecond: Long) {
            val businessType = HashMap<String, String?>()
            businessType["id"] = id.toString()
            businessType["duration"] = timeMilliSecond.toString()

            ReportStartService.reportEvent(ReportEventId.P_OPEN_CONTENT_47, businessType)
            CRGTLog.d(TAG, "马蜂窝页面整体曝光 ===== "+JSON.toJSONString(businessType));
        }

        /**
         * 广告点击上报
         */
        fun reportNewsAdClick(bean: MaterialListBean) {
            // Every link from materialData down to the three ad fields is forced with !! below, so
            // any null throws NullPointerException and neither the ad report nor the log happens.
            val adBean= bean.materialData?.ad
            val adType=adBean?.adType
            val adId=adBean?.adId
            val adTypeId=adBean?.adTypeId
            AdvertManager.getInstance().reportClick(adType!!,adId!!,adTypeId!!)
            CRGTLog.d(TAG, "news-广告点击上报=== "+JSON.toJSONString(bean));
        }

        /**
         * 广告曝光上报
         */
        fun reportNewsAdExpose(bean: MaterialListBean) {
            // Same extraction and null behaviour as the click path; only the AdvertManager call
            // differs, reportShow instead of reportClick.
            val adBean= bean.materialData?.ad
            val adType=adBean?.adType
            val adId=adBean?.adId
            val adTypeId=adBean?.adTypeId
            AdvertManager.getInstance().reportShow(adType!!,adId!!,adTypeId!!)
            CRGTLog.d(TAG, "news-广告曝光上报=== "+JSON.toJSONString(bean));
        }

        /**
         * 新闻开始曝光
         */
        fun reportNewsEnter() {
            // Sends only the event key, with no business fields.
            ReportStartService.reportEvent(ReportEventId.P_OPEN_CONTENT_36)
            CRGTLog.d(TAG, "news开始曝光");
        }

        /**
         * 列表类型的曝光
         */
        fun reportNewsExpose(bean: MaterialListBean) {
            val businessType = HashMap<String, String?>()
            // fromTopic is checked first, so a topic-page item is always reported as one material
            // even when its pageMaterialType is 2 or 3.
            if (bean.fromTopic){
                val materialData = bean.materialData
                businessType["id"] = materialData?.id
                // level is always "0" in every branch, and location_id is the item's position
                // bean.no as text.
                businessType["level"] = 0.toString()
                businessType["source"] = materialData?.source
                // If materialData is null this yields the text "null", unlike id, source and
                // news_type, which stay null.
                businessType["media_type"] = materialData?.infoType.toString()
                businessType["news_type"] = materialData?.materialType
                businessType["location_id"] = bean.no.toString()
                businessType["contentAlgorithmId"] = bean.contentAlgorithmId
                businessType["algorithmId"] = bean.algorithmId
                ReportStartService.reportEvent(ReportEventId.C_SHOW_COMMON_16, businessType)

                CRGTLog.d(TAG, "专题列表页news-曝光businessType=== "+JSON.toJSONString(businessType)+" ======== "+JSON.toJSONString(bean));
            }else{
                // Topic card: one exposure event per entry in specialTopicDataList, all sharing
                // the card's position and algorithm ids; a null or empty list sends nothing.
                if (bean.pageMaterialType==3){
                    val specialTopicDataList = bean.specialTopicDataList
                    specialTopicDataList?.apply {
                        for (spTd in this){
                            // The same map is reused across iterations, but every key is rewritten
                            // each time, so each event carries only the current entry's topicId.
                            businessType["id"] = spTd.topicId
                            businessType["level"] = 0.toString()
                            businessType["source"] = ""
                            businessType["media_type"] = ""
                            businessType["news_type"] = ""
                            businessType["location_id"] = bean.no.toString()
                            businessType["contentAlgorithmId"] = bean.contentAlgorithmId
                            businessType["algorithmId"] = bean.algorithmId

                            ReportStartService.reportEvent(ReportEventId.C_SHOW_COMMON_16, businessType)
                            CRGTLog.d(TAG, "首页专题-曝光businessType=== "+JSON.toJSONString(businessType)+" ======== "+JSON.toJSONString(bean));

                        }
                    }
                }else if (bean.pageMaterialType==2){
                    // Hot-list card: one event per dataList entry, keyed by that entry's topicId;
                    // a null hotPotData or dataList sends nothing. The click path reports the
                    // card-level hotPotId instead.
                    val hotPotData = bean.hotPotData
                    hotPotData?.apply {
                        val hotPotDataList = hotPotData.dataList
                        hotPotDataList?.apply {
                            for (spTd in this){
                                businessType["id"] = spTd.topicId
                                businessType["level"] = 0.toString()
                                businessType["source"] = ""
                                businessType["media_type"] = ""
                                businessType["news_type"] = ""
                                businessType["location_id"] = bean.no.toString()
                                businessType["contentAlgorithmId"] = bean.contentAlgorithmId
                                businessType["algorithmId"] = bean.algorithmId

                                ReportStartService.reportEvent(ReportEventId.C_SHOW_COMMON_16, businessType)
                                CRGTLog.d(TAG, "首页热榜-曝光businessType=== "+JSON.toJSONString(businessType)+" ======== "+JSON.toJSONString(bean));

                            }
                        }
                    }
                }else{
                    // Any other pageMaterialType is treated as a plain news item and reported
                    // exactly once.
                    val materialData = bean.materialData
                    businessType["id"] = materialData?.id
                    businessType["level"] = 0.toString()
                    businessType["source"] = materialData?.source
                    businessType["media_type"] = materialData?.infoType.toString()
                    businessType["news_type"] = materialData?.materialType
                    businessType["location_id"] = bean.no.toString()
                    businessType["contentAlgorithmId"] = bean.contentAlgorithmId
                    businessType["algorithmId"] = bean.algorithmId

                    ReportStartService.reportEvent(ReportEventId.C_SHOW_COMMON_16, businessType)
                    CRGTLog.d(TAG, "首页news-曝光businessType=== "+JSON.toJSONString(businessType)+" ======== "+JSON.toJSONString(bean));

                }

            }


        }


        /**
         * 列表类型的点击
         */
        fun reportNewsClick(bean: MaterialListBean,topicId: String?) {
            // Follows reportNewsExpose's branch order but always sends exactly one event per call,
            // through realTimeEvent under C_CLICK_COMMON_69 rather than reportEvent.
            val businessType = HashMap<String, String?>()

            if (bean.fromTopic){
                val materialData = bean.materialData
                businessType["id"] = materialData?.id
                businessType["source"] = materialData?.source
                businessType["media_type"] = materialData?.infoType.toString()
                businessType["news_type"] = materialData?.materialType
                businessType["level"] = 0.toString()
                businessType["location_id"] = bean.no.toString()
                businessType["contentAlgorithmId"] = bean.contentAlgorithmId
                businessType["algorithmId"] = bean.algorithmId

                ReportStartService.realTimeEvent(ReportEventId.C_CLICK_COMMON_69, businessType)
                CRGTLog.d(TAG, "列表页news-点击businessType=== "+JSON.toJSONString(businessType)+" ======== "+JSON.toJSONString(bean)+" 资讯类型==="+bean.pageMaterialType);
            }else{
                if (bean.pageMaterialType==3){
                    // For topic cards the id comes from the caller's topicId argument, not from
                    // the bean, which holds only a list of topics; a null argument is sent as
                    // null.
                    businessType["id"] = topicId
                    businessType["source"] = ""
                    businessType["media_type"] = ""
                    businessType["news_type"] = ""
                    businessType["level"] = 0.toString()
                    businessType["location_id"] = bean.no.toString()
                    businessType["contentAlgorithmId"] = bean.contentAlgorithmId
                    businessType["algorithmId"] = bean.algorithmId

                    ReportStartService.realTimeEvent(ReportEventId.C_CLICK_COMMON_69, businessType)
                    CRGTLog.d(TAG, "首页专题-点击businessType=== "+JSON.toJSONString(businessType)+" ======== "+JSON.toJSONString(bean)+" 资讯类型==="+bean.pageMaterialType);
                }else if (bean.pageMaterialType==2){
                    val hotPotData = bean.hotPotData
                    // A null hotPotData leaves id null while the remaining fields are still filled
                    // and sent.
                    businessType["id"] = hotPotData?.hotPotId
                    businessType["source"] = ""
                    businessType["media_type"] = ""
                    businessType["news_type"] = ""
                    businessType["level"] = 0.toString()
                    businessType["location_id"] = bean.no.toString()
                    businessType["contentAlgorithmId"] = bean.contentAlgorithmId
                    businessType["algorithmId"] = bean.algorithmId

                    ReportStartService.realTimeEvent(ReportEventId.C_CLICK_COMMON_69, businessType)
                    CRGTLog.d(TAG, "首页热榜-点击businessType=== "+JSON.toJSONString(businessType)+" ======== "+JSON.toJSONString(bean)+" 资讯类型==="+bean.pageMaterialType);
                }else{
                    // Same field set as the plain exposure branch, so a click and an exposure of
                    // one item share id, source, media_type and news_type.
                    val materialData = bean.materialData
                    businessType["id"] = materialData?.id
                    businessType["source"] = materialData?.source
                    businessType["media_type"] = materialData?.infoType.toString()
                    businessType["news_type"] = materialData?.materialType
                    businessType["level"] = 0.toString()
                    businessType["location_id"] = bean.no.toString()
                    businessType["contentAlgorithmId"] = bean.contentAlgorithmId
                    businessType["algorithmId"] = bean.algorithmId

                    ReportStartService.realTimeEvent(ReportEventId.C_CLICK_COMMON_69, businessType)
                    CRGTLog.d(TAG, "首页news-点击businessType=== "+JSON.toJSONString(businessType)+" ======== "+JSON.toJSONString(bean)+" 资讯类型==="+bean.pageMaterialType);
                }
            }





        }


    }
}
