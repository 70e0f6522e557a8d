/*
 * Serves as a SmartRefreshLayout pull-down header that shows one line of text rather than an
 * animation. Every constructor calls initView, which inflates the header layout into this
 * LinearLayout, keeps the text view and sizes it from the screen height. The refresh layout then
 * drives the header through the RefreshHeader callbacks, and only onStateChanged changes what is
 * shown, swapping the wording for each drag state. Hosting code may hide the text or recolour it,
 * and both calls do nothing if the text view was not found.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.util.ColorUtil
import com.telsalia.ilife.xlog.CRGTLog
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

import unnamed.ScreenUtil2

/**
 *
 * 下拉的头部
 *
 */

class HomeSwipeHeader : LinearLayout, RefreshHeader {
    private val TAG = HomeSwipeHeader::class.java.simpleName
    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * Translate makes the header move down together with the content as it is dragged.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    /**
     * Assigned in initView from each constructor body, which runs after this initializer, so this
     * null does not overwrite the found view.
     */
    private var refreshContent: TextView? = null

    fun initView() {

        //创建下拉部分布局
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_home_smart_swipe_header, this, true)
        refreshContent = findViewById(R.id.tv_refresh_content)
        // The height is an integer ninth of the screen height, so a screen height of 1920 gives
        // 213; the width fills this header.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            ScreenUtil2.screenHeight / 9
        )
        CRGTLog.d("HomeSwipeHeader---height",  ScreenUtil2.getScreenInfo().toString())
        refreshContent?.layoutParams = layoutParams

    }

    //根据流程动画配置隐藏显示文案
    fun isRefreshTextShow(isShow: Boolean) {
        // INVISIBLE rather than GONE keeps the text's space, so the header keeps the same height
        // when the text is hidden.
        if (isShow) {
            refreshContent?.visibility = View.VISIBLE
        } else {
            refreshContent?.visibility = View.INVISIBLE
        }
    }

    /**
     * The returned 100 is the delay in milliseconds that the refresh layout waits after the
     * refresh ends before closing the header.
     */
    @Override
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        CRGTLog.d(TAG, "onFinish")
        return 100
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

    override fun onStartAnimator(layout: RefreshLayout, height: Int, maxDragHeight: Int) {
        CRGTLog.d(TAG, "onStartAnimator")
    }


    /**
     * Only the wording changes; None and any unlisted state leave the previous text showing.
     */
    override fun onStateChanged(refreshLayout : RefreshLayout, oldState : RefreshState ,
                                newState : RefreshState) {
        when (newState) {
            RefreshState.None -> {
                CRGTLog.d(TAG, "None")
            }

            RefreshState.PullDownToRefresh -> {
                CRGTLog.d(TAG, "PullDownToRefresh")
                refreshContent?.text = "下拉刷新"
            }

            RefreshState.Refreshing -> {
                CRGTLog.d(TAG, "Refreshing")
                refreshContent?.text = "刷新中"

            }

            RefreshState.ReleaseToRefresh -> {
                CRGTLog.d(TAG, "ReleaseToRefresh")
                refreshContent?.text = "松开刷新"
            }

            RefreshState.ReleaseToTwoLevel -> {
                CRGTLog.d(TAG, "ReleaseToTwoLevel")
                refreshContent?.text = "下拉查看活动"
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
     * @param refreshColor 加载中动画中文字的颜色
     */
    fun setRefreshTextColor(refreshColor : String?){
        // A null or empty colour string falls back to white; any other string goes through
        // ColorUtil.parse, with the white colour resource as its second argument.
        if(refreshColor == null ||refreshColor.isEmpty()){
            refreshContent?.setTextColor(Color.parseColor("#ffffff"))
        } else {
            refreshContent?.setTextColor(ColorUtil.parse(refreshColor, R.color.white))
        }
    }

    /**
     * The XML and style constructors also call initView, so a header inflated from a layout file
     * is set up the same way as one created in code.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }
}
