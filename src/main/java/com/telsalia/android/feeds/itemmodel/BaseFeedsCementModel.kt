/*
 * Shared base for feed card models: the model holds one data item and passes it to its holder on
 * bind, and clicks go to FeedsUtil.handleFeedsClick. The holder finds the common views in its
 * constructor, then calls initView. Each bind fills title and subtitle, loads the cover as a gif
 * or a picture with a ratio-based placeholder, and loads the corner icon. Subclasses supply the
 * layout, the holder creator and the ratio.
 */
package com.telsalia.android.feeds.itemmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.android.feeds.FeedsUtil
import com.telsalia.android.feeds.data.dto.BaseFeedsBusinessUIData
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.image.listener.ImageLoadListener
import com.telsalia.ilife.xlog.CRGTLog
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import uilib.crgt.ui.view.common.RatioImageView
import java.io.File

abstract class BaseFeedsCementModel<T : BaseFeedsBusinessUIData>(data: T) :
    CementModel<BaseFeedsCementModel.BaseFeedsViewHolder<T>>(), ClickItemModel<BaseFeedsBusinessUIData> {

    /**
     * Mutable; bindData reads it at bind time, so a new value shows on the next bind.
     */
    var data: T = data

    override fun bindData(holder: BaseFeedsViewHolder<T>) {
        super.bindData(holder)
        holder.bindData(data)
    }

    override fun onClick(view: View, data: BaseFeedsBusinessUIData) {
        FeedsUtil.handleFeedsClick(view,data)
    }

    /**
     * 卡片曝光时执行
     * @param position 当前卡片在列表中的位置
     */
    open fun onCementModelShow(position: Int) {

    }

    /**
     * 卡片消失时执行
     * @param position 当前卡片在列表中的位置
     */
    open fun onCementModelUnShow(position: Int) {

    }

    /**
     * 通用布局 封面、标题、副标题 角标
     * 需要 子类自己实现更多布局 请勿强行复用
     */
    abstract class BaseFeedsViewHolder<T : BaseFeedsBusinessUIData>(itemView: View) : CementViewHolder(itemView) {

        /**
         * Nullable because a layout may lack any of these ids; every use goes through a null-safe
         * call.
         */
        var cover: RatioImageView? = null
        var title: TextView? = null
        var subTitle: TextView? = null
        var cornerIcon: ImageView? = null
        /**
         * Stays null unless a subclass assigns it; loadCover passes it to loadGifImage as the view
         * to hide once a gif shows.
         */
        var playIcon:ImageView? = null;

        /**
         * Runs inside the base constructor, before subclass property initializers and init blocks,
         * so overrides of initView, getRatio and getRatioImageView must not rely on fields set
         * there.
         */
        init {
            initCommonView(itemView)
            initView(itemView)
        }

        private fun initCommonView(view: View) {
            cover = view.findViewById(R.id.cover)
            cover?.scaleType = ImageView.ScaleType.CENTER_CROP
            title = view.findViewById(R.id.title)
            subTitle = view.findViewById(R.id.subtitle)
            cornerIcon = view.findViewById(R.id.corner_icon)
        }

        /**
         * 构造函数中执行 实现View的初始化
         * 不设置点击事件
         */
        open fun initView(itemView: View) {
            // The ratio is set once here, not on each bind.
            getRatioImageView(itemView)?.ratio = getRatio()
        }

        open fun getRatioImageView(itemView: View): RatioImageView? {
            return cover;
        }

        /**
         * 绑定数据时执行
         */
        open fun bindData(data: T) {
            //绑定标题
            val titleTxt = data.mainTitle
            // Visibility is set in both branches because holders are reused, and a hidden title
            // must come back when new data has one.
            if (titleTxt.isNullOrEmpty()) {
                title?.visibility = View.GONE
            } else {
                title?.visibility = View.VISIBLE
                title?.text = titleTxt
            }

            loadCover(data)

            //绑定副标题
            val subTitleTxt = data.subTitle
            if (subTitleTxt.isNullOrEmpty()) {
                subTitle?.visibility = View.GONE
            } else {
                subTitle?.visibility = View.VISIBLE
                subTitle?.text = subTitleTxt
            }

            // Stops here when the layout has no corner icon; this is the last step, so title,
            // cover and subtitle are still bound.
            val innerCornerIcon = cornerIcon ?: return
            ImageLoader.with(itemView.context).load(data.cornerIconUrl)
                    .show(innerCornerIcon)
        }

        open fun loadCover(data: T) {
            loadCover(data, cover)
        }

        open fun loadCover(data: T, cover: ImageView?) {
            cover?.apply {
                loadGifImage(cover, data.pictureUrl, data.gifUrl, getPlaceHolder(getRatio()), playIcon)
            }
        }

        /**
         * The hide view is made visible first and hidden only when the gif loads; with no gif, or
         * when the gif fails, it stays visible and the picture URL is shown instead if non-empty.
         */
        fun loadGifImage(imageView: ImageView?, picUrl: String?, gifUrl: String?, placeHolder: Int, gifHideView: View?) {
            gifHideView?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(gifUrl)){
                ImageLoader.with(imageView?.context).load(gifUrl).placeholder(placeHolder)
                    .listen(object :ImageLoadListener<File>{
                        override fun onSuccess(t: File?, tag: Any) {
                            try {
                                // An error while showing the gif is logged and leaves the hide
                                // view visible.
                                ImageLoader.with(imageView?.context).load(gifUrl).show(imageView);
                                gifHideView?.visibility = View.GONE
                            } catch (e: Exception) {
                                CRGTLog.e(e);
                            }
                        }

                        override fun onFailed(e: Exception, tag: Any) {
                            if (!TextUtils.isEmpty(picUrl)){
                                ImageLoader.with(imageView?.context).load(picUrl).placeholder(placeHolder).show(imageView);
                            }
                        }

                    }).startLoad();
            }else{
                if (!TextUtils.isEmpty(picUrl)){
                    ImageLoader.with(imageView?.context).load(picUrl).placeholder(placeHolder).show(imageView);
                }
            }
        }

        /**
         * A ratio of 0.5 gives the hz placeholder, exactly 1 the square one, and 1.335 or any
         * negative ratio the vt one.
         */
        fun getPlaceHolder(ratio: Float): Int {
            val res = if (ratio >= 0f && ratio < 1f) {
                R.drawable.hz_feed_place_holder
            } else if (ratio == 1f) {
                R.drawable.square_feed_place_holder
            } else {
                R.drawable.vt_feed_place_holder
            }
            return res
        }

        fun getPriceStartSpannableString(lowestPrice: Long): SpannableString {
            // If the formatted number is 5 characters, characters 0 to 5 get 14dp and the trailing
            // space and 起 get 10dp.
            val numberStr = FeedsUtil.changeF2Y(lowestPrice)
            val spannableString = SpannableString(
                "$numberStr 起"
            )
            val integerSpanSize = AbsoluteSizeSpan(14, true)
            spannableString.setSpan(integerSpanSize, 0, numberStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val decimalSpanSize = AbsoluteSizeSpan(10, true) //用dp做单位,true表示乘以系统的显示密度
            spannableString.setSpan(decimalSpanSize, numberStr.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        /**
         * Read at construction for the cover ratio and on each bind for the placeholder.
         */
        abstract fun getRatio(): Float
    }
}
