/*
 * Fills this LinearLayout with one card per SpecialTopicData in a MaterialListBean, each showing a
 * cover image, title, subtitle and labels. addData clears the old cards, inflates each one through
 * initLayout, sets margins from the item count and position, and wires a click that reports the
 * tap and routes to the item's router URL. showImage tags each ImageView with its URL so that late
 * loads for a rebound view are dropped, and it caches a height-scaled bitmap by URL.
 */
package com.telsalia.android.news.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.image.listener.ImageLoadListener
import com.telsalia.android.news.R
import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.data.dto.SpecialTopicData
import com.telsalia.android.news.report.NewsReportUtil
import com.telsalia.android.news.utils.BitmapUtil
import com.telsalia.android.news.utils.NewsBitmapCacheUtil
import com.telsalia.android.news.utils.NewsUtil
import com.telsalia.android.news.utils.ViewUtil
import com.telsalia.ilife.framework.config.KDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

class SpecialTopicLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * 初始化布局View
     */
    private fun initLayout(data: SpecialTopicData): View {
        val inflater = LayoutInflater.from(context)
        val view: View =
            inflater.inflate(R.layout.news_special_topic_item_layout, null)
        val imgView = view.findViewById<ImageView>(R.id.special_topic_cover)
        // Null or empty cover URLs get the placeholder and never reach the loader; others load
        // scaled to a height of dp2px(180).
        if (data.coverPic.isNullOrEmpty()) {
            imgView.setImageResource(R.drawable.news_item_place_holder)
        } else {
            showImage(imgView, data.coverPic ?: "", ViewUtil.dp2px(180))
        }
        view.findViewById<TextView>(R.id.special_topic_title)?.text = data.topicTitle
        view.findViewById<TextView>(R.id.special_topic_subtitle)?.text = data.materialData?.title
        val labels = view.findViewById<NewsTopicLabelLayout>(R.id.special_topic_label_layout)
        // Subtitle and labels both come from materialData; when it is null the subtitle is set to
        // null and the label view keeps its inflated state.
        data.materialData?.let {
            labels?.updateView(it)
            labels?.showAd(false)
            labels?.updateTextColor("#ffffff")
        }
        return view
    }

    private fun showImage(imageView: ImageView, url: String, imgHeight: Int) {
        val tag = imageView.getTag(imageView.id)
        // Since url is non-null, this is true whenever the stored tag differs from url, including
        // the first load; the placeholder is shown and the new URL recorded so that stale
        // callbacks can be recognised.
        if (url != tag && tag != null || tag == null) {
            imageView.setImageResource(R.drawable.news_item_place_holder)
            imageView.setTag(imageView.id, url)
        }
        ImageLoader.with(imageView.context)
            .load(url)
            .placeholder(R.drawable.news_item_place_holder)
            .transcodeType("bitmap")
            .listen(object : ImageLoadListener<Bitmap> {
                override fun onSuccess(resource: Bitmap?, model: Any?) {
                    // A view rebound to another URL before this load finished is left alone.
                    if (url != imageView.getTag(imageView.id)) {
                        return
                    }
                    try {
                        if (resource == null || resource.isRecycled) {
                            return
                        }
                        // A cached scaled copy for this URL is used directly, skipping the
                        // background rescale.
                        var scaleBitmap = NewsBitmapCacheUtil.getBitmap(url)
                        if (scaleBitmap != null) {
                            imageView?.setImageBitmap(scaleBitmap)
                            return
                        }
                        val bitmap: Bitmap = resource
                        CoroutineScope(KDispatchers.bg).launch {
                            val newBitmap =
                                bitmap.run {
                                    // Width keeps the aspect ratio, multiplying before dividing so
                                    // integer math keeps precision: imgHeight 540 with a 1000x500
                                    // bitmap gives 540*1000/500 = 1080.
                                    val intScale = imgHeight.times(bitmap.width).div(bitmap.height)
                                    BitmapUtil.zoomBitmap(bitmap, intScale, imgHeight)
                                }
                            if (newBitmap != null) {
                                NewsBitmapCacheUtil.saveBitmap(url, newBitmap)
                            }

                            withContext(KDispatchers.main) {
                                // The tag is checked again on the main thread because the view may
                                // have been rebound while scaling ran in the background.
                                if (url != imageView.getTag(imageView.id)) {
                                    return@withContext
                                }
                                if (newBitmap == null || newBitmap.isRecycled) {
                                    return@withContext
                                }
                                imageView?.setImageBitmap(newBitmap)
                            }
                        }
                    } catch (e: Throwable) {
                        imageView?.setImageResource(R.drawable.news_item_place_holder)
                    }
                }

                override fun onFailed(error: Exception?, model: Any?) {

                }

            })
            .startLoad()
    }

    fun addData(data: MaterialListBean) {
        removeAllViews()
        data.specialTopicDataList?.forEachIndexed { index, item ->
            val view = initLayout(item) as FrameLayout
            val params = generateDefaultLayoutParams()
            params.rightMargin = 0
            // A single card is centred: with a screen 1080 wide, dp2px(320) = 960 and dp2px(12) =
            // 36, the left margin is (1080 - 960) / 2 - 36 = 24, clamped at 0 on narrow screens.
            if (data.specialTopicDataList!!.size == 1) {
                params.leftMargin = max(
                    (ViewUtil.getScreenWidth() - ViewUtil.dp2px(320)) / 2 - ViewUtil.dp2px(12), 0
                )
            } else {
                // With several cards, each one after the first gets a dp2px(8) gap on its left,
                // and only the last gets a dp2px(12) right margin.
                if (index != 0) {
                    params.leftMargin = ViewUtil.dp2px(8)
                } else {
                    params.leftMargin = 0
                }
                if (index == data.specialTopicDataList!!.size - 1) {
                    params.rightMargin = ViewUtil.dp2px(12)
                } else {
                    params.rightMargin = 0
                }
            }

            view.layoutParams = params
            view.tag = item
            view.setOnClickListener {
                // The item is read back from the view tag set above, so the click uses whatever
                // tag the view holds when tapped.
                val tagData = it.getTag() as SpecialTopicData
                val router = tagData.routerUrl
                NewsReportUtil.reportNewsClick(data, tagData.topicId)
                router.let { router ->
                    NewsUtil.routerTo(it.context, router, null)
                }
            }
            addView(view, index)
        }
    }

}
