/*
 * Connects the feeds SDK to this app. init gives FeedsInit adapters that pass ad click and show
 * reports to AdvertManager, page routing to CRGTRouter, and cache file work to BaseFileStorage,
 * and it sets whether the SDK uses the test server from DebugFlags. It also registers an AppState
 * listener: entering the app stamps the single-feed start time and exiting reports stay time. Both
 * steps run only while FeedsDataManager holds business data. Nothing is connected until init runs.
 */
package com.telsalia.ilife.common.feeds

import android.app.Activity
import android.content.Context
import com.telsalia.android.ad.AdvertManager
import com.telsalia.android.ad.model.AdModel
import com.telsalia.android.feeds.FeedsDataManager
import com.telsalia.android.feeds.FeedsInit
import com.telsalia.android.feeds.FeedsRequiredInterface
import com.telsalia.android.feeds.report.FeedsReportUtil
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.storage.file.BaseFileStorage
import com.telsalia.ilife.framework.common.AppState
import com.telsalia.router.ParamBuilder
import unnamed.DebugFlags

class FeedsModuleInit {
    companion object {

        fun init() {
            FeedsInit.setAdvertInterface(object : FeedsRequiredInterface.AdInterface {
                override fun reportAdClick(
                    adType: Int,
                    adId: Int,
                    adTypeId: Int,
                    index: Int
                ) {
                    // Each report builds a fresh AdModel that carries only the ad id and type id,
                    // and the index goes to AdvertManager as a single spread vararg element.
                    val adModel = AdModel()
                    adModel.mIid = adId
                    adModel.adTypeId = adTypeId
                    AdvertManager.getInstance().reportClick(adType, adModel, *intArrayOf(index))
                }

                override fun reportAdShow(adType: Int, adId: Int, adTypeId: Int, index: Int) {
                    // Same mapping as reportAdClick, but it is sent to reportShow.
                    val adModel = AdModel()
                    adModel.mIid = adId
                    adModel.adTypeId = adTypeId
                    AdvertManager.getInstance().reportShow(adType, adModel, *intArrayOf(index))
                }
            })

            FeedsInit.setRouterInterface(object : FeedsRequiredInterface.RouterInterface {
                override fun routerTo(context: Context, url: String, params: ParamBuilder?) {
                    CRGTRouter.to(context, url, params)
                }
            })

            // 设置feeds SDK的请求链接
            FeedsInit.setUseTestServer(DebugFlags.isTestServer)

            // 单卡上报时间
            AppState.addAppStateEventListener(FeedsModuleInit::class.java.name,
                object : AppState.EventListener {
                    override fun onAppEnter(activity: Activity?) {
                        recordFeedsTime()
                    }

                    override fun onAppExit(activity: Activity?) {
                        reportFeedsTime()
                    }

                })

            // 给feeds提供缓存相关功能
            FeedsInit.setFileStorage(object : FeedsInit.FeedsFileStorage {
                override fun delete(fileName: String) {
                    BaseFileStorage.delete(fileName)
                }

                // Results come straight from BaseFileStorage, and the declared type allows null.
                override fun loadObject(fileName: String, isEncrypt: Boolean): Any? =
                    BaseFileStorage.loadObject(fileName, isEncrypt)

                override fun saveObject(
                    fileName: String,
                    json: String,
                    isEncrypt: Boolean
                ): Boolean =
                    BaseFileStorage.saveObject(fileName, json, isEncrypt)

            })
        }

        /**
         * Writes the current wall-clock time into FeedsDataManager only when businessData is
         * non-null. With no business data, any earlier stamp stays unchanged.
         */
        fun recordFeedsTime() {
            if (FeedsDataManager.businessData != null) {
                FeedsDataManager.enterSingleFeedTimeStamp = System.currentTimeMillis()
            }
        }

        /**
         * Passes stay-time reporting to FeedsReportUtil and skips it entirely when businessData is
         * null.
         */
        fun reportFeedsTime() {
            if (FeedsDataManager.businessData != null) {
                FeedsReportUtil.handleSingleFeedStayTime()
            }
        }

    }
}
