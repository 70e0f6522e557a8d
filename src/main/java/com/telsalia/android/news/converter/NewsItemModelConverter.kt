/*
 * Turns feed beans into list item models, choosing the model class from pageMaterialType and then
 * layoutType or infoType, and returns null for any bean it cannot place. Common and special-topic
 * beans are checked against NewsCacheUtil first, so an item that the cache already reports is
 * dropped; hot-rank beans skip that check. Each bean gets the current news algorithm id before
 * dispatch.
 */
package com.telsalia.android.news.converter

import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.itemmodel.BaseNewsCementModel
import com.telsalia.android.news.itemmodel.HotRankItemModel
import com.telsalia.android.news.itemmodel.LeftTitleRightPicItemModel
import com.telsalia.android.news.itemmodel.PureTitleItemModel
import com.telsalia.android.news.itemmodel.SpecialTopicItemModel
import com.telsalia.android.news.itemmodel.TopTitleBigPicItemModel
import com.telsalia.android.news.itemmodel.TopTitleBigVideoItemModel
import com.telsalia.android.news.itemmodel.TopTitleThreePicsItemModel
import com.telsalia.android.news.report.NewsReportUtil
import com.telsalia.android.news.utils.NewsCacheUtil

class NewsItemModelConverter : AbsConverter<MaterialListBean, BaseNewsCementModel<*>>() {

    private fun dealWithCommon(bean: MaterialListBean): BaseNewsCementModel<*>? {
        // The id is saved before the layout check, so it is recorded even when the layout then
        // yields null; a bean with no id skips this step.
        bean.materialData?.id?.let {
            if (NewsCacheUtil.checkNewsExist(it)) {
                return null
            } else {
                NewsCacheUtil.saveNews(it)
            }
        }
        return when (bean.layoutType) {
            1 -> if (bean.materialData != null) {
                return PureTitleItemModel(bean)
            } else null
            2 -> if (bean.materialData != null) {
                return LeftTitleRightPicItemModel(bean)
            } else null
            3 -> if (bean.materialData != null) {
                return TopTitleThreePicsItemModel(bean)
            } else null
            4 -> {
                // With layoutType 4, infoType 2 gives the video model, and every other non-null
                // infoType, 1 included, gives the big-picture model.
                return when (bean.materialData?.infoType) {
                    null -> null
                    1 -> {
                        TopTitleBigPicItemModel(bean)
                    }
                    2 -> {
                        TopTitleBigVideoItemModel(bean)
                    }
                    else -> TopTitleBigPicItemModel(bean)
                }
            }
            else -> null
        }
    }

    private fun dealWithSpecial(bean: MaterialListBean): BaseNewsCementModel<*>? {
        if (bean.specialTopicDataList != null) {
            // One fixed key stands for every special-topic bean, so once checkNewsExist reports
            // that key, any further special-topic bean returns null.
            if (NewsCacheUtil.checkNewsExist("special_topic_key")) {
                return null
            } else {
                NewsCacheUtil.saveNews("special_topic_key")
            }
        }
        return if (bean.specialTopicDataList != null) {
            SpecialTopicItemModel(bean)
        } else null
    }

    private fun dealWithHot(bean: MaterialListBean): BaseNewsCementModel<*>? {
        // A missing list counts as size 0; fewer than three hot entries yields no model.
        val size = bean.hotPotData?.dataList?.size ?: 0
        return if (size >= 3) {
            HotRankItemModel(bean)
        } else null
    }

    override fun convert(bean: MaterialListBean): BaseNewsCementModel<*>? {
        bean.contentAlgorithmId = NewsReportUtil.newsContentAlgorithmId
        return when (bean.pageMaterialType) {
            1 -> dealWithCommon(bean)
            2 -> dealWithHot(bean)
            3 -> dealWithSpecial(bean)
            else -> null
        }
    }
}
