/*
 * Binds a home-feed activity card that shows either one cover image, with an optional city label,
 * or an auto-looping banner of activity pages. The model keeps the current ViewHolder from bind
 * until unbind, so list show/unshow callbacks can start or pause the banner. Attaching or
 * detaching from the window adds or removes the timer view as a SecKillManager countdown listener,
 * but only when seckillActId is non-empty. The ViewHolder chooses the mode in bindData, switches
 * view visibility, sets the bottom padding, then loads the cover. The cover is picked in order:
 * seckill picture, then GIF, then static picture.
 */
package com.telsalia.android.feeds.itemmodel

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telsalia.android.feeds.FeedsDataManager
import com.telsalia.android.feeds.FeedsUtil
import com.telsalia.android.feeds.data.dto.ActivityItemData
import com.telsalia.android.feeds.miaosha.SecKillManager
import com.telsalia.android.feeds.report.FeedsReportUtil
import com.telsalia.android.feeds.view.SecKillTimerView
import com.telsalia.android.feeds.view.banner.BannerView
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.image.listener.ImageLoadListener
import com.telsalia.ilife.common.statistics.GmvFrom
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.util.DensityUtils
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter
import java.io.File

/**
 * 首页 feeds 活动卡片，支持单图与轮播两种展示
 */
