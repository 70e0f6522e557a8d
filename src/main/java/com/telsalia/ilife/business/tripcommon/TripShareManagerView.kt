/*
 * Shows share cards in a ViewPager and turns the selected card into one bitmap for sharing.
 * setShareData rebuilds the view list from the response's share beans, adds at most one map card,
 * then resets the indicator and notifies the adapter, which pages that same list. Page changes go
 * to the indicator and to the optional ViewPagerSelected callback. getReallyShareView draws the
 * current card's content into a bitmap, places it in a cached off-screen template sized to the
 * screen, and draws that template again. The QR image only reaches the normal template if
 * setQrBitmap was called with a non-null bitmap first.
 */
package com.telsalia.ilife.business.tripcommon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.telsalia.ilife.business.tripcommon.controller.AbsShareController
import com.telsalia.ilife.business.tripcommon.dto.ShareContentDto
import com.telsalia.ilife.business.tripcommon.dto.ShareDto
import com.telsalia.ilife.business.tripcommon.dto.ShareParams
import com.telsalia.ilife.business.tripcommon.util.TripUtil
import com.telsalia.ilife.business.tripcommon.view.ShareActivityView
import com.telsalia.ilife.business.tripcommon.view.ShareArriveView
import com.telsalia.ilife.business.tripcommon.view.ShareBigMapView
import com.telsalia.ilife.business.tripcommon.view.ShareNormalMapView
import com.telsalia.ilife.business.tripcommon.view.ShareNormalView

