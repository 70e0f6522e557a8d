/*
 * Serves as a SmartRefreshLayout pull-down header that plays animations instead of showing text: a
 * one-shot clip while the user drags and a looping clip while the refresh runs. initView, called
 * from every constructor, styles this layout, inflates both animation views and loads their asset
 * files. The refresh layout then drives the header, with onStateChanged switching which of the two
 * views is visible and playing. onStartAnimator plays the drag clip, and onFinish hides and stops
 * both so the next pull starts from a blank header.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.content.util.ViewUtil
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils.DensityUtils
import com.telsalia.ilife.view.CrgtLottieView
import com.telsalia.ilife.xlog.CRGTLog
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 *
 * 下拉的头部
 *
 */

class SwipeHeader : LinearLayout, RefreshHeader {
    private  val TAG = SwipeHeader::class.java.simpleName
    /**
     * Shown during PullDownToRefresh and ReleaseToRefresh, and set with loop(false) so that it
     * plays once each time it is started.
     */
    private var beforeAnimation: CrgtLottieView? = null
    /**
     * Shown only in the Refreshing state, where it loops until onFinish or a return to a drag
     * state cancels it.
     */
    private var refreshAnimation: CrgtLottieView? = null
    private  val beforSource = "refresh_new_befor.json"
    private  val refreshSource = "refresh_new.json"
    constructor(context: Context) : super(context) {
        initView()
    }



    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    fun initView() {

        //创建下拉部分布局，实现动画效果
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        background = ResUtil.getPluginDrawable(R.color.white)
        // The 30 dp top padding is converted to pixels for the current density, so both animations
        // sit that far below the header's top edge.
        setPadding(0, DensityUtils.dp2px(context, 30f).toInt(), 0, 0)
        LayoutInflater.from(context).inflate(R.layout.layout_smart_swipe_header, this, true)
        beforeAnimation = findViewById(R.id.doraemon_before_refresh)
        refreshAnimation = findViewById(R.id.doraemon_refresh)
        // Both views load their image assets from the images/ folder and take their animation
        // files from beforSource and refreshSource.
        beforeAnimation?.setImageAssetsFolder("images/")
        beforeAnimation?.setAnimation(beforSource)
        beforeAnimation?.loop(false)

        refreshAnimation?.setImageAssetsFolder("images/")
        refreshAnimation?.setAnimation(refreshSource)
        refreshAnimation?.loop(true)
    }


    /**
     * Returning 0 lets the refresh layout close the header straight away; both views are first
     * hidden and cancelled, so neither keeps playing after the refresh.
     */
    @Override
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        CRGTLog.d(TAG, "onFinish")
        ViewUtil.setViewVisibility(beforeAnimation, INVISIBLE)
        ViewUtil.setViewVisibility(refreshAnimation, INVISIBLE)
        beforeAnimation?.cancelAnimation()
        refreshAnimation?.cancelAnimation()
        return 0
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * Makes the drag clip visible and plays it when the refresh layout starts its refresh
     * animation; the looping clip is left to the Refreshing state.
     */
    override fun onStartAnimator(layout: RefreshLayout, height: Int, maxDragHeight: Int) {
        CRGTLog.d(TAG, "onStartAnimator")
        ViewUtil.setViewVisibility(beforeAnimation, VISIBLE)
        beforeAnimation?.playAnimation()
    }


    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Each branch cancels the clip it is about to hide before it switches visibility, so only
        // one animation runs at a time; None and ReleaseToTwoLevel only log and keep whatever is
        // showing.
        when (newState) {
            RefreshState.None -> {
                CRGTLog.d(TAG, "None")
            }
            RefreshState.PullDownToRefresh -> {
                CRGTLog.d(TAG, "PullDownToRefresh")
                //开始或者继续下拉动画
                refreshAnimation?.cancelAnimation()
                ViewUtil.setViewVisibility(beforeAnimation, VISIBLE)
                ViewUtil.setViewVisibility(refreshAnimation, INVISIBLE)
                beforeAnimation!!.playAnimation()
            }

            // Entering Refreshing swaps the one-shot drag clip for the looping refresh clip, which
            // then runs until onFinish cancels it.
            RefreshState.Refreshing -> {
                CRGTLog.d(TAG, "Refreshing")
                beforeAnimation?.cancelAnimation()
                ViewUtil.setViewVisibility(beforeAnimation, INVISIBLE)
                ViewUtil.setViewVisibility(refreshAnimation, VISIBLE)
                refreshAnimation!!.playAnimation()
            }

            // Handled the same way as PullDownToRefresh, so each move between the two drag states
            // calls playAnimation on the drag clip again.
            RefreshState.ReleaseToRefresh -> {
                //开始或者继续松手动画
                CRGTLog.d(TAG, "ReleaseToRefresh")
                refreshAnimation?.cancelAnimation()
                ViewUtil.setViewVisibility(refreshAnimation, INVISIBLE)
                ViewUtil.setViewVisibility(beforeAnimation, VISIBLE)
                beforeAnimation!!.playAnimation()
            }

            RefreshState.ReleaseToTwoLevel -> {
                CRGTLog.d(TAG, "ReleaseToTwoLevel")
            }

            else -> {
            }
        }
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun getView(): View {
        return this
    }

    /**
     * The XML and style constructors also call initView, so a header inflated from a layout file
     * gets the same padding, background and animation sources as one created in code.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        initView()
    }
}