class ActivityItemModel(node: ActivityItemData) : BaseFeedsCementModel<ActivityItemData>(node) {
    /**
     * Holder last seen in bind, attach or detach, and cleared in unbind; the safe calls below do
     * nothing while it is null.
     */
    private var viewHolder: ViewHolder? = null
    override fun getLayoutRes(): Int {
        return R.layout.first_page_activity_item
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsCementModel.BaseFeedsViewHolder<ActivityItemData>> {
        return object : CementAdapter.IViewHolderCreator<BaseFeedsCementModel.BaseFeedsViewHolder<ActivityItemData>> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    /**
     * The banner runs only while the card is reported shown, and pauses when it leaves the screen.
     */
    override fun onCementModelShow(position: Int) {
        super.onCementModelShow(position)
        viewHolder?.startBanner()
    }

    override fun onCementModelUnShow(position: Int) {
        super.onCementModelUnShow(position)
        viewHolder?.pauseBanner()
    }

    /**
     * Countdown registration is paired with detachedFromWindow, so the timer view gets ticks only
     * while attached and only for cards with a seckill activity id.
     */
    override fun attachedToWindow(holder: BaseFeedsCementModel.BaseFeedsViewHolder<ActivityItemData>) {
        viewHolder = holder as ViewHolder
        if (!TextUtils.isEmpty(data.seckillActId)) {
            viewHolder?.registerTimerView()
        }
    }

    override fun bindData(holder: BaseFeedsCementModel.BaseFeedsViewHolder<ActivityItemData>) {
        super.bindData(holder)
        viewHolder = holder as? ViewHolder
    }

    override fun detachedFromWindow(holder: BaseFeedsCementModel.BaseFeedsViewHolder<ActivityItemData>) {
        viewHolder = holder as ViewHolder
        if (!TextUtils.isEmpty(data.seckillActId)) {
            viewHolder?.unRegisterTimerView()
        }
    }

    /**
     * Dropping the reference stops later show/unshow callbacks from driving a holder that may
     * already be rebound to another item.
     */
    override fun unbind(holder: BaseFeedsCementModel.BaseFeedsViewHolder<ActivityItemData>) {
        super.unbind(holder)
        viewHolder = null
    }

    class ViewHolder(itemView: View) : BaseFeedsCementModel.BaseFeedsViewHolder<ActivityItemData>(itemView) {
        private lateinit var mLocationContainer: View
        private lateinit var mLocation: TextView
        private lateinit var mContainer: View
        private lateinit var mSecKillView: SecKillTimerView
        private lateinit var bannerView: BannerView<ActivityItemData>
        /**
         * Read below to decide the bottom padding; true only when the last bind took the banner
         * branch.
         */
        var isCarousel = false
        private lateinit var shadow: View
        override fun initView(itemView: View) {
            super.initView(itemView)
            mLocationContainer = itemView.findViewById<ConstraintLayout>(R.id.location_container)
            mLocation = itemView.findViewById(R.id.location)
            mContainer = itemView.findViewById<ConstraintLayout>(R.id.container)
            mSecKillView = itemView.findViewById(R.id.sec_kill_view)
            bannerView = itemView.findViewById(R.id.banner_view)
            shadow = itemView.findViewById(R.id.shadow)
            // Indicator drawables and an 8dp inset, converted to pixels with dp2px, are set once
            // per holder rather than on each bind.
            bannerView.setIndicatorRes(R.drawable.indicator_feed_normal, R.drawable.indicator_feed_selected)
            bannerView.setIndicatorPadding(0, 0, DensityUtils.dp2px(8f), DensityUtils.dp2px(8f))
        }

        override fun bindData(data: ActivityItemData) {
            super.bindData(data)
            // Carousel mode needs both the flag and a non-null page list; otherwise the card falls
            // back to the single-image layout.
            if (data.carouselFlag && data.dataActivityList != null) {
                bannerView.setRatio(data.aspectRatio)
                isCarousel = true
                hideNonCarouselViews()
                itemView.requestLayout()
                itemView.invalidate()
                // Re-read into a local so Kotlin can smart-cast the list to non-null for setPages.
                val dataActivityList = data.dataActivityList
                if (dataActivityList != null) {
                    bannerView.setCanLoop(true)
                    // A single page shows no indicator; two or more pages do.
                    bannerView.setIndicatorVisible(dataActivityList.size > 1)
                    bannerView.setPages(dataActivityList, object : BannerView.MZHolderCreator<BannerViewHolder> {
                        override fun createViewHolder(): BannerViewHolder {
                            return BannerViewHolder()
                        }
                    })
                    // Pages advance every 5000 ms, and each page selected afterwards is reported
                    // as an exposure.
                    bannerView.setDelayedTime(5000)
                    bannerView.setOnPageSelectedListener { item -> FeedsReportUtil.reportFeedsExpose(item) }
                    bannerView.start()
                }
            } else {
                isCarousel = false
                // This makes the location container visible but leaves the shadow untouched; both
                // are set again just below from cityInd and the current city.
                showNonCarouselViews()
                val view = itemView
                val imageView = getRatioImageView(view)
                if (imageView != null) {
                    imageView.setRatio(data.aspectRatio)
                    val header = imageView.layoutParams
                    header.width = imageView.measuredWidth
                    // Height follows the measured width times aspectRatio, e.g. width 1080 px and
                    // ratio 0.5 give 540 px.
                    header.height = (imageView.measuredWidth * data.aspectRatio).toInt()
                    imageView.layoutParams = header
                }
                if (data.cityInd && !FeedsDataManager.city.isNullOrBlank()) {
                    mLocationContainer.visibility = View.VISIBLE
                    shadow.visibility = View.VISIBLE
                    mLocation.text = FeedsDataManager.city
                } else {
                    mLocationContainer.visibility = View.GONE
                    shadow.visibility = View.GONE
                }
            }
            // Bottom padding of 16dp is added only for a single-image card that has a main title
            // or subtitle, e.g. density 2.75 gives 44 px; banner cards and untitled cards get 0.
            if ((!TextUtils.isEmpty(data.mainTitle) || !TextUtils.isEmpty(data.subTitle)) && !isCarousel) {
                mContainer.setPadding(mContainer.paddingLeft, mContainer.paddingTop,
                        mContainer.paddingRight, ((itemView.context.resources.displayMetrics.density) * 16).toInt())
            } else {
                mContainer.setPadding(mContainer.paddingLeft, mContainer.paddingTop,
                        mContainer.paddingRight, 0)
            }
            // cover is the base holder's image view, so single-image cards load into it even when
            // it is hidden in carousel mode.
            loadCover(data, cover)
        }

        override fun loadCover(data: ActivityItemData) {
        }

        /**
         * Also used by each banner page, which passes its own image view as cover.
         */
        override fun loadCover(data: ActivityItemData, cover: ImageView?) {
            val gifUrl = data.gifUrl
            val picUrl = data.pictureUrl
            // In the seckill branch, the picture goes through the one-argument loadPic, which
            // always targets the holder's own cover field and not the cover argument.
            if (!TextUtils.isEmpty(data.seckillActId)) {
                loadPic(data.seckillPicUrl)
                mSecKillView.visibility = View.VISIBLE
                mSecKillView.setData(data)
            } else {
                mSecKillView.visibility = View.GONE
                if (!TextUtils.isEmpty(gifUrl)) {
                    // The GIF is first fetched as a file with a listener. Only on success is it
                    // loaded again into the view, and any failure falls back to the static
                    // picture.
                    ImageLoader.with(cover?.context)
                            .load(gifUrl)
                            .placeholder(getPlaceHolder(getRatio()))
                            .listen(object : ImageLoadListener<File> {
                                override fun onSuccess(file: File?, extra: Any) {
                                    try {
                                        ImageLoader.with(cover?.context)
                                                .load(gifUrl)
                                                .show(cover)
                                    } catch (e: Exception) {
                                        CRGTLog.e(e)
                                        // An exception while showing the GIF is logged and treated
                                        // the same as a failed download.
                                        loadPic(picUrl, cover)
                                    }
                                }

                                override fun onFailed(e: Exception, extra: Any) {
                                    loadPic(picUrl, cover)
                                }
                            })
                            .startLoad()
                } else {
                    loadPic(picUrl, cover)
                }
            }
        }

        /**
         * Empty or null URLs leave the view unchanged. An "assets" prefix is matched
         * case-insensitively, and the first seven characters are dropped before reading the asset,
         * e.g. "assets/a.png" reads "a.png".
         */
        fun loadPic(picUrl: String?, cover: ImageView?) {
            if (!TextUtils.isEmpty(picUrl)) {
                if (picUrl!!.startsWith("assets", true)) {
                    val temp = picUrl.substring(7)
                    val bitmap = FeedsUtil.readAssetFile(temp)
                    cover?.setImageBitmap(bitmap)
                } else {
                    // The placeholder uses getRatio(), which is fixed at 1 here, so it does not
                    // follow aspectRatio.
                    ImageLoader.with(cover?.context).load(picUrl).placeholder(getPlaceHolder(getRatio())).show(cover)
                }
            }
        }

        fun loadPic(picUrl: String?) {
            loadPic(picUrl, cover)
        }

        override fun getRatio(): Float {
            return 1f
        }

        fun pauseBanner() {
            bannerView.pause()
        }

        fun registerTimerView() {
            SecKillManager.getInstance().addCountdownListener(mSecKillView)
        }

        fun startBanner() {
            bannerView.start()
        }

        fun unRegisterTimerView() {
            SecKillManager.getInstance().removeCountdownListener(mSecKillView)
        }

        /**
         * Inner class, so it can call the outer holder's loadCover and read its itemView.
         */
        inner class BannerViewHolder : BannerView.MZViewHolder<ActivityItemData> {
            private var mImageView: ImageView? = null
            private var cornerIcon: ImageView? = null
            override fun createView(context: Context): View {
                // Inflated without a parent; the banner is responsible for attaching the returned
                // view.
                val view = LayoutInflater.from(context).inflate(R.layout.feed_banner_view_item, null)
                mImageView = view.findViewById(R.id.cover)
                cornerIcon = view.findViewById(R.id.corner_icon)
                return view
            }

            override fun onBind(context: Context, position: Int, data: ActivityItemData) {
                loadCover(data, mImageView)
                if (cornerIcon != null) {
                    // The corner icon is loaded with no placeholder, using the outer card's
                    // context.
                    ImageLoader.with(itemView.context).load(data.cornerIconUrl).show(cornerIcon!!)
                }
                val imageView = mImageView
                if (imageView != null) {
                    // A click records an attribution entry under "home_feeds" with the item id,
                    // but only when one exists, and then hands off to the common feed click
                    // handler.
                    imageView.setOnClickListener {
                        val itemUniqueId = data.itemUniqueId
                        if (itemUniqueId != null) {
                            val bundle = Bundle()
                            bundle.putString("itemId", itemUniqueId)
                            GmvFrom.add("home_feeds", bundle)
                        }
                        FeedsUtil.handleFeedsClick(imageView, data)
                    }
                }
            }
        }

        /**
         * Carousel mode hides the single-image elements and shows only the banner.
         */
        private fun hideNonCarouselViews() {
            subTitle?.visibility = View.GONE
            mLocationContainer.visibility = View.GONE
            shadow.visibility = View.GONE
            cover?.visibility = View.GONE
            cornerIcon?.visibility = View.GONE
            bannerView.visibility = View.VISIBLE
        }

        /**
         * Reverses the carousel toggles; whether the city label stays visible is decided
         * afterwards in bindData.
         */
        private fun showNonCarouselViews() {
            subTitle?.visibility = View.VISIBLE
            mLocationContainer.visibility = View.VISIBLE
            cover?.visibility = View.VISIBLE
            cornerIcon?.visibility = View.VISIBLE
            bannerView.visibility = View.GONE
        }
    }
}