class TripShareManagerView : FrameLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Copied from the pager each time it is read, so it only mirrors the pager's current item and
     * is not an independent source of truth.
     */
    private var mCurrentItem = 0
    /**
     * The adapter and the indicator receive this same instance, so later code changes it in place
     * with clear and add; assigning a new list would leave the adapter paging the old one.
     */
    private var mViewList: ArrayList<View> = arrayListOf()
    private lateinit var mPagerAdapter: SharePagerAdapter
    private var mShareIndicator: ShareIndicator? = null
    private var mShareNormalMapView: ShareNormalMapView? = null
    private var mViewPagerSelected: ViewPagerSelected? = null
    /**
     * QR image for the normal template; while null, the template's QR view keeps whatever
     * background it had before.
     */
    private var mBitmap: Bitmap? = null
    /**
     * Holds the last bitmap made by getViewDrawingCache, which is either the intermediate
     * screenshot or the final template image.
     */
    private var mTemplateBitMap: Bitmap? = null
    /**
     * Both templates are inflated and laid out once, then reused; each share only replaces the
     * backgrounds of their image views.
     */
    private var mNormalTemplate: View? = null //正常、地图 模版
    private var mActivityTemplate: View? = null //活动模版
    /**
     * Fallback size, used when TripUtil reports a screen dimension of 0.
     */
    private val mDefaultScreenWidth = 1080
    private val mDefaultScreenHeight = 1920

    private fun initView(context: Context) {
        inflate(context, R.layout.trip_layout_share_content, this)
        mViewList = ArrayList()
        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        // The adapter is created after mViewList has been reassigned above, so both refer to the
        // same list object.
        mPagerAdapter = SharePagerAdapter(mViewList)
        mViewPager.adapter = mPagerAdapter
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                mShareIndicator?.invalidateSelect(position)
                // The second argument tells the listener whether this is the last card; with 3
                // cards, position 2 gives true and position 1 gives false.
                mViewPagerSelected?.onPageSelected(position, position == mViewList.size - 1)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Puts a 40dp gap, converted to pixels, between neighbouring cards.
        mViewPager.pageMargin = TripUtil.dip2px(mViewPager.context, 40f)
    }

    fun setQrBitmap(bitmap: Bitmap?) { //分享模版中的二维码
        mBitmap = bitmap
    }

    fun setViewLongClick(longClick: OnLongClickListener) {
        mLongClick = longClick
    }

    private var mLongClick: OnLongClickListener? = null

    /**
     * Moves forward by one page with animation and stops at the end; with 3 pages, current item 1
     * goes to 2, while current item 2 stays where it is.
     */
    fun showNext() {
        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        if (mViewPager != null) {
            mCurrentItem = mViewPager.currentItem
            val count: Int = mViewPager.adapter?.count ?: 0
            if (count > 0 && mCurrentItem < count - 1) {
                mViewPager.setCurrentItem(mCurrentItem + 1, true)
            }
        }
    }

    /**
     * Reads the pager directly and refreshes mCurrentItem as a side effect.
     */
    fun getCurrentIndex(): Int {
        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        mCurrentItem = mViewPager.currentItem
        return mCurrentItem
    }

    /**
     * Moves back by one page with animation and does nothing on page 0.
     */
    fun showPre() {
        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        if (mViewPager != null) {
            mCurrentItem = mViewPager.currentItem
            if (mCurrentItem > 0) {
                mViewPager.setCurrentItem(mCurrentItem - 1, true)
            }
        }
    }

    /**
     * Returns null when there is no screenshot. The template is measured off-screen at the device
     * size, so it can be drawn even though it is never attached to a window.
     */
    private fun getShareTemplate(
        bitmap: Bitmap?,
        templateType: String? = ITripShareView.Type.NORMAL_TYPE.VALUE
    ): View? {
        if (bitmap == null) return null
        val screenWidth = if (TripUtil.getScreenWidth(context.applicationContext) == 0) {
            mDefaultScreenWidth
        } else {
            TripUtil.getScreenWidth(context.applicationContext)
        }
        val screenHeight = if (TripUtil.getScreenHeight(context.applicationContext) == 0) {
            mDefaultScreenHeight
        } else {
            TripUtil.getScreenHeight(context.applicationContext)
        }
        // The activity template is measured at exactly the full screen width and height.
        if (templateType == ITripShareView.Type.ACTIVITY_TYPE.VALUE) {
            //活动模版
            if (mActivityTemplate == null) {
                val view = View.inflate(context, R.layout.trip_activity_template, null);
                val layoutParams = FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                view.layoutParams = layoutParams
                view.measure(
                    //整个View的大小
                    MeasureSpec.makeMeasureSpec(
                        screenWidth,
                        MeasureSpec.EXACTLY
                    ),
                    MeasureSpec.makeMeasureSpec(
                        screenHeight,
                        MeasureSpec.EXACTLY
                    )
                )
                view.layout(0, 0, view.measuredWidth, view.measuredHeight);//这个View的位置
                mActivityTemplate = view
            }
            //返回活动图片所在的 ImageView
            var activityTemplate: View? = mActivityTemplate
            if (activityTemplate != null) {
                activityTemplate = activityTemplate.findViewById<ImageView>(R.id.img_activity).apply {
                    val resources = context.resources
                    background = BitmapDrawable(resources, bitmap)
                }
            }
            return activityTemplate
        } else {
            if (mNormalTemplate == null) {
                val view = View.inflate(context, R.layout.trip_normal_template, null);
                val layoutParams = FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                view.layoutParams = layoutParams
                val measuredWidth = screenWidth
                // Height is width times 1.78, truncated by toInt; for a 1080 px width this gives
                // 1922.4, so 1922 px.
                val measuredHeight = measuredWidth * 1.78 //确定高度约为16:9的比例
                view.measure(
                    MeasureSpec.makeMeasureSpec(
                        measuredWidth,
                        MeasureSpec.EXACTLY
                    ),
                    MeasureSpec.makeMeasureSpec(
                        measuredHeight.toInt(),
                        MeasureSpec.EXACTLY
                    )
                )
                view.layout(0, 0, view.measuredWidth, view.measuredHeight);//这个View的位置
                mNormalTemplate = view
            }
            // img_cache gets the new screenshot on every call. qr_content is only replaced when
            // mBitmap is set, so an earlier QR stays in place otherwise.
            if (mNormalTemplate != null) {
                //更新截图自己
                mNormalTemplate!!.findViewById<ImageView>(R.id.img_cache).apply {
                    val resources = context.resources
                    background = BitmapDrawable(resources, bitmap)
                }
                //更新二维码
                val qrBitmap = mBitmap
                if (qrBitmap != null) {
                    mNormalTemplate!!.findViewById<ImageView>(R.id.qr_content).apply {
                        val resources = context.resources
                        background = BitmapDrawable(resources, qrBitmap)
                    }
                }

            }
            return mNormalTemplate
        }
    }

    /**
     * Rebuilds every card from the response. Share beans with an unrecognised shareType are
     * skipped. The indicator is reset to position 0 even when the response or its list is null, in
     * which case it gets an empty list.
     */
    fun setShareData(
        contentParams: ShareParams?,
        response: ShareContentDto?,
        mapBitMap: Bitmap?,
        mShareType: ITripShareView.Type,
        mShareIndicator: ShareIndicator,
        shareController: AbsShareController,
        viewPagerSelected: ViewPagerSelected?
    ) {
        this.mViewPagerSelected = viewPagerSelected
        // Cleared in place because the adapter and the indicator hold this list.
        mViewList.clear()
        if (response != null) {
            val list = response.shareBeanList
            if (list != null) {
                for (item in list) {
                    when (item.shareType) {
                        ITripShareView.Type.NORMAL_TYPE.VALUE -> {
                            //加载普通type
                            val realView: ShareNormalView = ShareNormalView(context, shareController)
                            realView.setTripShareData(contentParams, item)
                            mViewList.add(realView)
                        }
                        ITripShareView.Type.ARRIVE_TYPE.VALUE -> {
                            //加载到达type
                            val realView: ShareArriveView = ShareArriveView(context, shareController)
                            realView.setTripShareData(contentParams, item)
                            mViewList.add(realView)
                        }
                        ITripShareView.Type.ACTIVITY_TYPE.VALUE -> {
                            //加载活动type
                            val realView: ShareActivityView = ShareActivityView(context, shareController)
                            realView.setTripShareData(contentParams, item)
                            mViewList.add(realView)
                        }
                    }
                }
                //是否有地图share
                if (response.addMap != null && response.addMap!! && contentParams != null && contentParams.isHaveMap) {
                    when (mShareType) {
                        ITripShareView.Type.MAP_TYPE -> {
                            val realView =
                                ShareNormalMapView(context)
                            realView.setTripShareData(contentParams, mapBitMap)
                            // Only the MAP_TYPE card is kept, so that upDateMap can later replace
                            // its map image.
                            mShareNormalMapView = realView
                            mViewList.add(realView)
                        }
                        ITripShareView.Type.MAP_SCREEN_TYPE -> {
                            val realView =
                                ShareBigMapView(context)
                            realView.setTripShareData(contentParams, mapBitMap)
                            mViewList.add(realView)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        initShareIndicator(mShareIndicator)
        // Views no longer in the list get POSITION_NONE from getItemPosition, so after this call
        // the pager drops them and adds the new ones.
        mPagerAdapter.notifyDataSetChanged()
    }

    /**
     * Changes only the ShareNormalMapView from the last setShareData; does nothing if no such card
     * was created.
     */
    fun upDateMap(mapBitMap: Bitmap?) {
        mShareNormalMapView?.setShareMap(mapBitMap)

    }

    /**
     * Current card content, then a bitmap, then the template, then the final bitmap; if any step
     * returns null, the result is null.
     */
    fun getReallyShareView(): Bitmap? {
        //先截取当前分享内容，放入模版后再截取模版
        return getViewDrawingCache(getShareTemplate(getViewDrawingCache(getCurrentShareView()), getShareType()))
    }

    /**
     * Returns null for a null view or one with zero width or height, which is the case before
     * layout, and also when allocation runs out of memory.
     */
    private fun getViewDrawingCache(view: View?): Bitmap? {
        if (view == null || view.width == 0 || view.height == 0) {
            return null
        }
        try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Starts from a transparent canvas, so areas the view does not paint stay clear in the
            // ARGB_8888 bitmap.
            canvas.drawColor(Color.TRANSPARENT)
            view.draw(canvas)
            mTemplateBitMap = bitmap
            return mTemplateBitMap
        } catch (e: java.lang.OutOfMemoryError) {
        }
        return null
    }

    /**
     * Returns an empty string when the current page is not an ITripShareView, whereas getShareType
     * returns null in that case.
     */
    fun getShareTitle(): String? {
        val currentView = getCurrentView()
        return if (currentView is ITripShareView<*>) {
            currentView.currentShareTitle
        } else {
            ""
        }
    }

    fun getShareType(): String? {
        val currentView = getCurrentView()
        return if (currentView is ITripShareView<*>) {
            currentView.currentShareType
        } else {
            null
        }
    }

    /**
     * Returns null for an empty list or when the pager index is past the end of mViewList.
     */
    private fun getCurrentView(): View? {
        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        mCurrentItem = mViewPager.currentItem
        return if (mViewList.isNotEmpty() && mCurrentItem <= mViewList.size - 1) {
            mViewList[mCurrentItem]
        } else {
            null
        }
    }

    /**
     * The screenshot comes from the card's shareContentView, not from the whole page view.
     */
    private fun getCurrentShareView(): View? {
        val currentView = getCurrentView()
        return if (currentView is ITripShareView<*>) {
            currentView.shareContentView
        } else {
            null
        }
    }

    /**
     * Stores the indicator for onPageSelected and starts it on the first card.
     */
    private fun initShareIndicator(mShareIndicator: ShareIndicator?) {
        this.mShareIndicator = mShareIndicator
        this.mShareIndicator?.initIndicator(mViewList, 0)
    }

    /**
     * Pages the views of mViewList directly, with each view serving as its own page key object.
     */
    inner class SharePagerAdapter(private val mViewList: ArrayList<View>) : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getCount(): Int {
            return mViewList.size
        }

        /**
         * Keeps each retained view at its list index and reports removed views as POSITION_NONE so
         * the pager discards them.
         */
        override fun getItemPosition(`object`: Any): Int {
            val index = mViewList.indexOf(`object`)
            return if (index >= 0) index else POSITION_NONE
        }

        /**
         * The same view instance can be instantiated again, so it is taken out of the container
         * before being added back. The long-click listener reads mLongClick when a click happens,
         * so setViewLongClick may be called at any time. It returns false, so the long click is
         * not consumed.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = mViewList[position]
            if (view.parent != null) {
                container.removeView(view)
            }
            container.addView(view)
            view.setOnLongClickListener {
                mLongClick?.onLongClick(it)
                false
            }
            return view
        }
    }

    /**
     * Receives the selected page index, together with a flag that is true only for the final card.
     */
    interface ViewPagerSelected {
        fun onPageSelected(position: Int, last: Boolean)
    }
}
