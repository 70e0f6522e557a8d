/*
 * Shows like, view and comment counts for a news item, or an ad icon in their place, inside an
 * inflated label layout. updateView is the entry point. It calls the chained show helpers, each of
 * which returns this, and then decides whether this layout or the caller's bottomView is visible.
 * Taps on the comment area are forwarded to the listener registered through
 * setOnViewClickListener.
 */
package com.telsalia.android.news.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.telsalia.android.news.R
import com.telsalia.android.news.data.dto.MaterialData
import com.telsalia.android.news.utils.NewsUtil

/**
 * 点赞、浏览、评论三个label的ui布局封装
 */
class NewsLabelLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), View.OnClickListener {
    private lateinit var viewerLayout: View
    private lateinit var viewerTv: TextView
    private lateinit var commentLayout: View
    private lateinit var commentTv: TextView
    private lateinit var likeLayout: View
    private lateinit var likeTv: TextView
    private lateinit var adIcon: ImageView

    private fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.news_label_view, this)
        adIcon = findViewById(R.id.news_ad_image)
        likeLayout = findViewById(R.id.news_vote_layout)
        likeTv = findViewById(R.id.tv_like)
        viewerLayout = findViewById(R.id.news_viewer_layout)
        viewerTv = findViewById(R.id.tv_viewer)
        commentLayout = findViewById(R.id.news_comment_layout)
        // Only the comment area is wired to onClick, so the like and viewer areas send no clicks
        // through this class.
        commentLayout.setOnClickListener(this)
        commentTv = findViewById(R.id.tv_comment)
    }

    init {
        initLayout()
    }

    private fun showComment(show: Boolean, comment: Long): NewsLabelLayout {
        // A count of zero or below hides the section even when show is true.
        if (show && comment > 0) {
            commentLayout.visibility = VISIBLE
            commentTv.text = NewsUtil.formatViewer(comment)
        } else {
            commentLayout.visibility = GONE
        }
        return this
    }

    private fun showLike(show: Boolean, like: Long): NewsLabelLayout {
        if (show && like > 0) {
            likeLayout.visibility = View.VISIBLE
            likeTv.text = NewsUtil.formatViewer(like)
        } else {
            likeLayout.visibility = View.GONE
        }
        return this
    }

    private fun showViewer(show: Boolean, viewer: Long): NewsLabelLayout {
        // Views need more than 200 to appear, while likes and comments need only more than zero;
        // for example, 150 views stay hidden.
        if (show && viewer > 200) {
            viewerLayout.visibility = View.VISIBLE
            viewerTv.text = NewsUtil.formatViewer(viewer)
        } else {
            viewerLayout.visibility = View.GONE
        }
        return this
    }

    /**
     * Must be set through setOnViewClickListener before the comment area is tapped; otherwise
     * reading this lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var viewClickListener: OnViewClickListener
    override fun onClick(v: View?) {
        viewClickListener.onViewClick(v)
    }

    fun setOnViewClickListener(listener: OnViewClickListener) {
        this.viewClickListener = listener
    }

    interface OnViewClickListener {
        fun onViewClick(v: View?)
    }

    internal fun showAd(show: Boolean) {
        if (show) {
            adIcon.visibility = VISIBLE
        } else {
            adIcon.visibility = GONE
        }
    }

    fun updateTextColor(colorStr: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and in
        // that case none of the three colours change.
        likeTv.setTextColor(Color.parseColor(colorStr))
        viewerTv.setTextColor(Color.parseColor(colorStr))
        commentTv.setTextColor(Color.parseColor(colorStr))
    }

    fun updateView(data: MaterialData, bottomView: View) {
        // Any infoType other than 3 shows the counts. Type 3 shows the ad icon, hides all counts,
        // keeps this layout visible and leaves bottomView as it was.
        if (data.infoType != 3) {
            showAd(false)
            showLike(true, data.likeCount)
                .showViewer(true, data.viewCount)
                .showComment(true, data.commentCount)
            //三个都不显示时隐藏label，显示bottomView
            if (data.likeCount <= 0 && data.viewCount <= 200 && data.commentCount <= 0) {
                visibility = GONE
                bottomView.visibility = VISIBLE
            } else {
                visibility = VISIBLE
                bottomView.visibility = GONE
            }
        } else {
            showAd(true)
            showLike(false, data.likeCount)
                .showViewer(false, data.viewCount)
                .showComment(false, data.commentCount)
            visibility = VISIBLE
        }
    }
}
