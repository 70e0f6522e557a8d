/*
 * Provides the shared base for news feed items: the model reports exposure, hiding and clicks, and
 * keeps the shared companion value maxExposedItemNo in step with how far the user has scrolled. On
 * bind, it hands its data to a nested view holder. The holder looks up the common views once in
 * its constructor and then, on each bindData, fills in the title, read color, label row, source,
 * time and the pinned label. It lays these out one way for pageMaterialType 1 and another way for
 * all other values. Images go through an in-memory bitmap cache keyed by url plus position. On a
 * cache miss the image is loaded, scaled on a background dispatcher, cached, and set on the main
 * dispatcher only if the view's tag still holds the same key. The close button opens a reaction
 * popup that sends the reaction and notifies removeCallback.
 */
package com.telsalia.android.news.itemmodel

import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.image.listener.ImageLoadListener
import com.telsalia.android.news.CrgtNewsManager.Companion.headerCount
import com.telsalia.android.news.CrgtNewsManager.Companion.maxExposedItemNo
import com.telsalia.android.news.CrgtNewsManager.Companion.removeCallback
import com.telsalia.android.news.R
import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.report.NewsReportUtil
import com.telsalia.android.news.repository.NewsDataManager
import com.telsalia.android.news.utils.BitmapUtil
import com.telsalia.android.news.utils.NewsBitmapCacheUtil
import com.telsalia.android.news.utils.NewsUtil
import com.telsalia.android.news.utils.TimeCostUtil
import com.telsalia.android.news.utils.TimeUtil
import com.telsalia.android.news.utils.ViewUtil
import com.telsalia.android.news.view.NewsLabelLayout
import com.telsalia.android.news.view.ReactPopupWindow
import com.telsalia.android.news.view.span.VerticalImageSpan
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.telsalia.uilib.toast.CRGTToastUtil
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import com.obvidor.cementadapter.expose.ExposeCementModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply the concrete view holder. data is a var, so a rebind after reassigning it
 * shows the new item.
 */
