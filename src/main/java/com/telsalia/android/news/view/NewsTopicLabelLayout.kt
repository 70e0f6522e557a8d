/*
 * Builds a row of meta labels for a feed item from one inflated layout: ad icon, pin or hot badge,
 * source, publish time, likes, views and comments. initLayout runs from the constructor and caches
 * every child view, so all other methods rely on it having finished. updateView sets each field's
 * visibility from the item's infoType by chaining the show helpers, each of which returns this. A
 * helper hides its label whenever its flag is false or its value is empty or too small. Taps on
 * the badge and comment areas go to viewClickListener, which the owner must assign first.
 */
package com.telsalia.android.news.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.telsalia.android.news.R
import com.telsalia.android.news.data.dto.MaterialData
import com.telsalia.android.news.utils.NewsUtil
import com.telsalia.android.news.utils.TimeUtil

class NewsTopicLabelLayout : RelativeLayout, View.OnClickListener {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initLayout()
    }

    lateinit var sourceTv: TextView
    lateinit var timeTv: TextView
    lateinit var viewerTv: TextView
    lateinit var zhidingTv: TextView
    lateinit var adIcon: ImageView
    lateinit var zhidingLayout: View
    lateinit var commentLayout: View
    lateinit var likeTv: TextView
    lateinit var commentTv: TextView
    /**
     * Has no default, so a tap on the badge or comment area before this is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewClickListener: OnViewClickListener

    private fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.news_topic_label_view, this)
        adIcon = findViewById(R.id.news_ad_image) as ImageView
        zhidingLayout = findViewById(R.id.news_zhiding_layout) as View
        // Only these two areas get this class as click listener. onClick passes the tapped view on
        // unchanged, so the receiver tells them apart by view id.
        zhidingLayout.setOnClickListener(this)
        zhidingTv = findViewById(R.id.tv_zhiding) as TextView
        sourceTv = findViewById(R.id.tv_source) as TextView
        timeTv = findViewById(R.id.tv_time) as TextView
        likeTv = findViewById(R.id.tv_like) as TextView
        viewerTv = findViewById(R.id.tv_viewer) as TextView
        commentLayout = findViewById(R.id.news_comment_layout) as View
        commentLayout.setOnClickListener(this)
        commentTv = findViewById(R.id.tv_comment) as TextView
    }

    /**
     * Shown only when show is true and the count is above zero. The count is formatted by
     * NewsUtil.formatViewer and followed by the comment label text.
     */
    private fun showComment(show: Boolean, comment: Long): NewsTopicLabelLayout {
        if (show && comment > 0) {
            commentLayout.visibility = View.VISIBLE
            commentTv.text = NewsUtil.formatViewer(comment) + "评论"
        } else {
            commentLayout.visibility = View.GONE
        }
        return this
    }

    private fun showLike(show: Boolean, like: Long): NewsTopicLabelLayout {
        if (show && like > 0) {
            likeTv.visibility = View.VISIBLE
            likeTv.text = NewsUtil.formatViewer(like) + "赞"
        } else {
            likeTv.visibility = View.GONE
        }
        return this
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the source.
     */
    private fun showSource(show: Boolean, source: String?): NewsTopicLabelLayout {
        if (show && !TextUtils.isEmpty(source)) {
            sourceTv.visibility = View.VISIBLE
            sourceTv.text = source
        } else {
            sourceTv.visibility = View.GONE
        }
        return this
    }

    private fun showTime(show: Boolean, time: Long): NewsTopicLabelLayout {
        if (show && time > 0) {
            timeTv.visibility = View.VISIBLE
            timeTv.text = TimeUtil.getShortTime(time)
        } else {
            timeTv.visibility = View.GONE
        }
        return this
    }

    private fun showViewer(show: Boolean, viewer: Long): NewsTopicLabelLayout {
        // Needs more than 200 views: 200 hides the label and 201 shows it.
        if (show && viewer > 200) {
            viewerTv.visibility = View.VISIBLE
            viewerTv.text = NewsUtil.formatViewer(viewer) + "看过"
        } else {
            viewerTv.visibility = View.GONE
        }
        return this
    }

    override fun onClick(v: View?) {
        viewClickListener.onViewClick(v)
    }

    interface OnViewClickListener {
        public fun onViewClick(v: View?)
    }

    internal fun showAd(show: Boolean) {
        if (show) {
            adIcon.visibility = View.VISIBLE
        } else {
            adIcon.visibility = View.GONE
        }
    }

    /**
     * Indicator 1 shows the pinned text and 2 the hot text in the same badge. Any other value
     * hides the badge even when show is true.
     */
    internal fun showZhiding(show: Boolean, indicator: Int): NewsTopicLabelLayout {
        if (show) {
            when (indicator) {
                1 -> {
                    zhidingLayout.visibility = View.VISIBLE
                    zhidingTv.text = "置顶"
                }
                2 -> {
                    zhidingLayout.visibility = View.VISIBLE
                    zhidingTv.text = "热点"
                }
                else -> {
                    zhidingLayout.visibility = View.GONE
                }
            }
        } else {
            zhidingLayout.visibility = View.GONE
        }
        return this
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot read; since sourceTv
     * is parsed first with the same string, no label changes then. The badge text and ad icon are
     * never recoloured.
     */
    fun updateTextColor(colorStr: String) {
        sourceTv.setTextColor(Color.parseColor(colorStr))
        timeTv.setTextColor(Color.parseColor(colorStr))
        likeTv.setTextColor(Color.parseColor(colorStr))
        viewerTv.setTextColor(Color.parseColor(colorStr))
        commentTv.setTextColor(Color.parseColor(colorStr))
    }

    fun updateView(data: MaterialData) {
        // Both branches set every label, so a reused row never keeps visibility left over from an
        // earlier item.
        when (data.infoType) {
            3 -> { //广告
                showAd(true)
                // Passing false hides each label whatever its value, so among these labels an ad
                // row shows only the ad icon.
                showZhiding(false, data.specInd).showSource(
                    false,
                    data.source
                ).showTime(false, data.publishTime)
                    .showLike(false, data.likeCount)
                    .showViewer(false, data.viewCount)
                    .showComment(false, data.commentCount)
            }
            else -> { //新闻、帖子
                showAd(false)
                // Here the values decide, and each label still hides itself when its value fails
                // the check in its show helper.
                showZhiding(true, data.specInd).showSource(
                    true,
                    data.source
                ).showTime(true, data.publishTime)
                    .showLike(true, data.likeCount)
                    .showViewer(true, data.viewCount)
                    .showComment(true, data.commentCount)
            }
        }
    }
}
