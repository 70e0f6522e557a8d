/*
 * Builds item models for topic content with the same layoutType and infoType mapping as the news
 * converter. Unlike that converter, it runs no duplicate check through NewsCacheUtil and has no
 * hot-rank or special-topic branch. convert marks each bean as coming from a topic and stamps the
 * topic algorithm id on it.
 */
package com.telsalia.android.news.converter

import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.itemmodel.BaseNewsCementModel
import com.telsalia.android.news.itemmodel.LeftTitleRightPicItemModel
import com.telsalia.android.news.itemmodel.PureTitleItemModel
import com.telsalia.android.news.itemmodel.TopTitleBigPicItemModel
import com.telsalia.android.news.itemmodel.TopTitleBigVideoItemModel
import com.telsalia.android.news.itemmodel.TopTitleThreePicsItemModel
import com.telsalia.android.news.report.NewsReportUtil

class TopicItemModelConverter : AbsConverter<MaterialListBean, BaseNewsCementModel<*>>() {

    private fun dealWithCommon(bean: MaterialListBean): BaseNewsCementModel<*>? {
        // Each of layouts 1 to 3 needs materialData; layout 4 needs a non-null infoType, where 2
        // gives the video model and any other value gives the big-picture model.
        return when (bean.layoutType) {
            1 -> if (bean.materialData != null) {
                PureTitleItemModel(bean)
            } else null
            2 -> if (bean.materialData != null) {
                LeftTitleRightPicItemModel(bean)
            } else null
            3 -> if (bean.materialData != null) {
                TopTitleThreePicsItemModel(bean)
            } else null
            4 -> {
                return when (bean.materialData?.infoType) {
                    null -> null
                    1 -> {
                        TopTitleBigPicItemModel(bean)
                    }
                    2 -> {
                        TopTitleBigVideoItemModel(bean)
                    }
                    else -> {
                        TopTitleBigPicItemModel(bean)
                    }
                }
            }
            else -> null
        }
    }

    override fun convert(bean: MaterialListBean): BaseNewsCementModel<*>? {
        bean.fromTopic = true
        // pageMaterialType is overwritten with 3 on the bean itself before the when, so the when
        // always takes branch 3 and the caller's bean keeps the new value.
        bean.pageMaterialType = 3
        bean.contentAlgorithmId = NewsReportUtil.topicContentAlgorithmId
        return when (bean.pageMaterialType) {
            3 -> dealWithCommon(bean)
            else -> null
        }
    }
}