abstract class BaseNewsCementModel<T : MaterialListBean>(var data: T)
    : CementModel<BaseNewsCementModel.BaseNewsViewHolder<T>>(), ClickItemModel<MaterialListBean>, ExposeCementModel {

    val TAG = "BaseNewsCementModel"

    /**
     * infoType 3 goes to the ad exposure report, and every other value goes to the normal news
     * report. On a forward scroll (isPull false), the exposed position becomes the new maximum.
     * For example, exposing position 7 sets maxExposedItemNo to 7.
     */
    override fun onCementModelExpose(position: Int, isPull: Boolean) {
        CRGTLog.d(TAG, "onCementModelExpose maxExposedItemNo: ${maxExposedItemNo}")
        if (3 == data.materialData?.infoType) {
            NewsReportUtil.reportNewsAdExpose(data)
        } else {
            NewsReportUtil.reportNewsExpose(data)
        }
        if (!isPull) {
            maxExposedItemNo = position
        }

        CRGTLog.d(TAG, "onCementModelExpose position: $position ; isPull: $isPull ; title: ${data.materialData?.title}" +
                " ; maxExposedItemNo: ${maxExposedItemNo}")
    }

    /**
     * Only a pull (reverse) hide moves the maximum back, to the position just before the hidden
     * one. For example, hiding position 7 on a pull sets it to 6. Hides while scrolling forward
     * leave it unchanged.
     */
    override fun onCementModelHide(position: Int, isPull: Boolean) {
        CRGTLog.d(TAG, "onCementModelHide maxExposedItemNo: ${maxExposedItemNo} ; maxExposedItemNo: $maxExposedItemNo")
        if (isPull) {
            maxExposedItemNo = position - 1
        }
        CRGTLog.d(TAG, "onCementModelHide position: $position ; isPull: $isPull ; title: ${data.materialData?.title}" +
                " ; maxExposedItemNo: ${maxExposedItemNo}")
    }

    override fun bindData(holder: BaseNewsViewHolder<T>) {
        super.bindData(holder)
        holder.bindData(data)
    }

    /**
     * The data parameter shadows the model's own data, so everything below uses the clicked item
     * that the caller passed in.
     */
    override fun onClick(view: View, data: MaterialListBean, position: Int) {
        val routerUrl = if (3 == data.materialData?.infoType) {
            NewsReportUtil.reportNewsAdClick(data)
            data.materialData?.routerUrl + ""
        } else {
            // Topic items get the same tracking query as other items plus recommend=0. Both forms
            // assume routerUrl already contains a query, because the parameters start with "&".
            val url = if (data.fromTopic) {
                data.materialData?.routerUrl + "&contentAlgorithmId=${data.contentAlgorithmId}" +
                        "&algorithmId=${data.algorithmId}&location_id=${data.no}&pageMaterialType=${data.pageMaterialType}&recommend=0"
            } else {
                data.materialData?.routerUrl + "&contentAlgorithmId=${data.contentAlgorithmId}" +
                        "&algorithmId=${data.algorithmId}&location_id=${data.no}&pageMaterialType=${data.pageMaterialType}"
            }
            NewsReportUtil.reportNewsClick(data, null)
            url
        }

        val paramBuilder = ParamBuilder()
        // Type 2 items open the fixed hotPot route with hotPotData. The routerUrl built above is
        // then unused, though its click report has already been sent.
        if (data.pageMaterialType == 2) {
            paramBuilder.bundle.putSerializable("data", data.hotPotData)
            NewsUtil.routerTo(view.context, "crgt://ccrgt.com/news/hotPot", paramBuilder)
        } else {
            paramBuilder.bundle.putSerializable("id", data.materialData?.id)
            NewsUtil.routerTo(view.context, routerUrl, paramBuilder)
        }
        data.materialData?.isClicked = true // 标记为已读
    }

    /**
     * The holder caches its views and binds a MaterialListBean into them. Subclasses add their own
     * views in initView and may extend bindData or showReactPop.
     */
    abstract class BaseNewsViewHolder <T : MaterialListBean> : CementViewHolder, NewsLabelLayout.OnViewClickListener {
        companion object {
            const val TAG = "BaseNewsViewHolder"
        }

        var pageType: Int = 1

        /**
         * initView runs inside the superclass constructor, before a subclass's property
         * initializers, so it must not rely on them. With a pageType other than 1, initCommonView
         * is skipped and the lateinit views stay unset, so the base bindData must not be reached.
         */
        constructor(itemView: View, pageType: Int) : super(itemView) {
            val params = itemView.layoutParams
            // Inside a staggered grid, each news item spans the full width.
            if (params is StaggeredGridLayoutManager.LayoutParams) {
                params.isFullSpan = true
            }
            this.pageType = pageType
            if (pageType == 1) {
                initCommonView(itemView)
            }
            initView(itemView)
        }

        constructor(itemView: View) : super(itemView) {
            val params = itemView.layoutParams
            if (params is StaggeredGridLayoutManager.LayoutParams) {
                params.isFullSpan = true
            }
            initCommonView(itemView)
            initView(itemView)
        }

        private var job: Job? = null
        /**
         * Holds the last bound item, so the popup callbacks in showReactPop can reach its id and
         * infoType.
         */
        private lateinit var data: MaterialListBean
        lateinit var newsTitleTv: TextView  // 标题
        lateinit var zhidingTv: TextView
        lateinit var sourceTv: TextView  // 来源
        lateinit var timeTv: TextView   // 发布时间
        private lateinit var contentLayout: ViewGroup  // 新闻内容布局
        private lateinit var newsLabelLayout: NewsLabelLayout   // 标签布局
        private lateinit var bottomView: View    // 底部分割线

        private fun initCommonView(itemView: View) {
            newsTitleTv = itemView.findViewById(R.id.tv_news_title)
            zhidingTv = itemView.findViewById(R.id.tv_zhiding)
            sourceTv = itemView.findViewById(R.id.tv_source)
            timeTv = itemView.findViewById(R.id.tv_time)
            contentLayout = itemView.findViewById(R.id.news_content_container)
            newsLabelLayout = itemView.findViewById(R.id.news_label_layout)
            newsLabelLayout.setOnViewClickListener(this)
            bottomView = itemView.findViewById(R.id.news_bottom_view)
            // The divider starts hidden. NewsLabelLayout.updateView receives it on every bind.
            bottomView.visibility = View.GONE
        }

        open fun initView(itemView: View) {

        }

        private fun showHotFlag(title: String?, flags: List<String>?) {
            // The icon is added only when the title is non-empty and flagList contains that exact
            // label string.
            if (!title.isNullOrEmpty() && !flags.isNullOrEmpty() && (flags.contains("热点"))) {
                // The three leading spaces give the span a character to replace. The icon covers
                // only index 0, so the other two spaces remain as a gap before the title.
                val spanTitle = SpannableString("   $title")
                val drawable = itemView.context.resources.getDrawable(R.drawable.news_hot_flag_icon, null)
                drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                val imageSpan = VerticalImageSpan(drawable) //构造ImageSpan
                spanTitle.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                newsTitleTv.text = spanTitle
            }
        }

        private fun showSource(show: Boolean, source: String?) {
            if (show && !source.isNullOrEmpty()) {
                sourceTv.visibility = View.VISIBLE
                // The trailing slash separates the source from the time shown next to it, as in
                // "source/time".
                sourceTv.text = "$source/"
            } else {
                sourceTv.visibility = View.GONE
            }
        }

        private fun showTime(show: Boolean, time: Long) {
            // A time of 0 or below counts as missing and hides the view.
            if (show && time > 0) {
                timeTv.visibility = View.VISIBLE
                timeTv.text = TimeUtil.getShortTime(time)
            } else {
                timeTv.visibility = View.GONE
            }
        }

        private fun showZhiding(show: Boolean, indicator: Int) {
            if (show) {
                // Only specInd 1 shows the label. Every other value hides it, just as show=false
                // does.
                when (indicator) {
                    1 -> {
                        zhidingTv.visibility = View.VISIBLE
                        zhidingTv.text = "置顶"
                    }

                    else -> {
                        zhidingTv.visibility = View.GONE
                    }
                }
            } else {
                zhidingTv.visibility = View.GONE
            }
        }

        open fun bindData(data: T) {
            this.data = data
            // materialData must be non-null here. The !! operators throw otherwise.
            if (!data.materialData!!.title.isNullOrEmpty()) {
                newsTitleTv.visibility = View.VISIBLE
                newsTitleTv.text = data.materialData!!.title
            } else {
                newsTitleTv.visibility = View.INVISIBLE
            }

            if (data.materialData?.isClicked == true) {
                newsTitleTv.setTextColor(Color.parseColor("#ff969799"))
            } else {
                newsTitleTv.setTextColor(Color.parseColor("#ff323233"))
            }

            newsLabelLayout.updateView(data.materialData!!, bottomView)
            showSource(true, data.materialData!!.source)
            showTime(true, data.materialData!!.publishTime)

            // This assumes the label layout's parent supplies margin layout params, or the cast
            // throws.
            val params = newsLabelLayout.layoutParams as ViewGroup.MarginLayoutParams
            // For types other than 1, the close button and pinned label are hidden and the label
            // row uses the full width. For type 1, the 48dp right margin leaves room for the
            // visible close button.
            if (data.pageMaterialType != 1) {
                showZhiding(false, 0)
                val closeLayout = itemView.findViewById<View>(R.id.news_close_layout)
                closeLayout.visibility = View.GONE
                params.bottomMargin = ViewUtil.dp2px(16)
                params.rightMargin = ViewUtil.dp2px(12)
            } else {
                val closeLayout = itemView.findViewById<View>(R.id.news_close_layout)
                closeLayout.visibility = View.VISIBLE
                showZhiding(true, data.materialData!!.specInd)
                showHotFlag(data.materialData!!.title, data.materialData!!.flagList)
                params.bottomMargin = ViewUtil.dp2px(0)
                params.rightMargin = ViewUtil.dp2px(48)
                // For type 1, the divider is forced hidden after updateView has received it.
                bottomView.visibility = View.GONE
            }

            CRGTLog.d(TAG, "adapterPosition: $adapterPosition; headCount: $headerCount")
        }

        override fun onViewClick(v: View?) {
            if (v?.id == R.id.news_close_layout) {
                showReactPop(v)
            }
        }

        /**
         * The cache and tag key combine url and position. For example, "a.jpg" at pos 2 gives
         * "a.jpg_2", so the same url in two slots is cached and tracked separately.
         */
        fun showImage(imageView: ImageView, imageUrl: String, width: Int, height: Int, pos: Int) {
            var tagImage = imageView.getTag(imageView.id)
            // This is true whenever the stored tag differs from the key, including when it is
            // null. A recycled view then drops its previous image, and the tag marks the request
            // now expected.
            if ("${imageUrl}_${pos}" != tagImage && tagImage != null || tagImage == null) {
                imageView.setImageResource(R.drawable.news_item_place_holder)
                imageView.setTag(imageView.id, "${imageUrl}_${pos}")
            }

            val url = "${imageUrl}_${pos}"
            val bmp = NewsBitmapCacheUtil.getBitmap(url)
            if (bmp != null) {
                imageView.setImageBitmap(bmp)
                return
            }
            // Timing starts here and ends in onFailed or onSuccess under the key taken from the
            // tag or from url.
            TimeCostUtil.imageRequestStart(url, System.currentTimeMillis())
            ImageLoader.with(imageView.context).load(imageUrl).placeholder(R.drawable.news_item_place_holder)
                .transcodeType("bitmap")
                .listen(object : ImageLoadListener<Bitmap> {
                    override fun onFailed(exception: java.lang.Exception?, model: Any?) {
                        // This reads the key currently on the view rather than the local url.
                        val url = imageView.getTag(imageView.id) as? String
                        if (url != null ) {
                            TimeCostUtil.imageRequestEnd(url, System.currentTimeMillis(), false)
                        }
                    }
                    override fun onSuccess(resource: Bitmap?, model: Any?) {
                        // The view was rebound to another image while this request was in flight,
                        // so the result is discarded.
                        if (url != imageView.getTag(imageView.id)) {
                            return
                        }
                        TimeCostUtil.imageRequestEnd(url, System.currentTimeMillis(), true)
                        if (resource != null && !resource.isRecycled) {
                            try {
                                // The cache is checked again because another load may have saved
                                // the scaled bitmap while this one was running.
                                val bitmap = NewsBitmapCacheUtil.getBitmap(url)
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap)
                                    return
                                } else {
                                    job = CoroutineScope(KDispatchers.bg).launch {
                                        // Keeps the aspect ratio at the requested height. For
                                        // example, a 400x300 resource at height 150 gives
                                        // 150*400/300 = 200. The width argument is not used.
                                        val scaledWidth = height * resource.width / resource.height
                                        var newBitmap: Bitmap?
                                        try {
                                            newBitmap = BitmapUtil.zoomBitmap(resource, scaledWidth, height)
                                            if (newBitmap != null) {
                                                NewsBitmapCacheUtil.saveBitmap(url, newBitmap)
                                            }
                                        } catch (e: Throwable) {
                                            // scaling failed, show the original bitmap
                                            newBitmap = resource
                                        }
                                        withContext(KDispatchers.main) {
                                            // The tag is rechecked on the main dispatcher because
                                            // the view may have been rebound during scaling.
                                            if (url == imageView.getTag(imageView.id) && newBitmap != null && !newBitmap.isRecycled) {
                                                imageView.setImageBitmap(newBitmap)
                                            }
                                        }
                                    }
                                    job?.start()
                                }
                            } catch (e: Throwable) {
                                // Any error while handling the result falls back to the
                                // placeholder.
                                imageView.setImageResource(R.drawable.news_item_place_holder)
                            }
                        }
                    }
                })
                .startLoad()
        }

        open fun showReactPop(v: View) {
            val closeIcon: ImageView = v.findViewById(R.id.news_close_icon)
            // Without an id, no popup is shown.
            val id = data.materialData?.id ?: return
            ReactPopupWindow.create(v.context)
                .setAnchor(closeIcon)
                .setPopItemClickListener(object : ReactPopupWindow.PopItemClickListener {
                    override fun onItemClick(reactType: Int) {
                        NewsDataManager.reactRequest(reactType, id)
                        // The removal is reported with the holder's current adapter position and
                        // the shared maximum exposed position. infoType must be non-null, or the
                        // !! throws.
                        removeCallback?.onNewsRemove(this@BaseNewsViewHolder.adapterPosition, maxExposedItemNo, this@BaseNewsViewHolder.data.materialData?.infoType!!)
                        // Reaction 1004 gets its own toast, and every other reaction type gets the
                        // second toast.
                        if (reactType == 1004) {
                            CRGTToastUtil.showToast(
                                v.context.resources.getString(R.string.news_feedback_uninteresting_toast)
                            )
                        } else {
                            CRGTToastUtil.showToast(v.context.resources.getString(R.string.news_feedback_vulgar_toast))
                        }
                    }
                })
                .showPop()
        }
    }
}
